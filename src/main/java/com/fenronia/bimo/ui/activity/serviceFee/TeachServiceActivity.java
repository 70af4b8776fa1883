/*
 * Shows whether the teaching service is paid and lets an unpaid user go on to fill an address.
 * initData fetches the status, the pay button opens the address screen under REQUEST_ADDRESS, and
 * a RESULT_OK from that screen fetches the status again; the record row opens the transaction list
 * and expects no result. Every fetch hands the status to UserSession first and then to
 * showPayStatus, which sets the label and the button together so they never disagree.
 */
package com.fenronia.bimo.ui.activity.serviceFee;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.entity.PayStatus;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserSession;

/**
 * 教学服务费: shows whether the teaching service is paid ("yes"), leads to the shipping address and
 * the order, and to the transaction records. Always returns RESULT_OK, so the caller checks the pay
 * status again on return.
 */
public class TeachServiceActivity extends BaseAppViewActivity {

    /**
     * Request code for the address screen; onActivityResult reacts to this code only, so results
     * under other codes change nothing on the page.
     */
    private final int REQUEST_ADDRESS = 1;

    private TextView statusView;

    private Button payButton;

    private View recordView;

    /**
     * Uses startActivityForResult so the caller hears under its own requestCode when the page
     * closes.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TeachServiceActivity.class), requestCode);
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_teach_service);
        setTitle("教学服务");
        statusView = (TextView) findViewById(R.id.teach_service_status);
        payButton = (Button) findViewById(R.id.teach_service_pay);
        recordView = findViewById(R.id.teach_service_record);
    }

    @Override
    public void initData() {
        setResult(RESULT_OK);
        loadPayStatus();
    }

    @Override
    public void initListener() {
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openFillAddressForResult(TeachServiceActivity.this, REQUEST_ADDRESS);
            }
        });
        recordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openDealRecord(TeachServiceActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled address screen, or one closing with any code but RESULT_OK, leaves the shown
        // status as it was.
        if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            loadPayStatus();
        }
    }

    /**
     * The server's status is stored as MainPresenter stores it; only "yes" counts as paid.
     */
    private void loadPayStatus() {
        // The order API is taken from the registry for this activity's class; when the callback
        // brings a null status nothing is stored and the views keep whatever they showed before.
        ActivityScopedRegistry.getInstance().getOrderApi(getClass()).getTeachService(userId(), new BaseNetCallback<PayStatus>() {
            @Override
            protected void handleData(PayStatus status) {
                if (status != null) {
                    UserSession.getInstance().clearAddress(TeachServiceActivity.this, status.getPayStatus());
                    showPayStatus(status.getPayStatus());
                }
            }
        });
    }

    private void showPayStatus(String payStatus) {
        // TextUtils.equals treats null as unequal to "yes", so a missing status, or one such as
        // "no", shows 未开通 with the pay button visible, while "yes" shows 已开通 and hides the button.
        boolean paid = TextUtils.equals(payStatus, "yes");
        statusView.setText(paid ? "已开通" : "未开通");
        payButton.setVisibility(paid ? View.GONE : View.VISIBLE);
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
