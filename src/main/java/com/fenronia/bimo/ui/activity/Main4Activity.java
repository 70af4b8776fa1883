/*
 * Shows a SignedDialog straight after setting the activity_main4 layout, on every onCreate,
 * including ones after recreation.
 */
package com.fenronia.bimo.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.dialog.SignedDialog;

public class Main4Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);
        SignedDialog dialog = new SignedDialog(this);
        dialog.show();
    }
}
