/*
 * Sends service-fee requests: delivery address, payment orders, order sync, transaction history
 * and payment status. Bodies come in two forms. submitAddress, getDealRecords and getTeachService
 * use toRequestBody. createPayOrder, createWxpayOrder and cancelService post a JSON string built
 * with Gson as application/json. Those last two pay-order methods and getTeachService set a base
 * URL on their builder, and most calls are registered under a screen class before they are
 * enqueued.
 */
package com.fenronia.bimo.data.remote;

import android.app.Activity;

import com.fenronia.bimo.data.ActivityRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.api.PayApi;
import com.fenronia.bimo.data.api.UserCenterApi;
import com.fenronia.bimo.data.converter.BimoConverterFactory;
import com.fenronia.bimo.data.entity.AddressInfo;
import com.fenronia.bimo.data.entity.ApiResponse;
import com.fenronia.bimo.data.entity.OrderResponse;
import com.fenronia.bimo.data.entity.PayOrder;
import com.fenronia.bimo.data.entity.PayStatus;
import com.fenronia.bimo.data.entity.PaySyncResult;
import com.fenronia.bimo.data.entity.PriceHistoryResponse;
import com.fenronia.bimo.data.service.api.OrderApi;
import com.fenronia.bimo.ui.activity.serviceFee.DealRecordActivity;
import com.fenronia.bimo.ui.activity.serviceFee.FillAddressActivity;
import com.fenronia.bimo.ui.activity.serviceFee.TeachServiceActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import cn.saiz.net.factory.ErrorCallAdapterFactory;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceFeeRemoteDatasource extends BaseService implements OrderApi {

    @Override
    public void submitAddress(String userId, String mobile, String address, String area, String receiver, BaseNetSubscriber<AddressInfo> subscriber) {
        Map<String, String> params=new HashMap<>();
        params.put("userId" ,userId);
        // mobile is sent as phone and receiver as name, while userId, area and address keep their
        // names.
        params.put("phone", mobile);
        params.put("area", area);
        params.put("address", address);
        params.put("name", receiver);
        // withCallAdapter adds ErrorCallAdapterFactory before createApi builds PayApi.
        Call<AddressInfo> call = ActivityRegistry.getInstance().withCallAdapter(ErrorCallAdapterFactory.create()).createApi(PayApi.class).getPayAddress(toRequestBody(params));
        ActivityRegistry.getInstance().register(FillAddressActivity.class, call);
        call.enqueue(subscriber);
    }

    @Override
    public void createPayOrder(String APPID, String money, BaseNetSubscriber<PayOrder> subscriber) {
        Map<String, String> params=new HashMap<>();
        params.put("APPID",APPID);
        params.put("money", money);
        // Gson turns the map into JSON, so money stays a quoted string. APPID "a" and money "10"
        // become {"APPID":"a","money":"10"}, with keys in HashMap order.
        Call<PayOrder> call = ActivityRegistry.getInstance().newBuilder().baseUrl("https://api.service.example/").addFactory(GsonConverterFactory.create()).create(PayApi.class).createPayOrder(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params)));
        // Registered under FillAddressActivity, as is createWxpayOrder.
        ActivityRegistry.getInstance().register(FillAddressActivity.class, call);
        call.enqueue(subscriber);
    }

    @Override
    public void getServiceStub(String APPID, String out_trade_no, BaseNetSubscriber<PaySyncResult> subscriber) {
    }

    @Override
    public void createWxpayOrder(String userId, String appId, String ip, BaseNetSubscriber<OrderResponse> subscriber) {
        Map<String, String> params=new HashMap<>();
        params.put("userId",userId);
        // The appId argument goes under the uppercase key APPID, as in createPayOrder.
        params.put("APPID",appId);
        params.put("ip", ip);
        Call<OrderResponse> call = ActivityRegistry.getInstance().newBuilder().baseUrl("https://api.service.example/").addFactory(GsonConverterFactory.create()).create(PayApi.class).createWxpayOrder(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params)));
        ActivityRegistry.getInstance().register(FillAddressActivity.class, call);
        call.enqueue(subscriber);
    }

    @Override
    public void cancelService(String userId, String sn, BaseNetSubscriber<PaySyncResult> subscriber) {
        Map<String, String> params=new HashMap<>();
        // The JSON body is built as in createPayOrder, but the builder keeps the base URL it
        // starts with.
        params.put("userId",userId);
        params.put("sn",sn);
        // Posts to synchronizeWxpayOrder without registering the call.
        ActivityRegistry.getInstance().newBuilder().addFactory(GsonConverterFactory.create()).create(UserCenterApi.class).synchronizeWxpayOrder(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params))).enqueue(subscriber);
    }

    @Override
    public void getDealRecords(String userId, BaseNetSubscriber<PriceHistoryResponse> subscriber) {
        Map<String,String> params=new HashMap<>();
        params.put("userId", userId);
        // A form body through the plain createApi setup, registered under DealRecordActivity.
        Call<PriceHistoryResponse> call = ActivityRegistry.getInstance().createApi(PayApi.class).getTransactionRecords(toRequestBody(params));
        ActivityRegistry.getInstance().register(DealRecordActivity.class, call);
        call.enqueue(subscriber);
    }

    @Override
    public void getTeachService(String userId, BaseNetCallback<PayStatus> subscriber) {
        // Delegates with TeachServiceActivity as the screen the call is registered under.
        getTeachService(TeachServiceActivity.class, userId, subscriber);
    }

    @Override
    public void getTeachService(Class<? extends Activity> screen, String userId, BaseNetCallback<PayStatus> subscriber) {
        Map<String,String> params=new HashMap<>();
        params.put("userId", userId);
        // The PayStatus reply is wrapped in ApiResponse and decoded by BimoConverterFactory. The
        // screen parameter picks the class the call is registered under, so other screens can
        // issue this request.
        Call<ApiResponse<PayStatus>> call = ActivityRegistry.getInstance().newBuilder().baseUrl("https://api.service.example/").addFactory(BimoConverterFactory.create()).create(PayApi.class).getPayStatus(toRequestBody(params));
        ActivityRegistry.getInstance().register(screen, call);
        call.enqueue(subscriber);
    }
}
