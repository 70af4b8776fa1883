/*
 * Sends registration and phone-code requests by passing the caller's map through toRequestBody to
 * AccountApi, registering each call under RegisterActivity, and enqueueing it with the
 * HttpCallback.
 */
package com.fenronia.bimo.data.remote;

import com.fenronia.bimo.data.ActivityRegistry;
import com.fenronia.bimo.data.api.AccountApi;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.SendCodeResult;
import com.fenronia.bimo.data.service.api.RegisterApi;
import com.fenronia.bimo.ui.activity.login.RegisterActivity;

import java.util.Map;

import cn.saiz.net.callback.HttpCallback;
import retrofit2.Call;

public class RegisterRemoteDatasource extends BaseService implements RegisterApi {
    @Override
    public void register(Map map, HttpCallback<BaseResponse> callback) {
        // AccountApi here is the data.api interface, not the service.api interface of the same
        // name. The map is sent unchanged, with no keys added.
        Call<BaseResponse> call = ActivityRegistry.getInstance().createApi(AccountApi.class).register(toRequestBody(map));
        ActivityRegistry.getInstance().register(RegisterActivity.class, call);
        call.enqueue(callback);
    }

    @Override
    public void sendCode(Map map, HttpCallback<SendCodeResult> callback) {
        Call<SendCodeResult> call = ActivityRegistry.getInstance().createApi(AccountApi.class).sendPhoneCode(toRequestBody(map));
        ActivityRegistry.getInstance().register(RegisterActivity.class, call);
        call.enqueue(callback);
    }
}
