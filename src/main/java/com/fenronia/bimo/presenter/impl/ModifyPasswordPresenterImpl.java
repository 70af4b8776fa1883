/*
 * Validates and submits a new password. submitNewPassword checks that the first entry is 6 to 16
 * characters long and that both entries match, showing a toast for each failed check. Only when
 * both checks pass does it call modifyPassword, which sends the phone and new password to the
 * user-center repository and closes the screen on success. The view must be an Activity, since it
 * is cast for toasts and finish.
 */
package com.fenronia.bimo.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.fenronia.bimo.presenter.ModifyPasswordPresenter;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.ui.activity.login.ModifyPasswordActivity;
import com.fenronia.bimo.view.ModifyPasswordView;

import java.util.HashMap;
import java.util.Map;

public class ModifyPasswordPresenterImpl implements ModifyPasswordPresenter {
    private ModifyPasswordView view;
    private Context context;

    public ModifyPasswordPresenterImpl(ModifyPasswordView view) {
        this.view = view;
        this.context = (Context) view;
    }

    @Override
    public void modifyPassword(String phoneNumber, String password) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phoneNumber);
        params.put("newPassword", password);
        // The screen finishes only on success; a failed request leaves it open.
        ActivityScopedRegistry.getInstance().getUserCenterRepository(ModifyPasswordActivity.class).changePassword(params, new BaseNetSubscriber<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse data) {
                ((Activity) context).finish();
            }
        });
    }


    @Override
    public void submitNewPassword(String phoneNumber, String firstTime, String secondTime) {
        boolean canModifyPassword = true;
        // Both checks always run, so both toasts can appear. For example, "abc" and "abd" are too
        // short and do not match, which gives two toasts and no request.
        if (firstTime.length() < 6 || firstTime.length() > 16) {
            Toast.makeText(context, "请输入6-16位的密码！", Toast.LENGTH_SHORT).show();
            canModifyPassword = false;
        }

        if (!firstTime.equals(secondTime)) {
            Toast.makeText(context, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
            canModifyPassword = false;
        }

        if (canModifyPassword) {
            modifyPassword(phoneNumber, firstTime);
        }

    }
}
