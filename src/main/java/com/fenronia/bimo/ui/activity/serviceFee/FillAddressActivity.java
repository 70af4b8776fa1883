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
import com.fenronia.bimo.data.entity.PayOrder;

/**
 * 填写收货地址: saves the shipping address (pay/address), then creates the teaching-service order
 * (pay//payjsonObject). The order is paid outside this screen; the pay status stays as the server
 * says. Opened after registration with the phone in "phoneNum", and from TeachServiceActivity.
 */
public class FillAddressActivity extends BaseAppViewActivity {

    /**
     * The WeChat app id, as CWXPayEntryActivity names it, and the teaching-service fee in yuan.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String SERVICE_FEE = "0.01";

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
        if (isEmpty(getText(nameEdit)) || isEmpty(getText(phoneEdit)) || isEmpty(getText(areaEdit)) || isEmpty(getText(addressEdit))) {
            showToast("请填写完整的收货信息");
            return;
        }
        ActivityScopedRegistry.getInstance().getOrderApi(getClass()).submitAddress(userId(), getText(phoneEdit), getText(addressEdit), getText(areaEdit), getText(nameEdit), new BaseNetSubscriber<AddressInfo>(this) {
            @Override
            public void onSuccess(AddressInfo result) {
                createOrder();
            }
        });
    }

    private void createOrder() {
        ActivityScopedRegistry.getInstance().getOrderApi(getClass()).createPayOrder(APP_ID, SERVICE_FEE, new BaseNetSubscriber<PayOrder>(this) {
            @Override
            public void onSuccess(PayOrder order) {
                showToast("订单已提交");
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
