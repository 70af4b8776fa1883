/*
 * Retrofit service for the user profile, shop goods and exchange, sign-in, integral lists,
 * promotion integral, putForward requests and pay status. Each method posts a caller-built
 * RequestBody and returns a Call that runs only when executed or enqueued, parsed into the
 * declared type.
 */
package com.fenronia.bimo.data.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import cn.saiz.net.annotation.PlainResponse;

import com.fenronia.bimo.data.JsonResponse;
import com.fenronia.bimo.data.entity.PayStatusInfo;
import com.fenronia.bimo.data.entity.CartItem;
import com.fenronia.bimo.data.entity.PromotionIntegral;
import com.fenronia.bimo.data.entity.SignInResult;
import com.fenronia.bimo.data.entity.IntegralItem;
import com.fenronia.bimo.data.entity.PersonDetail;
import com.fenronia.bimo.data.entity.WithdrawResult;
import com.fenronia.bimo.data.entity.ShippingInfo;

/**
 * Several paths here are declared elsewhere with different result types. user/getPerson maps to
 * UserInfo in UserApi but to PersonDetail here, and user/getPayStatus maps to PayStatus in PayApi
 * but to PayStatusInfo here. user/updatePerson is repeated in UserCenterApi. Unlike the course
 * lists, getIntegralList wraps a single IntegralItem in ApiResponse without a BaseEntity.
 */
public interface ShopApi {
    // 获取用户详细信息
    @PlainResponse
    @POST("user/getPerson")
    Call<PersonDetail> getPersonDetail(@Body RequestBody body);

    // 更新用户信息
    @PlainResponse
    @POST("user/updatePerson")
    Call<com.fenronia.bimo.data.entity.BaseResponse> updateUserPerson(@Body RequestBody body);

    // 获取购物商品
    @JsonResponse
    @POST("goods/shopping")
    Call<com.fenronia.bimo.data.entity.ApiResponse<com.fenronia.bimo.data.entity.BaseEntity<CartItem>>> getShoppingGoods(@Body RequestBody body);

    // 兑换商品
    @JsonResponse
    @POST("goods/exchangeGoods")
    Call<ShippingInfo> exchangeGoods(@Body RequestBody body);

    // 添加签到
    @JsonResponse
    @POST("singIn/addSignIn")
    Call<SignInResult> addSignIn(@Body RequestBody body);

    // 获取积分列表
    @JsonResponse
    @POST("integral/getList")
    Call<com.fenronia.bimo.data.entity.ApiResponse<IntegralItem>> getIntegralList(@Body RequestBody body);

    // 获取推广积分
    @JsonResponse
    @POST("promotion/promotionIntegral")
    Call<com.fenronia.bimo.data.entity.ApiResponse<PromotionIntegral>> getPromotionIntegral(@Body RequestBody body);

    // 申请提现
    @PlainResponse
    @POST("user/putForward")
    Call<WithdrawResult> putForward(@Body RequestBody body);

    // 获取支付状态信息
    @JsonResponse
    @POST("user/getPayStatus")
    Call<com.fenronia.bimo.data.entity.ApiResponse<PayStatusInfo>> getPayStatusInfo(@Body RequestBody body);
}
