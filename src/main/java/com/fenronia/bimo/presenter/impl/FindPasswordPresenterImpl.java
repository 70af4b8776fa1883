/*
 * Drives the forgot-password screen. requestCode checks the phone number's format and then calls
 * sendCode, which asks the user-center repository for a code and, on success, keeps the returned
 * SendCodeResult together with the phone number it was sent to. checkCode later compares the typed
 * code against that stored pair and opens the modify-password screen only on a match. Until a send
 * has succeeded for the same number, every check fails.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenronia.bimo.presenter.FindPasswordPresenter;
import com.fenronia.bimo.common.util.FormatValidator;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.SendCodeResult;
import com.fenronia.bimo.ui.activity.login.FindPasswordActivity;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.view.FindPasswordView;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordPresenterImpl implements FindPasswordPresenter {
    private FindPasswordView view;
    private Context context;
    private SendCodeResult verifyInfo;
    private String codePhone;

    public FindPasswordPresenterImpl(FindPasswordView view) {
        this.view = view;
        // The view is also used as the Context for toasts and navigation, so it must be a Context;
        // any other view throws ClassCastException here.
        this.context = (Context) view;
    }

    @Override
    public void sendCode(String phoneNum) {

        Map<String,String> params = new HashMap<>();
        params.put("phone",phoneNum);
        ActivityScopedRegistry.getInstance().getUserCenterRepository(FindPasswordActivity.class).sendCode(params,new BaseNetSubscriber<SendCodeResult>(context) {
            @Override
            public void onSuccess(SendCodeResult result) {
                // verifyInfo and codePhone are written together and only on success, so a failed
                // resend leaves the previous pair in place.
                verifyInfo = result;
                codePhone = phoneNum;
                view.startCodeCountdown();
            }
        });
    }

    @Override
    public void requestCode(String phoneNum) {

        if(!FormatValidator.isPhoneNumber(phoneNum)){

            view.showToast("请输入正确的手机号");
        }
        else{

            sendCode(phoneNum);
        }
    }


    @Override
    public void checkCode(String inputCode,String phoneNum) {

        boolean isCorrect = true;
        // All three conditions must hold. If a code was sent to one number and the phone field was
        // then changed, phoneNum no longer equals codePhone, and even the right code is rejected.
        if (verifyInfo != null && !TextUtils.isEmpty(verifyInfo.getVerificationCode()) && phoneNum.equals(codePhone)) {
            if (!inputCode.equals(verifyInfo.getVerificationCode())) {
                isCorrect = false;
                Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
            }
        } else {
            isCorrect = false;
            Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
        }
        if (isCorrect) {

            Navigator.openModifyPassword(context,phoneNum);
        }
    }
}
