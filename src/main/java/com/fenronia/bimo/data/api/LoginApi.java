/*
 * Declares the account requests: version check, area list, register, login, user info, logout and
 * password change. Most take a parameter Map and an HttpCallback. checkVersion takes no
 * parameters, and login takes username and password strings with a BaseNetCallback.
 */
package com.fenronia.bimo.data.api;

import cn.saiz.net.callback.HttpCallback;

import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.entity.AccountData;
import com.fenronia.bimo.data.entity.AreaItem;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.ListResponse;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.data.entity.VersionInfo;

import java.util.Map;

public interface LoginApi {
    void checkVersion(HttpCallback<VersionInfo> callback);

    void listAreas(Map params, HttpCallback<ListResponse<AreaItem>> callback);

    void register(Map params, HttpCallback<BaseResponse> callback);

    void login(String username, String password, BaseNetCallback<AccountData> callback);

    void getUserInfo(Map params, HttpCallback<UserInfo> callback);

    void logout(Map params, HttpCallback<BaseResponse> callback);

    void changePassword(Map params, HttpCallback<BaseResponse> callback);
}
