/*
 * Retrofit service for the user centre: profile and password updates, course records, phone
 * change, cards, orders, write records, and invoice money, payment, synchronization and saving.
 * Each method posts a caller-built RequestBody and returns an unexecuted Call. Invoice payment has
 * a create method and a synchronize method for each pay channel.
 */
package com.fenronia.bimo.data.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import cn.saiz.net.annotation.PlainResponse;

import com.fenronia.bimo.data.entity.CourseRecord;
import com.fenronia.bimo.data.entity.OrderItem;
import com.fenronia.bimo.data.entity.PayOrder;
import com.fenronia.bimo.data.entity.OrderResponse;
import com.fenronia.bimo.data.entity.PaySyncResult;
import com.fenronia.bimo.data.entity.SendCodeResult;

public interface UserCenterApi {

    @PlainResponse
    @POST("user/updatePerson")
    Call<com.fenronia.bimo.data.entity.BaseResponse> updatePerson(@Body RequestBody body);

    @PlainResponse
    @POST("user/resetPassword")
    Call<com.fenronia.bimo.data.entity.BaseResponse> resetPassword(@Body RequestBody body);

    /**
     * The record list is wrapped as an ApiResponse of BaseEntity, the same nesting CourseApi uses
     * for course lists.
     */
    @PlainResponse
    @POST("course/record/list")
    Call<com.fenronia.bimo.data.entity.ApiResponse<com.fenronia.bimo.data.entity.BaseEntity<CourseRecord>>> getCourseRecordList(@Body RequestBody body);

    @PlainResponse
    @POST("course/record/delete")
    Call<com.fenronia.bimo.data.entity.BaseResponse> deleteCourseRecord(@Body RequestBody body);

    /**
     * Posts to user/sendcode, the same path as AccountApi.sendCode, and parses the same
     * SendCodeResult.
     */
    @PlainResponse
    @POST("user/sendcode")
    Call<SendCodeResult> requestSendCode(@Body RequestBody body);

    @PlainResponse
    @POST("user/changePhone")
    Call<com.fenronia.bimo.data.entity.BaseResponse> changePhone(@Body RequestBody body);

    @PlainResponse
    @POST("cards/change")
    Call<com.fenronia.bimo.data.entity.BaseResponse> changeCards(@Body RequestBody body);

    /**
     * Orders come back as a DataResponse of OrderItem rather than in the ApiResponse wrapper used
     * elsewhere.
     */
    @PlainResponse
    @POST("order/myOrder")
    Call<com.fenronia.bimo.data.entity.DataResponse<OrderItem>> getMyOrders(@Body RequestBody body);

    @PlainResponse
    @POST("writerecord/delWriterecord")
    Call<com.fenronia.bimo.data.entity.BaseResponse> deleteWriteRecord(@Body RequestBody body);

    @PlainResponse
    @POST("invoice/getMoney")
    Call<com.fenronia.bimo.data.entity.InvoiceMoney> getInvoiceMoney(@Body RequestBody body);

    @PlainResponse
    @POST("invoice/alipay")
    Call<PayOrder> payInvoiceAlipay(@Body RequestBody body);

    /**
     * Shares the alipay/synchronize path with CourseApi and PayApi.
     */
    @PlainResponse
    @POST("alipay/synchronize")
    Call<PaySyncResult> synchronizeInvoiceAlipay(@Body RequestBody body);

    /**
     * Carries no response marker, unlike PayApi's method on the same pay/wxSynchroSign path.
     */
    @POST("pay/wxSynchroSign")
    Call<PaySyncResult> synchronizeWxpayOrder(@Body RequestBody body);

    @PlainResponse
    @POST("invoice/wxpay")
    Call<OrderResponse> payInvoiceWxpay(@Body RequestBody body);

    @PlainResponse
    @POST("invoice/save")
    Call<com.fenronia.bimo.data.entity.BaseResponse> saveInvoice(@Body RequestBody body);
}
