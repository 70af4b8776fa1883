/*
 * Retrofit service for payment: creating pay and WeChat orders, synchronizing payment results, and
 * reading the pay address, transaction records and pay status. Each call posts a caller-built
 * RequestBody and returns an unexecuted Call parsed into the declared type.
 */
package com.fenronia.bimo.data.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import cn.saiz.net.annotation.PlainResponse;

import com.fenronia.bimo.data.JsonResponse;
import com.fenronia.bimo.data.entity.PayOrder;
import com.fenronia.bimo.data.entity.OrderResponse;
import com.fenronia.bimo.data.entity.PaySyncResult;
import com.fenronia.bimo.data.entity.PayStatus;

/**
 * synchronizeAlipay and getPayStatus share their paths with other services, and ShopApi parses
 * user/getPayStatus into PayStatusInfo instead of PayStatus. createWxpayOrder is the only method
 * here with neither response marker.
 */
public interface PayApi {

    // 创建支付订单
    @PlainResponse
    @POST("pay//payjsonObject")
    Call<PayOrder> createPayOrder(@Body RequestBody body);

    // 创建微信支付订单
    @POST("pay/wxpayCreateOrder")
    Call<OrderResponse> createWxpayOrder(@Body RequestBody body);

    // 支付宝同步
    @PlainResponse
    @POST("alipay/synchronize")
    Call<PaySyncResult> synchronizeAlipay(@Body RequestBody body);

    // 微信同步签名
    @PlainResponse
    @POST("pay/wxSynchroSign")
    Call<PaySyncResult> synchronizeWxpayOrder(@Body RequestBody body);

    // 获取支付地址
    @PlainResponse
    @POST("pay/address")
    Call<com.fenronia.bimo.data.entity.AddressInfo> getPayAddress(@Body RequestBody body);

    // 获取交易记录
    @PlainResponse
    @POST("pay/transactionRecord")
    Call<com.fenronia.bimo.data.entity.PriceHistoryResponse> getTransactionRecords(@Body RequestBody body);

    // 获取支付状态
    @JsonResponse
    @POST("user/getPayStatus")
    Call<com.fenronia.bimo.data.entity.ApiResponse<PayStatus>> getPayStatus(@Body RequestBody body);
}
