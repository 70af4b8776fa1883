/*
 * Declares account requests for scores, notices, promotion details, a QR code and binding a client
 * id to a user. Every method takes Strings plus a callback and returns nothing. The three methods
 * whose reply is a bare BaseResponse take a BaseNetSubscriber, and those with typed data take a
 * BaseNetCallback.
 */
package com.fenronia.bimo.data.service.api;

import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.RatingStats;
import com.fenronia.bimo.data.entity.FractionResult;
import com.fenronia.bimo.data.entity.MyPromotion;
import com.fenronia.bimo.data.entity.NoticeDetail;
import com.fenronia.bimo.data.entity.NoticeItem;
import com.fenronia.bimo.data.entity.QrCodeInfo;

public interface AccountApi extends BaseApi{

    /**
     * The only input is userId, and the reply is RatingStats.
     */
    void queryScore(String userId,
                             BaseNetCallback<RatingStats> subscriber);

    void requestMarkAllRead(String userId,
                            BaseNetSubscriber<BaseResponse> subscriber);

    /**
     * accountId is sent together with userId, and both are plain Strings.
     */
    void bindClientId(String userId,
                       String accountId,
                       BaseNetSubscriber<BaseResponse> subscriber);

    /**
     * pageNo and pageSize are Strings, and each page comes back wrapped in BaseEntity of
     * NoticeItem.
     */
    void getNoticeList(String userId,
                          String pageNo,
                          String pageSize,
                          BaseNetCallback<BaseEntity<NoticeItem>> subscriber);

    /**
     * Same paging as the notice list plus vipType. The result is a single FractionResult, not a
     * BaseEntity.
     */
    void getPromotionScore(String userId,
                             String pageNo,
                             String pageSize,
                             String vipType,
                             BaseNetCallback<FractionResult> subscriber);

    /**
     * Nine String fields follow userId, all positional and of one type. Two swapped arguments
     * still compile, so callers must keep this order.
     */
    void fillPromoteInfo(String userId,
                     String userName,
                     String phone,
                     String idNumber,
                     String qq,
                     String weChat,
                     String aliPay,
                     String bankNumber,
                     String bank,
                     BaseNetSubscriber<BaseResponse> subscriber);

    void getPromoteFillInfo(String userId,
                     BaseNetCallback<MyPromotion> subscriber);

    /**
     * Takes only userId and delivers a QrCodeInfo.
     */
    void requestQrCode(String userId,
                    BaseNetCallback<QrCodeInfo> subscriber);


    void requestNotice(String userId,
                      BaseNetCallback<NoticeDetail> subscriber);
}
