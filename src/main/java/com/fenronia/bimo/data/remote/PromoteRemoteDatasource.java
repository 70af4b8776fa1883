/*
 * Sends promotion, QR-code, notice and push-alias requests for a user through PromotionNoticeApi.
 * Every method packs its arguments into a string map under the server's key names, turns it into a
 * body with toRequestBody, registers the call under a screen class and enqueues it. Replies
 * wrapped in ApiResponse use a builder with BimoConverterFactory and a BaseNetCallback. Replies
 * that are a plain BaseResponse use createApi and a BaseNetSubscriber.
 */
package com.fenronia.bimo.data.remote;

import com.fenronia.bimo.data.ActivityRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.api.PromotionNoticeApi;
import com.fenronia.bimo.data.converter.BimoConverterFactory;
import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.FractionResult;
import com.fenronia.bimo.data.entity.MyPromotion;
import com.fenronia.bimo.data.entity.NoticeDetail;
import com.fenronia.bimo.data.entity.NoticeItem;
import com.fenronia.bimo.data.entity.QrCodeInfo;
import com.fenronia.bimo.data.entity.RatingStats;
import com.fenronia.bimo.data.service.api.AccountApi;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.activity.promote.InfoNotifyActivity;
import com.fenronia.bimo.ui.activity.promote.InfoNotifyDetailActivity;
import com.fenronia.bimo.ui.activity.promote.MyPromoteActivity;
import com.fenronia.bimo.ui.activity.promote.MyQrCodeActivity;
import com.fenronia.bimo.ui.activity.promote.PromoteActivity;
import com.fenronia.bimo.ui.activity.promote.PromoteFillActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * No fields, so nothing is kept between calls. Each method works only from its own arguments.
 */
public class PromoteRemoteDatasource extends BaseService implements AccountApi {
    @Override
    public void queryScore(String userId, BaseNetCallback<RatingStats> callback) {
        Map<String, String> params=new HashMap<>();
        params.put("userId", userId);
        // BaseNetCallback<RatingStats> is accepted for a Call<ApiResponse<RatingStats>>, so it is
        // the Retrofit callback for the wrapped reply.
        Call<ApiResponse<RatingStats>> call = ActivityRegistry.getInstance().newBuilder().addFactory(BimoConverterFactory.create()).create(PromotionNoticeApi.class).getSumAndScore(toRequestBody(params));
        ActivityRegistry.getInstance().register(PromoteActivity.class, call);
        call.enqueue(callback);
    }

    @Override
    public void getPromotionScore(String userId, String pageNo, String pageSize,String status,BaseNetCallback<FractionResult> callback) {
        Map<String, String> params=new HashMap<>();
        params.put("userId",userId);
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        params.put("status",status);
        Call<ApiResponse<FractionResult>> call = ActivityRegistry.getInstance().newBuilder().addFactory(BimoConverterFactory.create()).create(PromotionNoticeApi.class).getPromotionScore(toRequestBody(params));
        ActivityRegistry.getInstance().register(MyPromoteActivity.class, call);
        call.enqueue(callback);
    }

    @Override
    public void fillPromoteInfo(String userId,String userName,String phone,String idNumber,String qq,String weChat,String aliPay,String bankNumber,String bank, BaseNetSubscriber<BaseResponse> subscriber) {
        Map<String, String> params=new HashMap<>();
        params.put("userId",userId);
        params.put("userName",userName);
        params.put("phone",phone);
        params.put("idNumber",idNumber);
        params.put("qq",qq);
        params.put("weChat",weChat);
        // Every key matches its parameter name except this one: aliPay is sent as alipay.
        params.put("alipay",aliPay);
        params.put("bankNumber",bankNumber);
        params.put("bank",bank);
        // The filled form is posted with the plain createApi setup, and the reply is a bare
        // BaseResponse.
        Call<BaseResponse> call = ActivityRegistry.getInstance().createApi(PromotionNoticeApi.class).addPromotionData(toRequestBody(params));
        ActivityRegistry.getInstance().register(PromoteFillActivity.class, call);
        call.enqueue(subscriber);
    }

    @Override
    public void getPromoteFillInfo(String userId, BaseNetCallback<MyPromotion> callback) {
        Map<String, String> params=new HashMap<>();
        params.put("userId",userId);
        Call<ApiResponse<MyPromotion>> call = ActivityRegistry.getInstance().newBuilder().addFactory(BimoConverterFactory.create()).create(PromotionNoticeApi.class).getMyPromotion(toRequestBody(params));
        // Registered under PromoteFillActivity, the same screen as fillPromoteInfo.
        ActivityRegistry.getInstance().register(PromoteFillActivity.class, call);
        call.enqueue(callback);
    }

    @Override
    public void requestQrCode(String userId, BaseNetCallback<QrCodeInfo> callback) {
        Map<String, String> params=new HashMap<>();
        params.put("userId",userId);
        Call<ApiResponse<QrCodeInfo>> call = ActivityRegistry.getInstance().newBuilder().addFactory(BimoConverterFactory.create()).create(PromotionNoticeApi.class).generateQrCode(toRequestBody(params));
        ActivityRegistry.getInstance().register(MyQrCodeActivity.class, call);
        call.enqueue(callback);
    }

    @Override
    public void getNoticeList(String userId, String pageNo, String pageSize, BaseNetCallback<BaseEntity<NoticeItem>> callback) {
        Map<String, String> params=new HashMap<>();
        params.put("userId",userId);
        params.put("pageNo",pageNo);
        params.put("pageSize",pageSize);
        // The reply is a paged BaseEntity of NoticeItem inside ApiResponse.
        Call<ApiResponse<BaseEntity<NoticeItem>>> call = ActivityRegistry.getInstance().newBuilder().addFactory(BimoConverterFactory.create()).create(PromotionNoticeApi.class).getNoticeList(toRequestBody(params));
        ActivityRegistry.getInstance().register(InfoNotifyActivity.class, call);
        call.enqueue(callback);
    }

    @Override
    public void requestMarkAllRead(String userId, BaseNetSubscriber<BaseResponse> subscriber) {
        Map<String, String> params=new HashMap<>();
        params.put("userId",userId);
        Call<BaseResponse> call = ActivityRegistry.getInstance().createApi(PromotionNoticeApi.class).readAllNotices(toRequestBody(params));
        // Registered under InfoNotifyActivity, the same screen as getNoticeList.
        ActivityRegistry.getInstance().register(InfoNotifyActivity.class, call);
        call.enqueue(subscriber);
    }

    @Override
    public void bindClientId(String userId, String clientId, BaseNetSubscriber<BaseResponse> subscriber) {
        Map<String, String> params=new HashMap<>();
        params.put("userId", userId);
        params.put("clientId", clientId);
        // userId and clientId go to the replaceAlias endpoint. The call is registered under
        // MainActivity rather than a promotion screen.
        Call<BaseResponse> call = ActivityRegistry.getInstance().createApi(PromotionNoticeApi.class).replaceAlias(toRequestBody(params));
        ActivityRegistry.getInstance().register(MainActivity.class, call);
        call.enqueue(subscriber);
    }

    @Override
    public void requestNotice(String id, BaseNetCallback<NoticeDetail> callback) {
        Map<String, String> params=new HashMap<>();
        // The id argument is sent under the key noticeId.
        params.put("noticeId", id);
        Call<ApiResponse<NoticeDetail>> call = ActivityRegistry.getInstance().newBuilder().addFactory(BimoConverterFactory.create()).create(PromotionNoticeApi.class).getNoticeDetail(toRequestBody(params));
        ActivityRegistry.getInstance().register(InfoNotifyDetailActivity.class, call);
        call.enqueue(callback);
    }
}
