package com.fenronia.bimo.data.service.api;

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
     * Quantity and price travel as Strings, and the result type is AddressInfo.
     */
    void createOrder(String userId,
        String goodsId,
        String purchaseNum,
        String price,
        String payType,
        BaseNetSubscriber<AddressInfo> subscriber);

    void queryOrderPrice(String no,
        String title,
        String pageNo,
        BaseNetSubscriber<OrderResponse> subscriber);

    void queryOrderStatus(String no,
        String title,
        BaseNetSubscriber<PayOrder> subscriber);

    void queryOrderDetail(String pageNo,
        BaseNetSubscriber<PriceHistoryResponse> subscriber);

    void queryOrderList(String userId,
                           BaseNetCallback<PayStatus> subscriber);

    /**
     * cancelOrder and refundOrder share one signature and result type, so a mixed-up call still
     * compiles.
     */
    void cancelOrder(String no,
               String title,
               BaseNetSubscriber<PaySyncResult> subscriber);

    void refundOrder(String no,
               String title,
               BaseNetSubscriber<PaySyncResult> subscriber);

}
