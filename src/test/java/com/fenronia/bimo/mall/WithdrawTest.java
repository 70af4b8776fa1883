/*
 * Exercises the withdrawal screen for promotion points on the stub server. open puts the points on
 * the user's server record before launch and waits for the balance hint. confirm types an amount,
 * taps confirm and waits for whichever answer appears. The tests then read the field, the hint,
 * toasts, dialogs and the server's fraction to see whether points moved.
 */
package com.fenronia.bimo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.activity.vip.WithdrawActivity;
import com.fenronia.bimo.ui.dialog.NotFilledUserInfoDialog;
import com.fenronia.bimo.ui.dialog.WithdrawSuccessDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Withdrawing promotion points: the balance, the checks, the fee prompt and the server's answers.
 */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends SignedInTestBase {

    /**
     * Set by open(double) and used by every helper, so each test calls open before anything else.
     */
    private WithdrawActivity a;

    private EditText money() {
        return (EditText) a.findViewById(R.id.withdraw_money_edit);
    }

    private void open(double fraction) {
        // The balance has to be on the server before the screen starts, because the screen asks
        // for it as it opens; the hint text starting with the balance label shows that the answer
        // has arrived.
        user(userId).addProperty("fraction", fraction);
        a = open(WithdrawActivity.class);
        await("balance", () -> money().getHint() != null && money().getHint().toString().startsWith("可提现"));
    }

    /** Confirm re-reads the balance first; the checks (or the request) answer once it is back. */
    private void confirm(String amount) {
        // Cleared so that a toast left from the previous call cannot end the wait below.
        ShadowToast.reset();
        money().setText(amount);
        click(a, R.id.confirm);
        // A toast, a custom dialog or a showing alert each ends the wait, because which one the
        // screen shows depends on the amount and the method chosen.
        await("checks", () -> toast() != null || shownDialog() != null || (ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()));
    }

    @Test
    public void withdrawsToWeChatAndLowersTheBalance() {
        open(150.5);
        assertEquals("可提现150.5元", money().getHint().toString());
        // Fills in the whole balance in the same form the hint shows it: 150.5, with no trailing
        // zeros.
        click(a, R.id.withdraw_all);
        assertEquals("150.5", money().getText().toString());
        click(a, R.id.weixin_way);
        money().setText("120");
        // performClick is called directly so that the button's state is read right after the tap,
        // while the request is still out.
        a.findViewById(R.id.confirm).performClick();
        assertFalse("no second tap while the first is on its way", a.findViewById(R.id.confirm).isEnabled());
        await("success", () -> shownDialog() instanceof WithdrawSuccessDialog);
        assertTrue(a.findViewById(R.id.confirm).isEnabled());
        // 150.5 − 120 = 30.5: once the success dialog shows, the hint and the server record agree.
        assertEquals("可提现30.5元", money().getHint().toString());
        assertEquals(30.5, user("1").get("fraction").getAsDouble(), 0.001);
    }

    @Test
    public void missingMemberInfoShowsTheNotFilledDialog() {
        // Switches to user 2, whose record the test expects to lack member info; logIn runs again
        // to store the new id.
        userId = "2";
        logIn();
        open(200);
        click(a, R.id.alipay_way);
        confirm("150");
        await("not filled", () -> shownDialog() instanceof NotFilledUserInfoDialog);
        // The server's points for user 2 are still 200, so nothing was withdrawn.
        assertEquals(200, user("2").get("fraction").getAsDouble(), 0.001);
    }

    @Test
    public void amountChecksAndTheFeePrompt() {
        open(150.5);
        // The checks come in this order: empty, zero, more than the balance (151 > 150.5), and
        // then no method chosen.
        confirm("");
        assertEquals("提现金额不能为空", toast());
        confirm("0");
        assertEquals("提现金额不能0", toast());
        confirm("151");
        assertEquals("提现金额不能超过最大可提现金额", toast());
        confirm("50");
        assertEquals("请选择提现方式", toast());
        click(a, R.id.weixin_way);
        click(a, R.id.bank_card_way);
        // The method buttons behave as one radio group, so choosing bank card clears the WeChat
        // choice.
        assertTrue(!((android.widget.RadioButton) a.findViewById(R.id.weixin_way)).isChecked());
        confirm("8");
        AlertDialog fee = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(fee.isShowing());
        // Reset so that the toast checked below can only come from confirming the fee.
        ShadowToast.reset();
        fee.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("您的可提现金额不足以缴纳手续费", toast());
        // After the fee is refused, the server still holds the full 150.5.
        assertEquals(150.5, user("1").get("fraction").getAsDouble(), 0.001);
    }
}
