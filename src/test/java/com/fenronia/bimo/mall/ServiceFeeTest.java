/*
 * Walks the teaching-service fee through TeachServiceActivity, FillAddressActivity, the WeChat pay
 * entry and DealRecordActivity against the test server, with the WeChat API replaced by a shadow
 * that records requests. The unpaid test runs the whole order: the address form posts to the
 * server, an order is created and one pay request is sent. The pay result only counts as success
 * after the server marks the user paid. The paid test checks the opened state and the records
 * screen. Both tests log in as a set user first, and read the pay status kept in UserPreferences
 * to follow what the screens fetched.
 */
package com.fenronia.bimo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.activity.serviceFee.DealRecordActivity;
import com.fenronia.bimo.ui.activity.serviceFee.FillAddressActivity;
import com.fenronia.bimo.ui.activity.serviceFee.TeachServiceActivity;
import com.fenronia.bimo.ui.dialog.PayFailedDialog;
import com.fenronia.bimo.ui.dialog.PaySuccessDialog;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.wxapi.CWXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * The teaching-service fee: pay status, the shipping address, the WeChat order and its pay result
 * (unpaid until the server says paid), and the transaction records.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFeeTest extends SignedInTestBase {

    /** WeChat, the host of the pay: its API records the requests sent to it. */
    @Implements(WXAPIFactory.class)
    public static class ShadowWXAPIFactory {
        /**
         * It is static so that every WXAPI the app creates shares it, and the test can read it
         * after the app sends its request.
         */
        static final List<BaseReq> sent = new ArrayList<>();

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            // A dynamic proxy stands in for the API: sendReq calls are recorded, methods returning
            // boolean answer true, and all others return null.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (p, m, args) -> {
                if (m.getName().equals("sendReq")) {
                    sent.add((BaseReq) args[0]);
                }
                return m.getReturnType() == boolean.class ? Boolean.TRUE : null;
            });
        }
    }

    /** WeChat answers that the pay went through; the pay result screen asks the server. */
    private CWXPayEntryActivity wechatAnswersPaid() {
        CWXPayEntryActivity a = open(CWXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        a.onResp(resp);
        return a;
    }

    /**
     * The shadow only takes effect because the openapi package is instrumented in the Config
     * below.
     */
    @Test
    @Config(shadows = ShadowWXAPIFactory.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
    public void unpaidUserFillsTheAddressAndTheOrderStaysUnpaid() {
        // User 3 starts out unpaid on the test server.
        userId = "3";
        logIn();
        TeachServiceActivity t = open(TeachServiceActivity.class);
        await("status", () -> text(t, R.id.teach_service_status).equals("未开通"));
        assertEquals(View.VISIBLE, t.findViewById(R.id.teach_service_pay).getVisibility());
        click(t, R.id.teach_service_pay);
        Intent fill = Shadows.shadowOf(t).getNextStartedActivityForResult().intent;
        assertEquals(FillAddressActivity.class.getName(), fill.getComponent().getClassName());

        // The phone number passed in the intent must appear already filled in on the form.
        FillAddressActivity f = open(FillAddressActivity.class, fill.putExtra("phoneNum", "13800000003"));
        assertEquals("13800000003", text(f, R.id.fill_address_phone));
        // Submitting with the name, area and detail left empty is refused with a toast.
        click(f, R.id.fill_address_submit);
        assertEquals("请填写完整的收货信息", toast());
        ((EditText) f.findViewById(R.id.fill_address_name)).setText("李雷");
        ((EditText) f.findViewById(R.id.fill_address_area)).setText("北京市海淀区");
        ((EditText) f.findViewById(R.id.fill_address_detail)).setText("中关村大街2号");
        click(f, R.id.fill_address_submit);
        // A complete form saves the address on the server, creates an order and sends the WeChat
        // pay request before the form closes.
        await("order", () -> f.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(f).getResultCode());
        assertEquals("北京市海淀区", user("3").get("shiparea").getAsString());
        assertEquals("中关村大街2号", user("3").get("shipaddress").getAsString());
        JsonArray orders = server.state().getAsJsonArray("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals(1, ShadowWXAPIFactory.sent.size());
        // The request carries the prepay id of the latest order, and the entry screen's static
        // orderId holds that order's sn.
        assertEquals(order.get("prepayid").getAsString(), ((PayReq) ShadowWXAPIFactory.sent.get(0)).prepayId);
        assertEquals(order.get("sn").getAsString(), CWXPayEntryActivity.orderId);

        // WeChat reports paid but the server still has user 3 unpaid, so the result screen shows
        // failure.
        CWXPayEntryActivity unpaid = wechatAnswersPaid();
        await("failure", () -> shownDialog() instanceof PayFailedDialog);
        click(shownDialog().findViewById(R.id.pay_result_finish));
        assertTrue(unpaid.isFinishing());
        // the status the screen fetches again once the address is in, awaited before the server is told paid
        UserPreferences.clearPayStatus(t);
        Shadows.shadowOf(t).receiveResult(fill, Activity.RESULT_OK, null);
        await("status again", () -> "no".equals(UserPreferences.getPayStatus(t)) && text(t, R.id.teach_service_status).equals("未开通"));
        assertEquals("no", user("3").get("payStatus").getAsString());

        // Only once the server marks the user paid does the same WeChat answer bring up the
        // success dialog and store yes.
        server.markPaid("3");
        CWXPayEntryActivity paid = wechatAnswersPaid();
        await("success", () -> shownDialog() instanceof PaySuccessDialog);
        assertEquals("yes", UserPreferences.getPayStatus(paid));
    }

    @Test
    public void paidUserSeesItAndTheRecordsOpen() {
        // User 2 is marked paid on the server before the screen opens.
        userId = "2";
        logIn();
        server.markPaid("2");
        TeachServiceActivity t = open(TeachServiceActivity.class);
        await("status", () -> text(t, R.id.teach_service_status).equals("已开通"));
        assertEquals(View.GONE, t.findViewById(R.id.teach_service_pay).getVisibility());
        assertEquals("yes", UserPreferences.getPayStatus(t));
        click(t, R.id.teach_service_record);
        Intent records = Shadows.shadowOf(t).getNextStartedActivity();
        DealRecordActivity d = open(DealRecordActivity.class, records);
        // Either outcome passes: the records list may be empty or may have rows.
        await("records", () -> d.findViewById(R.id.deal_record_empty).getVisibility() == View.VISIBLE
                || ((android.support.v7.widget.RecyclerView) d.findViewById(R.id.deal_record_list)).getAdapter().getItemCount() > 0);
        // Finishing the service screen sets RESULT_OK for its caller.
        t.finish();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(t).getResultCode());
        assertTrue(t.isFinishing());
    }
}
