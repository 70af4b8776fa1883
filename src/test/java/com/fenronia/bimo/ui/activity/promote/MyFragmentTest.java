/*
 * Drives the My tab of MainActivity against the shared test server. Each test signs a user in with
 * a stored profile (or none) and switches the main screen to the tab. It then reads the tab's
 * views and checks what a click starts, which dialog or toast appears and what the server stored.
 * Inside the sign-in test the order matters: the second tap gives the already-signed dialog only
 * because the first one succeeded on the same server state.
 */
package com.fenronia.bimo.ui.activity.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.dialog.SignSuccessDialog;
import com.fenronia.bimo.ui.dialog.SignedDialog;
import com.fenronia.bimo.ui.fragment.MyFragment;
import com.fenronia.bimo.ui.fragment.mall.MallFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The My tab: the stored user on resume, its sub-pages, and the daily sign-in with its dialogs.
 */
public class MyFragmentTest extends MainTabTestBase {

    @Test
    public void showsStoredUserAndOpensSubPages() {
        signIn("1", "13800000001", "{\"nickname\":\"小明\",\"signature\":\"天天练字\",\"img\":\"\"}");
        MainActivity main = main(R.id.main_tab_my);
        View page = shown(main, MyFragment.class).getView();
        assertEquals("小明", text(page, R.id.tv_account));
        assertEquals("天天练字", text(page, R.id.tv_signature));

        // rows and screens are parallel arrays. The row at index i must start the activity whose
        // name, after the com.fenronia.bimo.ui.activity prefix, is screens[i]. my_integral must
        // stay last because the intent it starts is reused after the loop.
        int[] rows = {R.id.service_fee, R.id.ll_my_setting, R.id.ll_my_kecheng, R.id.ll_my_practice, R.id.btn_edit,
                R.id.vip_info, R.id.my_generalize, R.id.info_notify, R.id.my_integral};
        String[] screens = {"serviceFee.TeachServiceActivity", "user.SetUpActivity", "user.MyLessonActivity",
                "user.MyPracticeActivity", "user.EditMyActivity", "vip.VipInfoActivity", "promote.PromoteActivity",
                "promote.InfoNotifyActivity", "vip.MyIntegralActivity"};
        Intent next = null;
        for (int i = 0; i < rows.length; i++) {
            click(page, rows[i]);
            // Takes the next queued start, so each pass checks only what that click just launched.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("com.fenronia.bimo.ui.activity." + screens[i], next.getComponent().getClassName());
        }
        // the points page answers OK: the main screen goes to the mall
        shadowOf(main).receiveResult(next, Activity.RESULT_OK, null);
        // Lets the main looper carry out the switch to the mall tab before the tab is looked up.
        idle();
        shown(main, MallFragment.class);
    }

    @Test
    public void emptyProfileFallsBackToPhoneAndDefaultSignature() {
        // nothing stored yet: the tab still opens
        signIn("3", "13800000003", null);
        View page = shown(main(R.id.main_tab_my), MyFragment.class).getView();
        assertEquals("13800000003", text(page, R.id.tv_account));
        // With no stored profile, the account row falls back to the signed-in phone and the
        // signature falls back to the built-in default.
        assertEquals("写好书法要先想好签名~", text(page, R.id.tv_signature));

        // Empty nickname and signature strings get the same fallbacks as a missing profile.
        signIn("3", "13800000003", "{\"nickname\":\"\",\"signature\":\"\"}");
        page = shown(main(R.id.main_tab_my), MyFragment.class).getView();
        assertEquals("13800000003", text(page, R.id.tv_account));
        assertEquals("写好书法要先想好签名~", text(page, R.id.tv_signature));
    }

    @Test
    public void signInShowsPointsAndDaysThenSignedDialog() {
        signIn("2", "13800000002", "{\"nickname\":\"小红\"}");
        View page = shown(main(R.id.main_tab_my), MyFragment.class).getView();
        click(page, R.id.my_sign);
        // The sign-in goes through the server, so the test polls until the success dialog is the
        // latest one.
        await("sign-in dialog", () -> ShadowDialog.getLatestDialog() instanceof SignSuccessDialog);
        Dialog success = ShadowDialog.getLatestDialog();
        assertTrue(success.isShowing());
        assertEquals("签到成功", text(success.getWindow().getDecorView(), R.id.prompt_title));
        CharSequence points = ((android.widget.TextView) success.findViewById(R.id.integral_count)).getText();
        assertTrue(points.toString(), points.toString().contains("+10学习积分"));
        // the earned points stand out from the sentence
        Spanned styled = (Spanned) points;
        int start = points.toString().indexOf("+10学习积分");
        // Exactly one span must cover the first character of the earned-points text.
        assertEquals(1, styled.getSpans(start, start + 1, Object.class).length);
        assertTrue(text(success.getWindow().getDecorView(), R.id.signed_days).contains("1"));
        // User 2 starts with 5 points on the server, and one sign-in adds 10, so 15 is stored.
        assertEquals(5 + 10, seeded("users", "userId", "2").get("integral").getAsInt());
        success.findViewById(R.id.close).performClick();

        click(page, R.id.my_sign);
        await("signed dialog", () -> ShadowDialog.getLatestDialog() instanceof SignedDialog);
        assertEquals("已签到", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.prompt_title));
        // The repeated sign-in on the same day credits nothing, so the stored total stays 15.
        assertEquals(15, seeded("users", "userId", "2").get("integral").getAsInt());
    }

    @Test
    public void signInOfUnknownUserToastsFailure() {
        signIn("99", "13900000000", "{\"nickname\":\"x\"}");
        View page = shown(main(R.id.main_tab_my), MyFragment.class).getView();
        click(page, R.id.my_sign);
        await("failure toast", () -> "签到失败".equals(ShadowToast.getTextOfLatestToast()));
        Dialog latest = ShadowDialog.getLatestDialog();
        // getLatestDialog may be null here, and instanceof is false for null, so the test only
        // demands that neither sign-in dialog appeared.
        assertFalse(latest instanceof SignSuccessDialog || latest instanceof SignedDialog);
    }
}
