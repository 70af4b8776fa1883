/*
 * Declares the exam order requests: create, sync, cancel and submit an order, save an address, and
 * read price history and exam status. Each method passes its result to a callback. Every method
 * except getExamStatus uses BaseNetSubscriber.
 */
package com.fenronia.bimo.data.api;

import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.AddressInfo;
import com.fenronia.bimo.data.entity.OrderResponse;
import com.fenronia.bimo.data.entity.PayOrder;
import com.fenronia.bimo.data.entity.PayStatus;
import com.fenronia.bimo.data.entity.PaySyncResult;
import com.fenronia.bimo.data.entity.PriceHistoryResponse;

public interface ExamApi {
    void createExamOrder(String examId, String money, BaseNetSubscriber<PayOrder> callback);

    void syncExamOrder(String batch, String orderId, BaseNetSubscriber<PaySyncResult> callback);

    void cancelExamOrder(String batch, String sn, BaseNetSubscriber<PaySyncResult> callback);

    /**
     * Five String arguments precede the callback, so only their order keeps batch, userId,
     * address, contact and phone apart.
     */
    void saveAddress(String batch, String userId, String address, String contact,
                     String phone, BaseNetSubscriber<AddressInfo> callback);

    void submitExamOrder(String batch, String sn, String money, BaseNetSubscriber<OrderResponse> callback);

    void getPriceHistory(String batch, BaseNetSubscriber<PriceHistoryResponse> callback);

    /**
     * getExamStatus is keyed by sn alone, with no batch, and answers through BaseNetCallback.
     */
    void getExamStatus(String sn, BaseNetCallback<PayStatus> callback);
}
