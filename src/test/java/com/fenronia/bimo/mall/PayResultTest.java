package com.fenronia.bimo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.dialog.PayFailedDialog;
import com.fenronia.bimo.ui.dialog.PaySuccessDialog;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.wxapi.CWXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The WeChat pay entry asks the server about the order: unpaid stays unpaid, paid shows success.
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest extends SignedInTestBase {

    private CWXPayEntryActivity answer(int errCode) {
        CWXPayEntryActivity a = open(CWXPayEntryActivity.class);
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        CWXPayEntryActivity.orderId = "SN1";
        a.onResp(resp);
        return a;
    }

    @Test
    public void unpaidOrderShowsFailureAndPaidShowsSuccess() {
        UserPreferences.setPayStatus(com.fenronia.bimo.MyApplication.getInstance(), "no");
        CWXPayEntryActivity a = answer(BaseResp.ErrCode.ERR_OK);
        await("failure", () -> shownDialog() instanceof PayFailedDialog);
        assertNotEquals("yes", UserPreferences.getPayStatus(a));
        click(shownDialog().findViewById(R.id.pay_result_finish));
        assertTrue(a.isFinishing());

        server.markPaid(userId);
        CWXPayEntryActivity b = answer(BaseResp.ErrCode.ERR_OK);
        await("success", () -> shownDialog() instanceof PaySuccessDialog);
        assertEquals("yes", UserPreferences.getPayStatus(b));
    }

    @Test
    public void cancelledPayJustCloses() {
        CWXPayEntryActivity a = answer(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(a.isFinishing());
    }
}
