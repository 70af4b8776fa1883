/*
 * Retrofit service for promotion figures (totals and score, promotion score, my promotion, QR code
 * generation, adding data) and for notices (list, detail, mark all read, replace alias). Every
 * method posts a caller-built RequestBody. The methods marked JsonResponse wrap their results in
 * ApiResponse, while the three marked PlainResponse return BaseResponse.
 */
package com.fenronia.bimo.data.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import cn.saiz.net.annotation.PlainResponse;

import com.fenronia.bimo.data.JsonResponse;
import com.fenronia.bimo.data.entity.FractionResult;
import com.fenronia.bimo.data.entity.MyPromotion;
import com.fenronia.bimo.data.entity.QrCodeInfo;
import com.fenronia.bimo.data.entity.NoticeDetail;
import com.fenronia.bimo.data.entity.NoticeItem;
import com.fenronia.bimo.data.entity.RatingStats;

/**
 * replaceAlias alone adds a fixed User-Agent header of android through Retrofit's Headers
 * annotation; the other requests go out with whatever headers the client supplies. getNoticeList
 * wraps its items in BaseEntity inside ApiResponse, while getNoticeDetail parses a single
 * NoticeDetail.
 */
public interface PromotionNoticeApi {
    // 获取总数和评分
    @JsonResponse
    @POST("promotion/sumAndScore")
    Call<com.fenronia.bimo.data.entity.ApiResponse<RatingStats>> getSumAndScore(@Body RequestBody body);

    // 获取推广评分
    @JsonResponse
    @POST("promotion/promotionScore")
    Call<com.fenronia.bimo.data.entity.ApiResponse<FractionResult>> getPromotionScore(@Body RequestBody body);

    // 添加推广数据
    @PlainResponse
    @POST("promotion/addData")
    Call<com.fenronia.bimo.data.entity.BaseResponse> addPromotionData(@Body RequestBody body);

    // 获取我的推广
    @JsonResponse
    @POST("promotion/getMePromotion")
    Call<com.fenronia.bimo.data.entity.ApiResponse<MyPromotion>> getMyPromotion(@Body RequestBody body);

    // 生成二维码
    @JsonResponse
    @POST("promotion/generateQRCode")
    Call<com.fenronia.bimo.data.entity.ApiResponse<QrCodeInfo>> generateQrCode(@Body RequestBody body);

    // 获取通知列表
    @JsonResponse
    @POST("notice/getNoticeList")
    Call<com.fenronia.bimo.data.entity.ApiResponse<com.fenronia.bimo.data.entity.BaseEntity<NoticeItem>>> getNoticeList(@Body RequestBody body);

    // 获取通知详情
    @JsonResponse
    @POST("notice/getDetailedContent")
    Call<com.fenronia.bimo.data.entity.ApiResponse<NoticeDetail>> getNoticeDetail(@Body RequestBody body);

    // 全部已读
    @PlainResponse
    @POST("notice/readAll")
    Call<com.fenronia.bimo.data.entity.BaseResponse> readAllNotices(@Body RequestBody body);

    // 替换别名
    @Headers({"User-Agent: android"})
    @PlainResponse
    @POST("notice/replaceAlias")
    Call<com.fenronia.bimo.data.entity.BaseResponse> replaceAlias(@Body RequestBody body);
}
