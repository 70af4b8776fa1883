/*
 * Runs phone registration in two steps. First it requests a verification code for a validated
 * phone number; then it checks the submitted code and password locally before making the register
 * call. sendVerificationCode keeps the code it gets back and the phone number it was sent to.
 * submit compares against both, so a code sent to one number cannot register another. Every check
 * in submit runs and shows its own toast on failure, and registration happens only if all of them
 * pass.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenronia.bimo.common.util.FormatValidator;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.SendCodeResult;
import com.fenronia.bimo.presenter.RegisterPresenter;
import com.fenronia.bimo.ui.activity.login.RegisterActivity;
import com.fenronia.bimo.view.LoadableView;

import java.util.HashMap;
import java.util.Map;

public class RegisterPresenterImpl implements RegisterPresenter {
    private LoadableView view;
    private Context context;
    /**
     * Set together with codePhone on a successful send; until then both are null, and submit
     * rejects every code.
     */
    private SendCodeResult sendCodeResult;
    private String codePhone;

    public RegisterPresenterImpl(LoadableView view) {
        this.view = view;
        context = (Context) this.view;
    }

    @Override
    public void register(String phone, String password) {
        String promotionId = view.promotionId();
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("phone", phone);
        queryMap.put("password", password);
        // An empty or null promotion id is sent as an empty string rather than left out.
        queryMap.put("promotionId", TextUtils.isEmpty(promotionId) ? "" : promotionId);
        ActivityScopedRegistry.getInstance().getRegisterApi(RegisterActivity.class)
                .register(queryMap, new BaseNetSubscriber<BaseResponse>(context) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // On a successful register response the view's showLoading is called.
                        view.showLoading();
                    }
                });
    }

    @Override
    public void sendVerificationCode(String value) {
        Map<String, String> querys = new HashMap<>();
        querys.put("phone", value);
        ActivityScopedRegistry.getInstance().getRegisterApi(RegisterActivity.class)
                .sendCode(querys, new BaseNetSubscriber<SendCodeResult>(context) {
                    @Override
                    public void onSuccess(SendCodeResult sendCodeResult) {
                        RegisterPresenterImpl.this.sendCodeResult = sendCodeResult;
                        // value is captured from the enclosing call, so the stored phone is the
                        // one this code was sent to, even if the input field changes later.
                        codePhone = value;
                        view.showStatus();
                    }
                });
    }

    @Override
    public void requestVerificationCode(String phoneNumber) {
        // An invalid number stops here with a toast, and no request is made.
        if (!FormatValidator.isPhoneNumber(phoneNumber)) {
            Toast.makeText(context, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        sendVerificationCode(phoneNumber);
    }

    @Override
    public void submit(String code, String password, String phone) {
        boolean result = true;
        // The code is checked only if one was received, it is non-empty and the phone matches
        // codePhone. A code sent to one number and then submitted with a different number is
        // rejected.
        if (sendCodeResult != null && !TextUtils.isEmpty(sendCodeResult.getVerificationCode()) && phone.equals(codePhone)) {
            if (!code.equals(sendCodeResult.getVerificationCode())) {
                result = false;
                Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
            }
        } else {
            result = false;
            Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
        }
        // The bounds are inclusive: 6 and 16 characters pass, 5 or 17 fail. This check runs even
        // when the code check failed, so both toasts can appear.
        if (password.length() < 6 || password.length() > 16) {
            result = false;
            Toast.makeText(context, "6-16位密码，建议数字字母组合", Toast.LENGTH_SHORT).show();
        }
        if (result)
            register(phone, password);
    }
}
