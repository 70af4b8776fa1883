/*
 * Declares the study requests: money query, sending and confirming a code, updating, deleting and
 * posting study info, order create, sync, submit and list, cancel, finish, mark as studied, and
 * record fetch. Most methods take a parameter Map, while syncStudy and markStudied take explicit
 * strings. Results come back through HttpCallback or BaseNetSubscriber, depending on the method.
 */
package com.fenronia.bimo.data.api;

import cn.saiz.net.callback.HttpCallback;

import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.CourseRecord;
import com.fenronia.bimo.data.entity.InvoiceMoney;
import com.fenronia.bimo.data.entity.OrderItem;
import com.fenronia.bimo.data.entity.OrderResponse;
import com.fenronia.bimo.data.entity.DataResponse;
import com.fenronia.bimo.data.entity.PayOrder;
import com.fenronia.bimo.data.entity.PaySyncResult;
import com.fenronia.bimo.data.entity.SendCodeResult;

import java.util.Map;

public interface StudyApi {
    void queryStudyMoney(Map params, HttpCallback<InvoiceMoney> callback);

    void sendStudyCode(Map params, HttpCallback<SendCodeResult> callback);

    /**
     * sendStudyCode answers through HttpCallback but confirmStudyCode through BaseNetSubscriber,
     * so a caller doing both steps needs two callback kinds.
     */
    void confirmStudyCode(Map params, BaseNetSubscriber<BaseResponse> callback);

    void deleteStudyInfo(Map params, HttpCallback<BaseResponse> callback);

    void updateStudyInfo(Map params, HttpCallback<BaseResponse> callback);

    void createStudyOrder(Map params, BaseNetSubscriber<PayOrder> callback);

    /**
     * Both syncStudy and syncStudyOrder answer PaySyncResult. This one takes sn, userId and flg as
     * strings; syncStudyOrder takes a parameter Map.
     */
    void syncStudy(String sn, String userId, String flg, BaseNetSubscriber<PaySyncResult> callback);

    void cancelStudy(Map params, HttpCallback<BaseResponse> callback);

    void markStudied(String userId, String orderId, HttpCallback<BaseResponse> callback);

    void listStudyOrders(Map params,
                         BaseNetSubscriber<DataResponse<OrderItem>> callback);

    void syncStudyOrder(Map params,
                        BaseNetSubscriber<PaySyncResult> callback);

    void submitStudyOrder(Map params,
                          BaseNetSubscriber<OrderResponse> callback);

    void finishStudy(Map params, HttpCallback<BaseResponse> callback);

    void postStudyInfo(Map params, HttpCallback<BaseResponse> callback);

    /**
     * The record result is nested three deep: ApiResponse wrapping BaseEntity wrapping
     * CourseRecord.
     */
    void fetchStudyRecords(Map params,
                           HttpCallback<ApiResponse<BaseEntity<CourseRecord>>> callback);
}
