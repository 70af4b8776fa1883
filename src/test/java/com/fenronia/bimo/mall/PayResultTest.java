/*
 * Opens the WeChat pay entry screen, hands it a cancelled pay response directly, and checks that
 * the screen finishes.
 */
package com.fenronia.bimo.mall;

import static org.junit.Assert.assertTrue;

import com.fenronia.bimo.wxapi.CWXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The WeChat pay entry: a cancelled pay just closes (ServiceFeeTest checks a paid answer with the
 * server, unpaid and paid).
 */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest extends SignedInTestBase {

    @Test
    public void cancelledPayJustCloses() {
        CWXPayEntryActivity a = open(CWXPayEntryActivity.class);
        PayResp resp = new PayResp();
        // The user-cancel code is what sends the screen straight to finishing.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        a.onResp(resp);
        assertTrue(a.isFinishing());
    }
}
