/*
 * Collects a phone number and a verification code for password recovery and hands both to
 * FindPasswordPresenterImpl, which calls back through the FindPasswordView interface. One
 * TextWatcher callback, attached to both fields, recomputes which buttons are enabled: requesting
 * a code needs a non-blank phone, and checking the code needs both fields. When the presenter
 * calls startCodeCountdown, the code button is handed to CodeCountdown.
 */
package com.fenronia.bimo.ui.activity.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.common.util.CodeCountdown;
import com.fenronia.bimo.presenter.FindPasswordPresenter;
import com.fenronia.bimo.presenter.impl.FindPasswordPresenterImpl;
import com.fenronia.bimo.view.FindPasswordView;

public class FindPasswordActivity extends BaseAppViewActivity implements TextWatcher, View.OnClickListener, FindPasswordView {
    Button registerButton, codeButton;
    EditText telephoneEdit, codeEdit;
    /**
     * Created in init with this activity as its view, so it must exist before any click reaches
     * onClick.
     */
    private FindPasswordPresenter presenter;


    @Override
    public void init() {
        presenter = new FindPasswordPresenterImpl(this);
    }

    @Override
    public void initViews() {
        setContentLayout(R.layout.activity_find_password_one);
        setTitle("找回密码");
        codeButton = (Button) findViewById(R.id.btn_code_view);
        telephoneEdit = (EditText) findViewById(R.id.edit_telephone_view);
        registerButton = (Button) findViewById(R.id.btn_register_view);
        codeEdit = (EditText) findViewById(R.id.edit_code_view);

    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListeners() {
        codeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        telephoneEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);

    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler and are told apart by view id; a click from any other id
        // falls through and does nothing.
        switch (view.getId()) {
            case R.id.btn_code_view:
                // Both calls pass the trimmed fields. Because the enable checks trim, input that is
                // only whitespace never reaches either call.
                presenter.requestCode(telephoneEdit.getText().toString().trim());
                break;
            case R.id.btn_register_view:
                presenter.checkCode(codeEdit.getText().toString().trim(),telephoneEdit.getText().toString().trim());
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs after every edit of either field and reads both fields fresh, so it does not matter
        // which one changed. Example: a phone of "13800000000" with an empty code enables only the
        // code button, and typing " " into the code keeps the verify button disabled because of
        // trim.
        if (!TextUtils.isEmpty(telephoneEdit.getText().toString().trim())) {
            codeButton.setEnabled(true);
        } else {
            codeButton.setEnabled(false);
        }
        if (!TextUtils.isEmpty(telephoneEdit.getText().toString().trim()) && !TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    @Override
    public void startCodeCountdown() {
        // Called back by the presenter; each call makes a new CodeCountdown and gives it the
        // button plus its label text.
        new CodeCountdown(codeButton, "验证码").start();

    }
}
