/*
 * Drives the find-password flow against the stub server. A phone that is too short is refused. A
 * sent code must match both its digits and the phone it was sent to; only then does the screen
 * hand the phone to the reset screen and finish. The reset screen refuses a short password and a
 * mismatched pair without touching the stored password, and accepts a valid pair. The new password
 * is then proven by logging in through LoginActivityTest.logIn. Every step waits for its toast or
 * started intent instead of asserting at once.
 */
package com.fenronia.bimo.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest extends FormScreenTestBase {
    /**
     * A user the stub server already holds, with password 123456, as the check before the reset
     * shows.
     */
    private static final String PHONE = "13800000002";

    @Test
    public void aCheckedCodeLeadsToANewPasswordThatLogsIn() {
        FindPasswordActivity find = open(FindPasswordActivity.class);
        // The code button is off on a fresh screen; "1380000000" has ten digits, one short of
        // eleven, so the click only toasts.
        assertFalse(find.findViewById(R.id.btn_code_view).isEnabled());
        type(find, R.id.edit_telephone_view, "1380000000");
        click(find, R.id.btn_code_view);
        awaitToast("请输入正确的手机号");

        type(find, R.id.edit_telephone_view, PHONE);
        click(find, R.id.btn_code_view);
        // Two waits: lastCode stays null until the server has a code, then the button turns off
        // for its countdown.
        await("the code", () -> server.lastCode(PHONE) != null);
        await("the countdown", () -> !find.findViewById(R.id.btn_code_view).isEnabled());

        // Appending "0" makes the code one digit too long, so it cannot match.
        type(find, R.id.edit_code_view, server.lastCode(PHONE) + "0");
        click(find, R.id.btn_register_view);
        awaitToast("验证码不正确");
        // getNextStartedActivity removes what it returns, so null here means this screen started
        // nothing.
        assertNull(shadowOf(find).getNextStartedActivity());

        // The code is for the phone it was sent to, not for a number typed after it.
        type(find, R.id.edit_telephone_view, "13800000001");
        // The right code typed under another phone is still refused.
        type(find, R.id.edit_code_view, server.lastCode(PHONE));
        click(find, R.id.btn_register_view);
        awaitToast("验证码不正确");
        assertNull(shadowOf(find).getNextStartedActivity());

        type(find, R.id.edit_telephone_view, PHONE);
        type(find, R.id.edit_code_view, server.lastCode(PHONE));
        click(find, R.id.btn_register_view);
        Intent modify = awaitStarted(find);
        assertEquals(ModifyPasswordActivity.class.getName(), modify.getComponent().getClassName());
        // The reset screen learns the phone only from the "telephone" extra.
        assertEquals(PHONE, modify.getStringExtra("telephone"));
        assertTrue(find.isFinishing());

        // Opening with the captured intent gives the reset screen the extra exactly as the find
        // screen set it.
        ModifyPasswordActivity reset = open(ModifyPasswordActivity.class, modify);
        assertFalse(reset.findViewById(R.id.btn_register_view).isEnabled());
        // "12345" has five characters, one below the six-character minimum.
        setPasswords(reset, "12345", "12345");
        awaitToast("请输入6-16位的密码！");
        setPasswords(reset, "abcdef", "abcdeg");
        awaitToast("两次密码输入不一致");
        // Neither refused attempt reached the server: the stored password is still the seeded one.
        assertEquals("123456", userByPhone(PHONE).get("password").getAsString());

        setPasswords(reset, "newpass1", "newpass1");
        await("the reset", reset::isFinishing);
        assertEquals(MainActivity.class.getName(),
                LoginActivityTest.logIn(PHONE, "newpass1").getComponent().getClassName());
    }

    /**
     * One submission per call, so each caller must await that submission's toast before the next.
     */
    private static void setPasswords(ModifyPasswordActivity reset, String first, String second) {
        type(reset, R.id.edit_password_view, first);
        type(reset, R.id.edit_two_password_view, second);
        click(reset, R.id.btn_register_view);
    }
}
