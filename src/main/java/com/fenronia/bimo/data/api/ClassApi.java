/*
 * Declares the class-related requests: sign-in, personal detail, withdrawal, saving class info,
 * shipping, QR code, integral items, promotion integral, cart items and pay status. Every method
 * returns void and hands its result to a callback. The first six methods use BaseNetSubscriber and
 * the last four use BaseNetCallback, so callers need the matching callback kind for each.
 */
package com.fenronia.bimo.data.api;

import org.json.JSONArray;

import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.CartItem;
import com.fenronia.bimo.data.entity.IntegralItem;
import com.fenronia.bimo.data.entity.PersonDetail;
import com.fenronia.bimo.data.entity.PayStatusInfo;
import com.fenronia.bimo.data.entity.PromotionIntegral;
import com.fenronia.bimo.data.entity.QrCodeInfo;
import com.fenronia.bimo.data.entity.ShippingInfo;
import com.fenronia.bimo.data.entity.SignInResult;
import com.fenronia.bimo.data.entity.WithdrawResult;

public interface ClassApi {
    void signIn(String userId, BaseNetSubscriber<SignInResult> callback);

    void getPersonDetail(String userId, BaseNetSubscriber<PersonDetail> callback);

    void withdraw(String userId, String taskId, String money, BaseNetSubscriber<WithdrawResult> callback);

    /**
     * Thirteen String fields come before the callback, from userId through flg, all of the same
     * type. Swapping two of them still compiles, so callers must keep the declared order exactly.
     */
    void saveClassInfo(String userId, String email, String nickName, String taskId, String typeId,
                       String address, String contacts, String code, String sheng, String shi,
                       String qu, String address_num, String flg, BaseNetSubscriber<BaseResponse> callback);

    /**
     * addressIds is the only argument in this interface, apart from the callbacks, that is not a
     * String; it is an org.json JSONArray.
     */
    void submitShipping(String orderId, String integral, String userId, JSONArray addressIds,
                        BaseNetSubscriber<ShippingInfo> callback);

    void getQrCodeAsync(String flg, BaseNetSubscriber<QrCodeInfo> callback);

    void listIntegralItems(String taskId, String userId, String batch, BaseNetCallback<IntegralItem> callback);

    void getPromotionIntegral(String userId, String pageNo, String pageSize, BaseNetCallback<PromotionIntegral> callback);

    /**
     * The cart result arrives wrapped as BaseEntity<CartItem> rather than as a bare CartItem.
     */
    void listCartItems(String userId, String typeId, String status, BaseNetCallback<BaseEntity<CartItem>> callback);

    void getPayStatusInfo(String userId, BaseNetCallback<PayStatusInfo> callback);
}
