/*
 * Receives the WeChat SDK's payment callback for this app and confirms the order with the server
 * before telling the user the outcome. onCreate and onNewIntent pass each incoming intent to
 * IWXAPI.handleIntent, which calls back onResp. A successful response triggers checkPayResult for
 * the static orderId, and the server's result code picks the success or failure dialog. Either
 * dialog finishes the activity when dismissed, and a non-OK response finishes it at once.
 */
package com.fenronia.bimo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.PaySyncResult;
import com.fenronia.bimo.ui.dialog.PayFailedDialog;
import com.fenronia.bimo.ui.dialog.PayResultDialog;
import com.fenronia.bimo.ui.dialog.PaySuccessDialog;
import com.fenronia.bimo.util.UserSession;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class CWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI wxApi;
    public final static String ACTION_WXPAY_RESULT = "bimozaixian.shufa.ACTION_WXPAYRESULT";
    public final static String WXPAY_RESULT_KEY = "wxpay_result";

    /**
     * The order number of the WeChat order FillAddressActivity placed last; onResp sends it to
     * checkPayResult as the order to verify.
     */
    public static String orderId = "";

    private PayResultDialog successDialog;
    private PayResultDialog failureDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        wxApi.handleIntent(getIntent(), this);
        successDialog = new PaySuccessDialog(this, R.style.DialogPayResult);
        failureDialog = new PayFailedDialog(this, R.style.DialogPayResult);
        // Dismissing either dialog closes this activity, so the result screen stays open only as
        // long as the dialog shown.
        successDialog.setOnDismissListener(dialog -> finish());
        failureDialog.setOnDismissListener(dialog -> finish());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() on the newest intent, and handleIntent then dispatches the
        // new callback to onResp.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any errCode other than ERR_OK, such as a user cancel, closes the activity without
        // showing a dialog.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ActivityScopedRegistry.getInstance()
                    .getCourseRepository(this.getClass())
                    .checkPayResult(UserSession.getInstance().getStoredString(this), orderId, new BaseNetSubscriber<PaySyncResult>(this) {
                        @Override
                        public void onSuccess(PaySyncResult result) {
                            handlePayResult(result);
                        }

                        @Override
                        public void onRequestError(Throwable e, String i) {
                            // A failed request shows the failure dialog, whose dismiss listener
                            // then finishes the activity.
                            super.onRequestError(e, i);
                            failureDialog.show();
                            Log.i("pay", "眼前失败");
                            e.printStackTrace();
                        }
                    });
        } else {
            finish();
        }
    }

    private void handlePayResult(PaySyncResult psn) {
        Log.i("pay", psn.toString());
        // Only a result of "0" counts as paid; any other value shows the failure dialog instead.
        if (psn.getResult().equals("0")) {
            // Runs only after the server confirms payment, clearing the session's address entry
            // with the flag "yes" before the success dialog appears.
            UserSession.getInstance().clearAddress(this, "yes");
            successDialog.show();
        } else {
            failureDialog.show();
        }
    }
}
