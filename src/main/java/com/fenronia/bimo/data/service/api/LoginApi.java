package com.fenronia.bimo.data.service.api;

import cn.saiz.net.callback.HttpCallback;

import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.ListResponse;
import com.fenronia.bimo.data.entity.AccountData;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.data.entity.VersionInfo;
import com.fenronia.bimo.data.entity.ScoreDetail;

import java.util.Map;

/**
 * Only login takes typed arguments and a BaseNetCallback. Every other method takes a raw Map or
 * nothing, plus an HttpCallback.
 */
public interface LoginApi extends BaseApi {

    /**
     * Takes no parameters and delivers VersionInfo.
     */
    void requestToken(HttpCallback<VersionInfo> subscriber);

    void requestLoginInfo(Map param, HttpCallback<UserInfo> subscriber);

    void postRegister(Map param, HttpCallback<BaseResponse> subscriber);

    void postLogout(Map param, HttpCallback<BaseResponse> subscriber);

    void postResetPassword(Map param, HttpCallback<BaseResponse> subscriber);

    void postVerifyCode(Map param, HttpCallback<ListResponse<ScoreDetail>> callback);

    // 用户登录请求
    void login(String name, String pwd, BaseNetCallback<AccountData> subscriber);
}
