/*
 * Retrofit service declaring the account endpoints for sending codes and registering. Each method
 * builds an unexecuted Call that posts the caller's RequestBody to a path relative to the client's
 * base URL.
 */
package com.fenronia.bimo.data.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import cn.saiz.net.annotation.PlainResponse;

import com.fenronia.bimo.data.entity.SendCodeResult;

public interface AccountApi {
    // 发送验证码
    @PlainResponse
    @POST("user/sendcode")
    Call<SendCodeResult> sendCode(@Body RequestBody body);

    // 用户注册
    @PlainResponse
    @POST("user/regit")
    Call<com.fenronia.bimo.data.entity.BaseResponse> register(@Body RequestBody body);

    // 发送手机验证码
    @PlainResponse
    @POST("user/sendPhoneCode")
    Call<SendCodeResult> sendPhoneCode(@Body RequestBody body);
}
