/*
 * Two network steps in a fixed order. submitAddress checks the four fields and saves the address,
 * and only when that succeeds does createOrder ask the server for a WeChat order. The order's
 * payment fields are copied into a PayReq and sent through the WeChat SDK, and the order number is
 * left in CWXPayEntryActivity.orderId. The screen then closes with RESULT_OK, which means the
 * order was submitted, not paid.
 */
package com.fenronia.bimo.ui.activity.serviceFee;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.AddressInfo;
import com.fenronia.bimo.data.entity.OrderResponse;
import com.fenronia.bimo.wxapi.CWXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 填写收货地址: saves the shipping address (pay/address), then places the teaching-service order with
 * WeChat pay (pay/wxpayCreateOrder) and hands its prepay to WeChat; CWXPayEntryActivity checks the
 * order when WeChat answers, and the pay status stays as the server says. Opened after
 * registration with the phone in "phoneNum", and from TeachServiceActivity.
 */
public class FillAddressActivity extends BaseAppViewActivity {

    /**
     * The WeChat app id, as CWXPayEntryActivity names it.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * The payer IP the WeChat order takes; the app has no address of its own to hand, so loopback.
     */
    private static final String CLIENT_IP = "127.0.0.1";

    private EditText nameEdit;

    private EditText phoneEdit;

    private EditText areaEdit;

    private EditText addressEdit;

    private Button submitButton;

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_fill_address);
        setTitle("填写收货地址");
        nameEdit = (EditText) findViewById(R.id.fill_address_name);
        phoneEdit = (EditText) findViewById(R.id.fill_address_phone);
        areaEdit = (EditText) findViewById(R.id.fill_address_area);
        addressEdit = (EditText) findViewById(R.id.fill_address_detail);
        submitButton = (Button) findViewById(R.id.fill_address_submit);
        // The phone is filled in only when the opener passed "phoneNum"; the user can still edit
        // it.
        if (extras != null && extras.getString("phoneNum") != null) {
            phoneEdit.setText(extras.getString("phoneNum"));
        }
    }

    @Override
    public void initListener() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAddress();
            }
        });
    }

    private void submitAddress() {
        // All four fields must pass isEmpty's check; if any fails, nothing is sent.
        if (isEmpty(getText(nameEdit)) || isEmpty(getText(phoneEdit)) || isEmpty(getText(areaEdit)) || isEmpty(getText(addressEdit))) {
            showToast("请填写完整的收货信息");
            return;
        }
        // The API takes phone, address, area, then name, which is not the order of the form.
        ActivityScopedRegistry.getInstance().getOrderApi(getClass()).submitAddress(userId(), getText(phoneEdit), getText(addressEdit), getText(areaEdit), getText(nameEdit), new BaseNetSubscriber<AddressInfo>(this) {
            @Override
            public void onSuccess(AddressInfo result) {
                createOrder();
            }
        });
    }

    private void createOrder() {
        // Runs only after the address save succeeds, so a failed save never creates an order.
        ActivityScopedRegistry.getInstance().getOrderApi(getClass()).createWxpayOrder(userId(), APP_ID, CLIENT_IP, new BaseNetSubscriber<OrderResponse>(this) {
            @Override
            public void onSuccess(OrderResponse order) {
                PayReq req = new PayReq();
                req.appId = order.getAppid();
                req.partnerId = order.getPartnerid();
                req.prepayId = order.getPrepayid();
                req.nonceStr = order.getNoncestr();
                req.packageValue = order.getPackageValue();
                req.timeStamp = order.getTimestamp();
                req.sign = order.getSign();
                // Set before sendReq so the value is already there when CWXPayEntryActivity gets
                // WeChat's reply.
                CWXPayEntryActivity.orderId = order.getSn();
                IWXAPI api = WXAPIFactory.createWXAPI(FillAddressActivity.this, APP_ID);
                // Registers the app id with the SDK before the request is sent.
                api.registerApp(APP_ID);
                api.sendReq(req);
                showToast("订单已提交");
                // RESULT_OK marks the order as submitted; payment has not finished at this point.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
