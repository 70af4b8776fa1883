package com.fenronia.bimo.data.service.api;

import android.app.Activity;

import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.entity.AddressInfo;
import com.fenronia.bimo.data.entity.PayOrder;
import com.fenronia.bimo.data.entity.OrderResponse;
import com.fenronia.bimo.data.entity.PaySyncResult;
import com.fenronia.bimo.data.entity.PayStatus;
import com.fenronia.bimo.data.entity.PriceHistoryResponse;

public interface OrderApi extends BaseApi{

    /**
     * The phone, address, area and receiver travel as Strings, and the result type is AddressInfo.
     */
    void submitAddress(String userId,
        String mobile,
        String address,
        String area,
        String receiver,
        BaseNetSubscriber<AddressInfo> subscriber);

    void createWxpayOrder(String userId,
        String appId,
        String ip,
        BaseNetSubscriber<OrderResponse> subscriber);

    void createPayOrder(String appId,
        String money,
        BaseNetSubscriber<PayOrder> subscriber);

    void getDealRecords(String userId,
        BaseNetSubscriber<PriceHistoryResponse> subscriber);

    void getTeachService(String userId,
                           BaseNetCallback<PayStatus> subscriber);

    /**
     * The same, with the call registered under that screen, so only its own going away cancels it.
     */
    void getTeachService(Class<? extends Activity> screen, String userId,
                           BaseNetCallback<PayStatus> subscriber);

    /**
     * cancelService and getServiceStub share one signature and result type, so a mixed-up call still
     * compiles.
     */
    void cancelService(String no,
               String title,
               BaseNetSubscriber<PaySyncResult> subscriber);

    void getServiceStub(String no,
               String title,
               BaseNetSubscriber<PaySyncResult> subscriber);

}
