/*
 * Declares requests for promotion, rating stats, notices, notice detail, QR code and fraction,
 * plus create, update and delete of a resource. The six read methods answer through
 * BaseNetCallback. The three resource writes answer BaseResponse through BaseNetSubscriber.
 */
package com.fenronia.bimo.data.api;

import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.FractionResult;
import com.fenronia.bimo.data.entity.MyPromotion;
import com.fenronia.bimo.data.entity.NoticeDetail;
import com.fenronia.bimo.data.entity.NoticeItem;
import com.fenronia.bimo.data.entity.QrCodeInfo;
import com.fenronia.bimo.data.entity.RatingStats;

public interface ResourceApi {

    void getPromotion(String userId, BaseNetCallback<MyPromotion> callback);

    void getRatingStats(String userId, BaseNetCallback<RatingStats> callback);

    /**
     * Nine String arguments precede the callback. Only their order separates userId, courseId, the
     * start, end and process times, endType, orderId, singNos and grade, because swapped values
     * still compile.
     */
    void createResource(String userId, String courseId, String startTime, String endTime,
                        String processTime, String endType, String orderId, String singNos, String grade,
                        BaseNetSubscriber<BaseResponse> callback);

    /**
     * updateResource and deleteResource identify the resource by resourceId alone, without a
     * userId.
     */
    void updateResource(String resourceId, String status, BaseNetSubscriber<BaseResponse> callback);

    void deleteResource(String resourceId, BaseNetSubscriber<BaseResponse> callback);

    /**
     * week and pageSize are passed as strings, not ints, so callers convert numbers themselves.
     */
    void listNotices(String userId, String week, String pageSize, BaseNetCallback<BaseEntity<NoticeItem>> callback);

    void getNoticeDetail(String noticeId, BaseNetCallback<NoticeDetail> callback);

    void getQrCode(String userId, BaseNetCallback<QrCodeInfo> callback);

    void getFraction(String userId, String courseId, String startTime, String endTime, BaseNetCallback<FractionResult> callback);
}
