/*
 * Declares the personal-centre requests. Each one is asynchronous and returns nothing. The
 * integral lists, goods and messages report through BaseNetCallback, and the other methods report
 * through BaseNetSubscriber. UserServiceImpl implements this interface against ShopApi and
 * registers each call under a screen class before it starts.
 */
package com.fenronia.bimo.data.service.api;

import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.PayStatusInfo;
import com.fenronia.bimo.data.entity.CartItem;
import com.fenronia.bimo.data.entity.PromotionIntegral;
import com.fenronia.bimo.data.entity.SignInResult;
import com.fenronia.bimo.data.entity.IntegralItem;
import com.fenronia.bimo.data.entity.PersonDetail;
import com.fenronia.bimo.data.entity.WithdrawResult;
import com.fenronia.bimo.data.entity.ShippingInfo;
import com.fenronia.bimo.data.entity.QrCodeInfo;

import org.json.JSONArray;

/**
 * 个人中心数据层
 */

public interface UserApi extends BaseApi {


    /**
     * pageNo and pageSize are Strings with no range checks. getPromoteIntegral takes them in the
     * same order.
     */
    void getStudyIntegral(String userId,
                           String pageNo,
                           String pageSize,
                           BaseNetCallback<IntegralItem> subscriber);

    /**
     * Takes the same paging arguments in the same order as getStudyIntegral, and at this level
     * only the result type PromotionIntegral differs.
     */
    void getPromoteIntegral(String userId,
                              String pageNo,
                              String pageSize,
                              BaseNetCallback<PromotionIntegral> subscriber);

    /**
     * Only userId is sent, and the reply is PayStatusInfo.
     */
    void queryMessages(String userId, BaseNetCallback<PayStatusInfo> subscriber);

    void signIn(String userId, BaseNetSubscriber<SignInResult> subscriber);

    /**
     * Thirteen positional String fields come before the subscriber. Swapped arguments still
     * compile, so callers must match this order exactly.
     */
    void updatePersonDetail(String userId,
                           String trueName,
                           String headPic,
                           String nickName,
                           String sex,
                           String signature,
                           String userPhone,
                           String childName,
                           String school,
                           String homeAddress,
                           String zipCode,
                           String grade,
                           String classes,
                           BaseNetSubscriber<BaseResponse>
                                   subscriber);

    /**
     * The parameter is named user_id here, while the implementation names it userId and sends it
     * under the key user_id.
     */
    void getPersonDetail(String user_id, BaseNetSubscriber<PersonDetail>
        subscriber);

    void queryRecordDetail(String userId, BaseNetSubscriber<QrCodeInfo>
        subscriber);

    /**
     * goodsTitle comes first, then the pageNo and pageSize Strings, and results are wrapped in
     * BaseEntity of CartItem.
     */
    void getShoppingGoods(String goodsTitle, String pageNo,
                       String pageSize, BaseNetCallback<BaseEntity<CartItem>> subscriber);

    // 提交支付订单
    void exchange(String userId,
                         String type,
                         String price,
                         JSONArray data,
                         BaseNetSubscriber<ShippingInfo> subscriber);

    // 提交提现申请
    void withdraw(String userId,
                      String price,
                      String putForwardType,
                      BaseNetSubscriber<WithdrawResult> subscriber);
}
