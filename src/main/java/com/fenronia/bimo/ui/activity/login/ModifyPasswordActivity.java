/*
 * Second step of password recovery: takes the phone number from the "telephone" extra, collects a
 * new password twice and passes all three to ModifyPasswordPresenterImpl. A TextWatcher on both
 * password fields enables submit only when each holds non-blank text.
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
import com.fenronia.bimo.presenter.ModifyPasswordPresenter;
import com.fenronia.bimo.presenter.impl.ModifyPasswordPresenterImpl;
import com.fenronia.bimo.view.ModifyPasswordView;

public class ModifyPasswordActivity extends BaseAppViewActivity implements TextWatcher, View.OnClickListener, ModifyPasswordView {
    private ModifyPasswordPresenter presenter;
    /**
     * Phone number of the account whose password is reset; it is sent unchanged with every submit.
     */
    String telephone = "";

    EditText passwordEdit,confirmPasswordEdit;
    Button submitButton;

    @Override
    public void init() {
        // The caller must attach extras containing "telephone"; the presenter receives whatever
        // this returns.
        telephone = getIntent().getExtras().getString("telephone");
        presenter = new ModifyPasswordPresenterImpl(this);
    }

    @Override
    public void initViews() {
        setContentLayout(R.layout.activity_find_password_two);
        setTitle("重置密码");
        passwordEdit = (EditText) findViewById(R.id.edit_password_view);
        confirmPasswordEdit =(EditText) findViewById(R.id.edit_two_password_view);
        submitButton = (Button) findViewById(R.id.btn_register_view);
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindListeners() {
        submitButton.setOnClickListener(this);
        passwordEdit.addTextChangedListener(this);
        confirmPasswordEdit.addTextChangedListener(this);
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register_view:
                // Unlike the enable check, this sends the passwords untrimmed, so leading or
                // trailing spaces reach the presenter exactly as typed.
                presenter.submitNewPassword(telephone,passwordEdit.getText().toString(),confirmPasswordEdit.getText().toString());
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
        // Example: "abc" and " " leave submit disabled because the second field trims to empty;
        // whether the two entries match is not checked here.
        if (!TextUtils.isEmpty(passwordEdit.getText().toString().trim())  &&
                !TextUtils.isEmpty(confirmPasswordEdit.getText().toString().trim())) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }
}
