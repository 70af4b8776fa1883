/*
 * Every method turns its parameters into a body through the inherited toRequestBody and enqueues
 * one UserApi, UserCenterApi or VersionApi call with the caller's callback. Most services come
 * from createApi with Gson alone. Only verify and login use a builder with BimoConverterFactory
 * ahead of Gson, and each call builds a new Retrofit and service.
 */
package com.fenronia.bimo.data.api.impl;

import com.fenronia.bimo.data.ActivityRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.api.UserApi;
import com.fenronia.bimo.data.api.UserCenterApi;
import com.fenronia.bimo.data.api.VersionApi;
import com.fenronia.bimo.data.converter.BimoConverterFactory;
import com.fenronia.bimo.data.entity.AccountData;
import com.fenronia.bimo.data.entity.AreaItem;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.ListResponse;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.data.entity.VersionInfo;
import com.fenronia.bimo.data.remote.BaseService;
import com.fenronia.bimo.data.service.api.LoginApi;

import java.util.HashMap;
import java.util.Map;

import cn.saiz.net.callback.HttpCallback;

/**
 * 用户数据层: login, user info, version, areas, school info, profile and card binding.
 */
public class LoginRepositoryImpl extends BaseService implements LoginApi {

    @Override
    public void checkVersion(HttpCallback<VersionInfo> subscriber) {
        ActivityRegistry.getInstance().createApi(VersionApi.class).getVersionNumber().enqueue(subscriber);
    }

    @Override
    public void fetch(Map param, HttpCallback<UserInfo> subscriber) {
        // The raw Map is passed on unchanged, so its keys and value types are whatever the caller
        // put in.
        ActivityRegistry.getInstance().createApi(UserApi.class).getPerson(toRequestBody(param)).enqueue(subscriber);
    }

    @Override
    public void submitSchoolInfo(Map param, HttpCallback<BaseResponse> subscriber) {
        ActivityRegistry.getInstance().createApi(UserApi.class).addUserData(toRequestBody(param)).enqueue(subscriber);
    }

    @Override
    public void submit(Map param, HttpCallback<BaseResponse> subscriber) {
        // Profile updates go to UserCenterApi, not UserApi, while school info goes to UserApi.
        ActivityRegistry.getInstance().createApi(UserCenterApi.class).updatePerson(toRequestBody(param)).enqueue(subscriber);
    }

    @Override
    public void verify(Map param, HttpCallback<BaseResponse> subscriber) {
        ActivityRegistry.getInstance().newBuilder().setConverterFactory(BimoConverterFactory.create())
                .createService(UserApi.class).checkUserCards(toRequestBody(param)).enqueue(subscriber);
    }

    @Override
    public void bind(Map param, HttpCallback<BaseResponse> subscriber) {
        // bind sends the card parameters to UserApi's getUserCards, while verify sends them to
        // checkUserCards through the BimoConverterFactory builder.
        ActivityRegistry.getInstance().createApi(UserApi.class).getUserCards(toRequestBody(param)).enqueue(subscriber);
    }

    @Override
    public void fetchArea(Map param, HttpCallback<ListResponse<AreaItem>> callback) {
        ActivityRegistry.getInstance().createApi(UserApi.class).getAreas(toRequestBody(param)).enqueue(callback);
    }

    @Override
    public void login(String name, String pwd, BaseNetCallback<AccountData> subscriber) {
        Map<String, String> params = new HashMap<>();
        // The name argument is sent under the key phone, and the password is sent as given.
        params.put("phone", name);
        params.put("password", pwd);
        ActivityRegistry.getInstance().newBuilder().setConverterFactory(BimoConverterFactory.create())
                .createService(UserApi.class).login(toRequestBody(params)).enqueue(subscriber);
    }
}
