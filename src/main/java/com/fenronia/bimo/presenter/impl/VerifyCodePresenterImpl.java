/*
 * Drives the change-phone flow. sendCode asks the server to text a code to a phone and keeps both
 * the phone and the returned code. checkCode compares what the user typed with that kept code
 * locally, and changePhone submits the kept phone for the stored user. sendCode must succeed
 * before the other two, since they read fields it sets.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.SendCodeResult;
import com.fenronia.bimo.presenter.VerifyCodePresenter;
import com.fenronia.bimo.ui.activity.user.EditPhoneActivity;
import com.fenronia.bimo.ui.activity.user.VerifyCodeActivity;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.VerifyCodeView;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodePresenterImpl implements VerifyCodePresenter {
    private static final String TAG = "VerifyCodePersenterImpl";
    private Context context;
    private String phone;
    private String verifyCode;
    private SendCodeResult sendCodeResult;
    private VerifyCodeView view;

    public VerifyCodePresenterImpl(VerifyCodeView view) {
        this.context = (Context) view;
        this.view = view;
    }

    @Override
    public void sendCode(String phone) {
        this.phone = phone;
        Map<String, String> map = new HashMap<String, String>();
        map.put("phone", phone);
        ActivityScopedRegistry.getInstance().getUserCenterRepository(EditPhoneActivity.class).sendCode(map, new BaseNetSubscriber<SendCodeResult>() {

            @Override
            public void onSuccess(SendCodeResult result) {
                // Until this runs verifyCode is null, so checkCode rejects every entry.
                verifyCode = result.getVerificationCode();
                Log.d(TAG, "onSuccess");
            }
        });
    }

    @Override
    public void checkCode(String code) {
        // code must not be null; an exact, case-sensitive match enables the confirm button through
        // the view.
        if (code.equals(verifyCode)) {
            view.updateConfirmButton();
        } else {
            Toast.makeText(context, "您输入的验证码错误，请重新输入！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void changePhone() {
        Map<String, String> params = new HashMap<String, String>();
        // phone is the number last passed to sendCode, not re-read from the screen.
        params.put("newPhone", phone);
        params.put("userId", UserSession.getInstance().getStoredString(context));
        ActivityScopedRegistry.getInstance().getUserCenterRepository(VerifyCodeActivity.class).submit(params, new BaseNetSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                String savedResult = result.getResult();
                // Result "0" shows success and then saves the new number locally; "1" and "2" show
                // the error dialog, and any other result shows nothing.
                if ("0".equals(savedResult)) {
                    view.showChangeSuccessDialog();
                    UserPreferences.setPhoneNumber(VerifyCodePresenterImpl.this.context, phone);
                } else if ("1".equals(savedResult)) {
                    view.showChangeErrorDialog();
                } else if ("2".equals(savedResult)) {
                    view.showChangeErrorDialog();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                view.showChangeErrorDialog();
            }
        });
    }
}
