/*
 * Sends the personal-centre requests of UserApi as asynchronous Retrofit calls on ShopApi. A
 * request packs its arguments into a String map and turns it into a body with toRequestBody. It
 * then gets a ShopApi call from the ActivityRegistry singleton, registers the call under the
 * screen class it belongs to, and enqueues it with the caller's subscriber. Results reach the
 * caller only through that subscriber. Services come either from create(ShopApi.class) or from a
 * builder with BimoConverterFactory, and every call whose type wraps ApiResponse uses the builder.
 * exchange alone writes its JSON body by hand.
 */
package com.fenronia.bimo.data.remote;

import com.fenronia.bimo.common.util.Logger;
import com.fenronia.bimo.data.ActivityRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.converter.BimoConverterFactory;
import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.CartItem;
import com.fenronia.bimo.data.entity.IntegralItem;
import com.fenronia.bimo.data.entity.PayStatusInfo;
import com.fenronia.bimo.data.entity.PersonDetail;
import com.fenronia.bimo.data.entity.PromotionIntegral;
import com.fenronia.bimo.data.entity.QrCodeInfo;
import com.fenronia.bimo.data.entity.ShippingInfo;
import com.fenronia.bimo.data.entity.SignInResult;
import com.fenronia.bimo.data.entity.WithdrawResult;
import com.fenronia.bimo.data.api.ShopApi;
import com.fenronia.bimo.data.service.api.UserApi;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.activity.mall.MallActivity;
import com.fenronia.bimo.ui.activity.vip.MyIntegralActivity;
import com.fenronia.bimo.ui.activity.vip.VipInfoActivity;
import com.fenronia.bimo.ui.activity.vip.WithdrawActivity;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * 个人中心数据层
 */

public class UserServiceImpl extends BaseService implements UserApi {

    // 更新个人用户信息
    @Override
    public void updatePersonDetail(String userId, String trueName, String headPic, String nickName, String sex,
                               String signature, String userPhone, String childName, String school,
                               String homeAddress, String zipCode, String grade, String classes, BaseNetSubscriber<BaseResponse>
            subscriber) {
        // The map keys are the server's field names. HashMap accepts null values, so a null
        // argument is put into the map like any other, and toRequestBody decides what is sent for
        // it.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("trueName", trueName);
        params.put("headPic", headPic);
        params.put("nickName", nickName);
        params.put("sex", sex);
        params.put("signature", signature);
        params.put("userPhone", userPhone);
        params.put("childName", childName);
        params.put("school", school);
        params.put("homeAddress", homeAddress);
        params.put("zipCode", zipCode);
        params.put("grade", grade);
        params.put("classes", classes);
        //网络请求
        Call<BaseResponse> call = ActivityRegistry.getInstance().create(ShopApi.class).updateUserPerson(toRequestBody(params));
        // The call is registered under VipInfoActivity before call.enqueue starts it. Keep this order so
        // every started call is already held by the registry.
        ActivityRegistry.getInstance().addCall(VipInfoActivity.class, call);
        // enqueue returns at once and the reply or failure arrives later, so code after this line
        // cannot rely on the result.
        call.enqueue(subscriber);
    }

    // 获取个人用户信息
    @Override
    public void getPersonDetail(String userId, BaseNetSubscriber<PersonDetail>
            subscriber) {
        HashMap<String, String> params = new HashMap<>();
        // The key here is user_id, where the other requests in this class use userId.
        params.put("user_id", userId);
        //网络请求
        Call<PersonDetail> call = ActivityRegistry.getInstance().create(ShopApi.class).getPersonDetail(toRequestBody(params));
        ActivityRegistry.getInstance().addCall(VipInfoActivity.class, call);
        call.enqueue(subscriber);
    }

    //获取商品信息
    @Override
    public void getShoppingGoods(String goodsTitle, String pageNo, String pageSize, BaseNetCallback<BaseEntity<CartItem>> subscriber) {
        // goodsTitle, pageNo and pageSize are passed through as given, and no paging arithmetic is
        // done here.
        HashMap<String, String> params = new HashMap<>();
        params.put("goodsTitle", goodsTitle);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        //网络请求
        Call<ApiResponse<BaseEntity<CartItem>>> call = ActivityRegistry.getInstance().newBuilder().setConverterFactory(BimoConverterFactory.create()).createService(ShopApi.class).getShoppingGoods(toRequestBody(params));
        // The goods list and exchange are both registered under MallActivity, so they belong to
        // the same screen's set of calls.
        ActivityRegistry.getInstance().addCall(MallActivity.class, call);
        call.enqueue(subscriber);
    }

    //提交支付订单
    @Override
    public void exchange(String userId, String type, String price, JSONArray data, BaseNetSubscriber<ShippingInfo> subscriber) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("type", type);
        params.put("price", price);
        // Gson turns the three fields into a JSON object string. For example, userId "7", type "1"
        // and price "20" give {"userId":"7","type":"1","price":"20"}, with keys in HashMap order
        // rather than put order.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(params);
        try {
            // Parsing the string back into a JSONObject lets data be added as a real JSON array,
            // so the body holds "data":[...] rather than a quoted string.
            JSONObject obj = new JSONObject(jsonStr);
            obj.put("data",data);
            JSONObject jsonObject = new JSONObject();
            // The whole payload sits under "APIDATA". This request does not go through toRequestBody.
            jsonObject.put("APIDATA", obj);
            //网络请求
            Call<ShippingInfo> call = ActivityRegistry.getInstance().newBuilder().setConverterFactory(BimoConverterFactory.create()).createService(ShopApi.class)
                    .exchangeGoods(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()));
            // The body is sent with the media type application/json and charset UTF-8.
            ActivityRegistry.getInstance().addCall(MallActivity.class, call);
            call.enqueue(subscriber);
        } catch (JSONException e) {
            // On a JSONException only a log line is written. No call is created, registered or
            // enqueued, and the subscriber is never invoked.
            Logger.e("dev", "解析异常");
        }
    }

    @Override
    public void queryRecordDetail(String userId, BaseNetSubscriber<QrCodeInfo>
            subscriber) {

    }

    @Override
    public void signIn(String userId, BaseNetSubscriber<SignInResult> subscriber) {
        // Only userId is sent, and the reply is read as SignInResult through the
        // BimoConverterFactory service.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        //网络请求
        Call<SignInResult> call = ActivityRegistry.getInstance().newBuilder().setConverterFactory(BimoConverterFactory.create()).createService(ShopApi.class).addSignIn(toRequestBody(params));
        ActivityRegistry.getInstance().addCall(MainActivity.class, call);
        call.enqueue(subscriber);
    }

    //我的比茉金币
    @Override
    public void getStudyIntegral(String userId, String pageNo, String pageSize, BaseNetCallback<IntegralItem> subscriber) {
        // pageNo and pageSize stay Strings with no checks, so the caller must give values the
        // server accepts.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        //网络请求
        Call<ApiResponse<IntegralItem>> call = ActivityRegistry.getInstance().newBuilder().setConverterFactory(BimoConverterFactory.create()).createService(ShopApi.class).getIntegralList(toRequestBody(params));
        // Both integral lists register under MyIntegralActivity.
        ActivityRegistry.getInstance().addCall(MyIntegralActivity.class, call);
        call.enqueue(subscriber);
    }

    //获取积分记录
    @Override
    public void getPromoteIntegral(String userId, String pageNo, String pageSize, BaseNetCallback<PromotionIntegral> subscriber) {
        // The fields are the same as in getStudyIntegral, but they go to the getPromotionIntegral
        // endpoint and come back as PromotionIntegral.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        //网络请求
        Call<ApiResponse<PromotionIntegral>> call = ActivityRegistry.getInstance().newBuilder().setConverterFactory(BimoConverterFactory.create()).createService(ShopApi.class).getPromotionIntegral(toRequestBody(params));
        ActivityRegistry.getInstance().addCall(MyIntegralActivity.class, call);
        call.enqueue(subscriber);
    }

    @Override
    public void withdraw(String userId, String price, String putForwardType, BaseNetSubscriber<WithdrawResult> subscriber) {
        // price is sent as the caller's String, so any formatting or validation happens before
        // this method.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("price", price);
        params.put("putForwardType", putForwardType);
        //网络请求
        Call<WithdrawResult> call = ActivityRegistry.getInstance().create(ShopApi.class).putForward(toRequestBody(params));
        // Registered under WithdrawActivity. Like updatePersonDetail, this call comes from
        // create(ShopApi.class) without BimoConverterFactory.
        ActivityRegistry.getInstance().addCall(WithdrawActivity.class, call);
        call.enqueue(subscriber);
    }

    @Override
    public void queryMessages(String userId, BaseNetCallback<PayStatusInfo> subscriber) {
        // Only userId is sent, to getPayStatusInfo, and the reply is an ApiResponse of
        // PayStatusInfo.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        //网络请求
        Call<ApiResponse<PayStatusInfo>> call = ActivityRegistry.getInstance().newBuilder().setConverterFactory(BimoConverterFactory.create()).createService(ShopApi.class).getPayStatusInfo(toRequestBody(params));
        // Registered under MainActivity, the same screen as signIn.
        ActivityRegistry.getInstance().addCall(MainActivity.class, call);
        call.enqueue(subscriber);
    }
}
