package com.fenronia.bimo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.activity.serviceFee.DealRecordActivity;
import com.fenronia.bimo.ui.activity.serviceFee.FillAddressActivity;
import com.fenronia.bimo.ui.activity.serviceFee.TeachServiceActivity;
import com.fenronia.bimo.util.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The teaching-service fee: pay status, the shipping address and the order (which stays unpaid),
 * and the transaction records.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceFeeTest extends SignedInTestBase {

    @Test
    public void unpaidUserFillsTheAddressAndTheOrderStaysUnpaid() {
        userId = "3";
        logIn();
        TeachServiceActivity t = open(TeachServiceActivity.class);
        await("status", () -> text(t, R.id.teach_service_status).equals("未开通"));
        assertEquals(View.VISIBLE, t.findViewById(R.id.teach_service_pay).getVisibility());
        click(t, R.id.teach_service_pay);
        Intent fill = Shadows.shadowOf(t).getNextStartedActivityForResult().intent;
        assertEquals(FillAddressActivity.class.getName(), fill.getComponent().getClassName());

        FillAddressActivity f = open(FillAddressActivity.class, fill.putExtra("phoneNum", "13800000003"));
        assertEquals("13800000003", text(f, R.id.fill_address_phone));
        click(f, R.id.fill_address_submit);
        assertEquals("请填写完整的收货信息", toast());
        ((EditText) f.findViewById(R.id.fill_address_name)).setText("李雷");
        ((EditText) f.findViewById(R.id.fill_address_area)).setText("北京市海淀区");
        ((EditText) f.findViewById(R.id.fill_address_detail)).setText("中关村大街2号");
        click(f, R.id.fill_address_submit);
        await("order", () -> f.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(f).getResultCode());
        assertEquals("北京市海淀区", user("3").get("shiparea").getAsString());
        assertEquals("中关村大街2号", user("3").get("shipaddress").getAsString());

        Shadows.shadowOf(t).receiveResult(fill, Activity.RESULT_OK, null);
        await("status again", () -> !"yes".equals(UserPreferences.getPayStatus(t)) && text(t, R.id.teach_service_status).equals("未开通"));
        assertEquals("no", user("3").get("payStatus").getAsString());
    }

    @Test
    public void paidUserSeesItAndTheRecordsOpen() {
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
        await("records", () -> d.findViewById(R.id.deal_record_empty).getVisibility() == View.VISIBLE
                || ((android.support.v7.widget.RecyclerView) d.findViewById(R.id.deal_record_list)).getAdapter().getItemCount() > 0);
        t.finish();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(t).getResultCode());
        assertTrue(t.isFinishing());
    }
}
