/*
 * Tests the registration screen against the stub server. A code is requested for a phone; the
 * privacy box must be ticked; then the register click shows a warning dialog whose become_vip
 * button sends the registration. A good registration stores the user, passes phone and password to
 * FillAddressActivity, and that password then logs in. The validation test tries each bad input in
 * turn, then backs out through think_again and checks that no user was stored under either phone.
 */
package com.fenronia.bimo.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.activity.serviceFee.FillAddressActivity;
import com.fenronia.bimo.ui.activity.user.PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends FormScreenTestBase {
    private static final String PHONE = "13912345678";

    /**
     * A fresh screen per call; it does not wait for the code, leaving that to the caller.
     */
    private RegisterActivity sendCode(String phone) {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.edit_telephone_view, phone);
        click(register, R.id.btn_code_view);
        return register;
    }

    /** Register, then "become VIP" in the warning dialog, which sends the registration. */
    private static void submit(RegisterActivity register, String code, String password) {
        type(register, R.id.edit_code_view, code);
        type(register, R.id.edit_password_view, password);
        click(register, R.id.btn_register_view);
        // The code and password toasts come only after this click, so submit presses become_vip
        // even for bad input.
        click(shownDialog().findViewById(R.id.become_vip));
    }

    @Test
    public void registrationStoresTheUserWhoCanThenLogIn() {
        RegisterActivity register = sendCode(PHONE);
        await("the code", () -> server.lastCode(PHONE) != null);
        await("the countdown", () -> !register.findViewById(R.id.btn_code_view).isEnabled());
        ((CheckBox) register.findViewById(R.id.privacy_cb)).setChecked(true);
        submit(register, server.lastCode(PHONE), "abc123");

        awaitToast("注册成功");
        Intent next = awaitStarted(register);
        assertEquals(FillAddressActivity.class.getName(), next.getComponent().getClassName());
        // The address screen gets the phone and password under these extra keys.
        assertEquals(PHONE, next.getStringExtra("phoneNum"));
        assertEquals("abc123", next.getStringExtra("passWord"));
        // The server holds the password exactly as typed.
        assertEquals("abc123", userByPhone(PHONE).get("password").getAsString());

        assertEquals(MainActivity.class.getName(),
                LoginActivityTest.logIn(PHONE, "abc123").getComponent().getClassName());
    }

    @Test
    public void registrationChecksPhoneCodePasswordAndPrivacy() {
        // "12345" is not a phone, so no code is sent and the register button stays off.
        RegisterActivity register = sendCode("12345");
        awaitToast("请输入正确的手机号");
        assertFalse(register.findViewById(R.id.btn_register_view).isEnabled());

        type(register, R.id.edit_telephone_view, PHONE);
        click(register, R.id.btn_code_view);
        await("the code", () -> server.lastCode(PHONE) != null);
        await("the countdown", () -> !register.findViewById(R.id.btn_code_view).isEnabled());
        String code = server.lastCode(PHONE);

        type(register, R.id.edit_code_view, code);
        type(register, R.id.edit_password_view, "abc123");
        // The button turns on with phone, code and password filled, before the privacy box is
        // ticked; the box is checked on click.
        assertTrue(register.findViewById(R.id.btn_register_view).isEnabled());
        click(register, R.id.btn_register_view);
        awaitToast("请先同意晴川书法隐私政策");
        // A refused click shows no dialog.
        assertNull(shownDialog());

        ((CheckBox) register.findViewById(R.id.privacy_cb)).setChecked(true);
        // One extra digit makes the code wrong.
        submit(register, code + "9", "abc123");
        awaitToast("验证码不正确");
        // Changing the phone after the code was sent makes even the right code fail.
        type(register, R.id.edit_telephone_view, "13912345679");
        submit(register, code, "abc123");
        awaitToast("验证码不正确");
        type(register, R.id.edit_telephone_view, PHONE);
        // "abc12" has 5 characters and "abcdefghij1234567" has 17, both outside the 6 to 16 range.
        submit(register, code, "abc12");
        awaitToast("6-16位密码，建议数字字母组合");
        submit(register, code, "abcdefghij1234567");
        awaitToast("6-16位密码，建议数字字母组合");

        click(register, R.id.btn_register_view);
        // think_again closes the dialog without sending.
        click(shownDialog().findViewById(R.id.think_again));
        assertNull(shownDialog());
        assertNull(userByPhone(PHONE));
        assertNull(userByPhone("13912345679"));
    }

    @Test
    public void privacyPolicyAndBackToLogin() {
        RegisterActivity register = open(RegisterActivity.class);
        click(register, R.id.privacy_policy);
        Intent policy = awaitStarted(register);
        assertEquals(PrivacyPolicyActivity.class.getName(), policy.getComponent().getClassName());
        assertTrue(shownText(open(PrivacyPolicyActivity.class, policy)).contains("隐私政策"));

        click(register, R.id.to_login);
        // The to_login link finishes the screen.
        assertTrue(register.isFinishing());
    }
}
