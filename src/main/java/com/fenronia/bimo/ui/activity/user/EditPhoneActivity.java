/*
 * Shows the current phone number in an editable field and hands the edited value to a ProfileField
 * presenter when the user taps next. The screen closes on back or when the
 * "com.fenronia.bimo.changePhoneEnd" broadcast arrives. The receiver is registered in onCreate and
 * unregistered in onDestroy, so each instance listens only while it exists.
 */
package com.fenronia.bimo.ui.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.presenter.ProfileField;
import com.fenronia.bimo.presenter.impl.ProfileFieldPresenter;
import com.fenronia.bimo.ui.activity.Base2Activity;
import com.fenronia.bimo.view.ProfileFieldView;

public class EditPhoneActivity extends Base2Activity implements ProfileFieldView {
    private TextView nextText;
    private EditText phoneEdit;
    private RelativeLayout backLayout;
    private String phone;
    private ProfileField presenter;

    /**
     * Closes this screen when the "com.fenronia.bimo.changePhoneEnd" broadcast arrives, so a later
     * step can end the flow.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            EditPhoneActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        presenter = new ProfileFieldPresenter(this);
        // Registered before the views are set up, so the broadcast can close the screen from the
        // moment onCreate finishes.
        registerReceiver(finishReceiver, new IntentFilter("com.fenronia.bimo.changePhoneEnd"));
        initView();
        initData();
        initListener();
    }

    public void initData() {
        // Comes from the "phoneNum" extra. If it is missing, the field starts empty and the cursor
        // sits at 0.
        phone = getIntent().getStringExtra("phoneNum");
        phoneEdit.setText(phone);
        // Moves the cursor to the end of the prefilled number so typing appends to it.
        phoneEdit.setSelection(phoneEdit.getText().length());
    }

    private void initListener() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        nextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phoneNum = phoneEdit.getText().toString();
                // The text is passed as typed, without trimming. What happens next is up to the
                // presenter.
                presenter.saveText(phoneNum);
            }
        });
    }

    private void initView() {
        nextText = findViewById(R.id.tv_next);
        phoneEdit = findViewById(R.id.et_edit_phone);
        backLayout = findViewById(R.id.rl_back);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }
}
