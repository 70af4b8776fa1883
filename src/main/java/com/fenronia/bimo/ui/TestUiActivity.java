/*
 * Shows the activity_main_first layout in a bare activity with no further setup, so that layout
 * can be viewed on its own.
 */
package com.fenronia.bimo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.fenronia.bimo.R;

public class TestUiActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_first);
    }
}
