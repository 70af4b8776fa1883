/*
 * Registration screen: the user enters a phone number, SMS code and password, a code is requested
 * through RegisterPresenterImpl, and registering needs a ticked privacy checkbox before
 * RegistWarnDialog is shown. submitRegister sends the three trimmed fields to the register
 * presenter, which reports back through LoadableView. showStatus starts the code countdown, and
 * showLoading announces success and opens FillAddressActivity with the phone and password. A
 * LoginPresenterImpl is also built with this activity as its LoginView. On start, ShareInstall
 * install parameters are fetched when no promotion id is stored.
 */
package com.fenronia.bimo.ui.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.common.util.CodeCountdown;
import com.fenronia.bimo.common.util.Logger;
import com.fenronia.bimo.presenter.LoginPresenter;
import com.fenronia.bimo.presenter.RegisterPresenter;
import com.fenronia.bimo.presenter.impl.LoginPresenterImpl;
import com.fenronia.bimo.presenter.impl.RegisterPresenterImpl;
import com.fenronia.bimo.ui.activity.serviceFee.FillAddressActivity;
import com.fenronia.bimo.ui.activity.user.PrivacyPolicyActivity;
import com.fenronia.bimo.ui.dialog.RegistWarnDialog;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.LoadableView;
import com.fenronia.bimo.view.LoginView;
import com.sh.sdk.shareinstall.ShareInstall;
import com.sh.sdk.shareinstall.listener.AppGetInstallListener;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseAppViewActivity implements TextWatcher, View.OnClickListener, LoadableView,LoginView {
    Button registerButton, codeButton;
    EditText telephoneEdit, codeEdit, passwordEdit;
    private TextView loginLink;

    private CheckBox privacyCheckBox;
    private TextView privacyPolicyView;

    private RegisterPresenter registerPresenter;
    private LoginPresenter loginPresenter;

    /**
     * Created once in init and reused for each register click that passes the privacy check.
     */
    private RegistWarnDialog warnDialog;


    @Override
    public void init() {
        registerPresenter = new RegisterPresenterImpl(this);

        loginPresenter = new LoginPresenterImpl(this);
        warnDialog = new RegistWarnDialog(this);
    }

    @Override
    public void initViews() {
        setContentLayout(R.layout.activity_register);
        codeButton = (Button) findViewById(R.id.btn_code_view);
        telephoneEdit = (EditText) findViewById(R.id.edit_telephone_view);
        codeEdit = (EditText) findViewById(R.id.edit_code_view);
        passwordEdit = (EditText) findViewById(R.id.edit_password_view);
        registerButton = (Button) findViewById(R.id.btn_register_view);
        loginLink = (TextView) findViewById(R.id.to_login);

        privacyCheckBox = (CheckBox) findViewById(R.id.privacy_cb);
        privacyPolicyView = (TextView) findViewById(R.id.privacy_policy);
    }

    @Override
    public void initData() {
        setTitle("注册");
        fetchPromotionCode();
    }

    private void fetchPromotionCode() {
        // Skips the ShareInstall query once UserSession holds a promotion id, so the query runs on
        // each start until one is saved.
        boolean isEmpty = isEmpty(UserSession.getInstance().getPromotionId(this));    //本地没有存储key
        if (isEmpty) {
            ShareInstall.getInstance().getInstallParams(null, new AppGetInstallListener() {
                @Override
                public void onGetInstallFinish(String s) {
                    String key = null;
                    try {
                        JSONObject data = new JSONObject(s);
                        // A non-JSON payload leaves key null through the catch, and a missing
                        // field yields an empty string from optString; both skip the save.
                        key = data.optString("promotionId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Logger.e("jordan", "推广码有误");
                    }
                    if(!TextUtils.isEmpty(key)){
                        UserSession.getInstance().savePromotionId(RegisterActivity.this, key);
                    }
                    // Shown on every callback, after any save, with whatever promotionId()
                    // returns, including when nothing was saved.
                    showToast(promotionId());
                }
            });

        }
    }

    @Override
    public void bindListeners() {
        telephoneEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);

        codeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from here returns to the screen that opened registration rather than
                // starting a new one.
                onBackPressed();
            }
        });

        privacyPolicyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opened on top of this screen without finishing it, so the user comes back to the
                // form.
                Intent intent = new Intent(RegisterActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_code_view:
                registerPresenter.requestVerificationCode(telephoneEdit.getText().toString().trim());
                break;
            case R.id.btn_register_view:
                // The checkbox is read only at click time and not in the enable logic, so the
                // button can be enabled while the box is unticked, and the toast explains the
                // refusal.
                if (!privacyCheckBox.isChecked()) {
                    showToast("请先同意晴川书法隐私政策");
                } else {
                    warnDialog.show();
                }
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
        // Recomputed from all three fields on each edit of any of them; for example, a filled
        // phone and password with an empty code enables only the code button.
        if (!TextUtils.isEmpty(telephoneEdit.getText().toString().trim())
                ) {
            codeButton.setEnabled(true);
        } else {
            codeButton.setEnabled(false);
        }
        if (!TextUtils.isEmpty(telephoneEdit.getText().toString().trim())
                && !TextUtils.isEmpty(passwordEdit.getText().toString().trim()) && !TextUtils.isEmpty(codeEdit.getText().toString().trim())) {
            registerButton.setEnabled(true);
        } else {
            registerButton.setEnabled(false);
        }
    }

    public void submitRegister() {
        // Argument order is code, password, then phone.
        registerPresenter.submit(codeEdit.getText().toString().trim(), passwordEdit.getText().toString().trim(), telephoneEdit.getText().toString().trim());

    }

    @Override
    public void showLoading() {
        // Acts as the success path: it shows a toast, then starts FillAddressActivity with the
        // trimmed phone and password under "phoneNum" and "passWord", without finishing this
        // screen.
        showToast("注册成功");
        Intent intent = new Intent(this, FillAddressActivity.class);  // 注册成功去填写收货地址

        intent.putExtra("phoneNum", telephoneEdit.getText().toString().trim());
        intent.putExtra("passWord", passwordEdit.getText().toString().trim());
        startActivity(intent);

    }

    @Override
    public void showStatus() {
        // Starts a fresh CodeCountdown on the code button each time the presenter calls
        // showStatus.
        new CodeCountdown(codeButton, "验证码").start();
    }

}
