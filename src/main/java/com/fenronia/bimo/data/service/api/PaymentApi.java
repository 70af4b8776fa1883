package com.fenronia.bimo.data.service.api;

import cn.saiz.net.callback.HttpCallback;

import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.CourseRecord;
import com.fenronia.bimo.data.entity.DataResponse;
import com.fenronia.bimo.data.entity.InvoiceMoney;
import com.fenronia.bimo.data.entity.OrderItem;
import com.fenronia.bimo.data.entity.PayOrder;
import com.fenronia.bimo.data.entity.OrderResponse;
import com.fenronia.bimo.data.entity.PaySyncResult;
import com.fenronia.bimo.data.entity.SendCodeResult;

import java.util.Map;

public interface PaymentApi extends BaseApi {

    /**
     * Most methods here come in pairs: a post method with an HttpCallback and a matching Result
     * method with a BaseNetSubscriber.
     */
    void requestSign(String merchant_id, String sign, HttpCallback<BaseResponse> callback);

    void requestVerify(String merchant_id, String type, String userCode, BaseNetSubscriber<PaySyncResult> callback);

    /**
     * Takes a raw Map of parameters despite the name orderId. Keys and value types are not checked
     * at compile time.
     */
    void postPayment(Map orderId, HttpCallback<BaseResponse> subscriber);

    void postPaymentResult(Map params, BaseNetSubscriber<DataResponse<OrderItem>> subscriber);


    void postRefund(Map orderId, HttpCallback<BaseResponse> subscriber);

    void postRefundResult(Map review, BaseNetSubscriber<PayOrder> subscriber);


    /**
     * The only callback here that receives an ApiResponse wrapper.
     */
    void postPaymentList(Map orderId, HttpCallback<ApiResponse<BaseEntity<CourseRecord>>> subscriber);

    void postPaymentStatus(Map params, BaseNetSubscriber<OrderResponse> subscriber);


    void postCancel(Map orderId, HttpCallback<BaseResponse> subscriber);

    void postCancelResult(Map goodsDetails, BaseNetSubscriber<PaySyncResult> subscriber);


    void postQuery(Map orderId, HttpCallback<SendCodeResult> subscriber);

    void postQueryResult(Map params, BaseNetSubscriber<BaseResponse> subscriber);


    /**
     * postNotify and postClose have no matching Result method.
     */
    void postNotify(Map orderId, HttpCallback<BaseResponse> subscriber);


    void postClose(Map orderId, HttpCallback<BaseResponse> subscriber);


    void postBind(Map layer, HttpCallback<InvoiceMoney> callback);
}
