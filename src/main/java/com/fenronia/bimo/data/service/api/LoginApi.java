/*
 * Declares the login and registration requests. All of them except login report through an
 * HttpCallback and take a raw Map of parameters, apart from checkVersion, which takes none. login
 * alone takes name and password Strings and a BaseNetCallback for AccountData.
 */
package com.fenronia.bimo.data.service.api;

import cn.saiz.net.callback.HttpCallback;

import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.entity.AccountData;
import com.fenronia.bimo.data.entity.AreaItem;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.ListResponse;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.data.entity.VersionInfo;

import java.util.Map;

public interface LoginApi extends BaseApi {

    void checkVersion(HttpCallback<VersionInfo> subscriber);

    void fetch(Map param, HttpCallback<UserInfo> subscriber);

    void submitSchoolInfo(Map param, HttpCallback<BaseResponse> subscriber);

    void submit(Map param, HttpCallback<BaseResponse> subscriber);

    void verify(Map param, HttpCallback<BaseResponse> subscriber);

    void bind(Map param, HttpCallback<BaseResponse> subscriber);

    /**
     * Area lists come back as a ListResponse of AreaItem.
     */
    void fetchArea(Map param, HttpCallback<ListResponse<AreaItem>> callback);

    // 用户登录请求
    void login(String name, String pwd, BaseNetCallback<AccountData> subscriber);
}
