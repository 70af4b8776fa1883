/*
 * Covers the promotion tab in MainActivity and the screens it leads to: the counters it loads from
 * the server, the grade, QR and rules pages, the fill form with its bank-card page, and
 * PromoteActivity on its own. Results between screens are delivered by hand. The bank page's
 * result intent is read from its shadow and fed to the form, and the form's submit then writes the
 * bank, card number and alipay fields to the server's user record.
 */
package com.fenronia.bimo.ui.activity.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.fragment.promote.PromoteFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The promotion tab: its counters, the rules, and the fill form with the bank card page.
 */
public class PromoteFragmentTest extends MainTabTestBase {

    /**
     * Takes the next activity the app started and returns its class name relative to the package,
     * such as .ui.activity.promote.MyPromoteActivity. It throws a NullPointerException when
     * nothing was started.
     */
    private static String nextScreen() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next.getComponent().getShortClassName();
    }

    @Test
    public void tabShowsCountsAndOpensItsPages() {
        signIn("1", "13800000001", null);
        PromoteFragment tab = shown(main(R.id.main_tab_promote), PromoteFragment.class);
        View page = tab.getView();
        // The counters arrive from the server, so the test waits for the points text before
        // checking the people count.
        await("counts", () -> text(page, R.id.promote_integral_count).equals("推广积分: 150.5"));
        assertEquals("推广人数: 1人", text(page, R.id.promote_people_count));

        click(page, R.id.promote_grade);
        assertEquals(".ui.activity.promote.MyPromoteActivity", nextScreen());
        click(page, R.id.to_promote);
        assertEquals(".ui.activity.promote.MyQrCodeActivity", nextScreen());
        click(page, R.id.promote_rule);
        PromoteNoticeActivity rules = openNext(tab.getActivity(), PromoteNoticeActivity.class);
        assertEquals("推广规则", text(rules, R.id.title_text_view));
        assertTrue(texts(rules.getWindow().getDecorView()).contains("10推广积分"));
    }

    @Test
    public void fillFormShowsSavedInfoAndSendsBankCard() {
        signIn("1", "13800000001", null);
        PromoteFragment tab = shown(main(R.id.main_tab_promote), PromoteFragment.class);
        click(tab.getView(), R.id.promote_fill);
        PromoteFillActivity fill = openNext(tab.getActivity(), PromoteFillActivity.class);
        await("saved info", () -> text(fill, R.id.promote_user_name).equals("王明"));
        assertEquals("wx_wangming", text(fill, R.id.promote_we_chat));

        click(fill.getWindow().getDecorView(), R.id.promote_bank_info);
        // Peeks rather than takes, so the request stays queued; its intent is kept to answer the
        // form with the bank page's result later.
        Intent asked = shadowOf(fill).peekNextStartedActivityForResult().intent;
        EditBankInfoActivity bank = openNext(fill, EditBankInfoActivity.class);
        ((EditText) bank.findViewById(R.id.bank_number)).setText(" 6222020000001 ");
        ((EditText) bank.findViewById(R.id.bank_name)).setText("工商银行");
        // Back saves: the bank page sets RESULT_OK with the typed fields, and the form then shows
        // the number without its padding spaces.
        bank.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(bank).getResultCode());
        shadowOf(fill).receiveResult(asked, Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        assertEquals("6222020000001", text(fill, R.id.promote_bank_number));

        ((EditText) fill.findViewById(R.id.promote_alipay)).setText("ali_wm");
        click(fill.getWindow().getDecorView(), R.id.promote_submit);
        await("submitted", fill::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The submit stores, on user 1's server record, the card from the bank page and the alipay
        // typed in the form.
        JsonObject user = seeded("users", "userId", "1");
        assertEquals("6222020000001", user.get("bankNumber").getAsString());
        assertEquals("工商银行", user.get("bank").getAsString());
        assertEquals("ali_wm", user.get("alipay").getAsString());
    }

    @Test
    public void bankPageClearsItsFieldsAndReturnsThemTrimmed() {
        EditBankInfoActivity bank = open(EditBankInfoActivity.class, null);
        ((EditText) bank.findViewById(R.id.bank_number)).setText("123");
        ((EditText) bank.findViewById(R.id.bank_name)).setText(" 支行 ");
        // After clearing, the number comes back as an empty string, not null, and the name " 支行 "
        // comes back trimmed.
        click(bank.getWindow().getDecorView(), R.id.clear_bank_number);
        // The title's left view acts as back: it returns the fields and finishes the page.
        click(bank.getWindow().getDecorView(), R.id.title_left_view);
        Intent result = shadowOf(bank).getResultIntent();
        assertEquals("", result.getStringExtra(EditBankInfoActivity.BANK_NUMBER_KEY));
        assertEquals("支行", result.getStringExtra(EditBankInfoActivity.BANK_NAME_KEY));
        assertTrue(bank.isFinishing());
    }

    @Test
    public void activityFormShowsCountsAndKeepsZerosForUnknownUser() {
        signIn("1", "13800000001", null);
        PromoteActivity screen = open(PromoteActivity.class, null);
        await("counts", () -> text(screen, R.id.promote_people_count).equals("推广人数: 1人"));
        assertEquals("推广积分: 150.5", text(screen, R.id.promote_integral_count));

        signIn("99", "13900000000", null);
        PromoteActivity unknown = open(PromoteActivity.class, null);
        await("refusal", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused lookup leaves the counters at zero, formatted as 0人 and 0.0.
        assertEquals("推广人数: 0人", text(unknown, R.id.promote_people_count));
        assertEquals("推广积分: 0.0", text(unknown, R.id.promote_integral_count));
    }
}
