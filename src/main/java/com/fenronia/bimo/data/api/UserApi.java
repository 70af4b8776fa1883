/*
 * Retrofit service for login, profile, cards, user data and area lookups. Each method posts a
 * caller-built RequestBody and yields an unexecuted Call.
 */
package com.fenronia.bimo.data.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import cn.saiz.net.annotation.PlainResponse;

import com.fenronia.bimo.data.JsonResponse;
import com.fenronia.bimo.data.entity.AccountData;
import com.fenronia.bimo.data.entity.UserInfo;
import com.fenronia.bimo.data.entity.AreaItem;

/**
 * login parses into an ApiResponse of AccountData and getAreas into a ListResponse of AreaItem,
 * while the card and data calls return only BaseResponse. checkUserCards is marked JsonResponse
 * and getUserCards PlainResponse, though both return BaseResponse.
 */
public interface UserApi {

    // 用户登录
    @JsonResponse
    @POST("user/login")
    Call<com.fenronia.bimo.data.entity.ApiResponse<AccountData>> login(@Body RequestBody body);

    // 获取用户信息
    @PlainResponse
    @POST("user/getPerson")
    Call<UserInfo> getPerson(@Body RequestBody body);

    // 获取用户卡片
    @PlainResponse
    @POST("user/cards")
    Call<com.fenronia.bimo.data.entity.BaseResponse> getUserCards(@Body RequestBody body);

    // 检查用户是否有卡片
    @JsonResponse
    @POST("user/isCards")
    Call<com.fenronia.bimo.data.entity.BaseResponse> checkUserCards(@Body RequestBody body);

    // 添加用户数据
    @PlainResponse
    @POST("user/addData")
    Call<com.fenronia.bimo.data.entity.BaseResponse> addUserData(@Body RequestBody body);

    // 获取地区列表
    @PlainResponse
    @POST("area/getArea")
    Call<com.fenronia.bimo.data.entity.ListResponse<AreaItem>> getAreas(@Body RequestBody body);
}
