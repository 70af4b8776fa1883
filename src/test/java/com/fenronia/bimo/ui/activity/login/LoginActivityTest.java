/*
 * Tests the login and login-select screens against the stub server. The login button turns on only
 * with both fields filled. A good login stores the seeded user's id, trimmed phone, VIP time and
 * nickname and opens the main screen. A wrong password keeps the phone for the next visit but
 * starts nothing. The links open their screens, and the forced login from the guide goes straight
 * on to registration. logIn is shared with the find-password and registration tests so they can
 * prove a password works.
 */
package com.fenronia.bimo.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends FormScreenTestBase {

    /** Logs in through the login screen and returns the screen it opened. */
    static Intent logIn(String phone, String password) {
        // Static so other test classes can call it; the intent is returned unchecked, leaving the
        // caller to assert which screen it names.
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_telephone_view, phone);
        type(login, R.id.edit_password_view, password);
        click(login, R.id.btn_login_view);
        return awaitStarted(login);
    }

    @Test
    public void loginStoresTheAccountAndOpensTheMainScreen() {
        LoginActivity login = open(LoginActivity.class);
        Button button = login.findViewById(R.id.btn_login_view);
        assertFalse(button.isEnabled());
        // Spaces around the phone are allowed in; the stored phone later comes out trimmed.
        type(login, R.id.edit_telephone_view, " 13800000001 ");
        assertFalse(button.isEnabled());
        type(login, R.id.edit_password_view, "123456");
        assertTrue(button.isEnabled());

        click(button);
        Intent main = awaitStarted(login);

        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(login.isFinishing());
        // These values come from seeded user 1: id "1", not agreed, VIP time 600000 and its
        // nickname.
        assertEquals("1", UserSession.getInstance().getStoredString(login));
        assertEquals("13800000001", UserPreferences.getPhoneNumber(login));
        assertTrue(UserSession.getInstance().isLoggedIn(login));
        assertFalse(UserSession.getInstance().isAgreed(login));
        assertEquals(600000L, UserPreferences.getVipDeadTime(login));
        assertEquals("小明", UserSession.getInstance().loadConfig(login).getNickname());
    }

    @Test
    public void aWrongPasswordToastsTheServersMessageAndKeepsThePhone() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_telephone_view, "13800000001");
        type(login, R.id.edit_password_view, "654321");
        click(login, R.id.btn_login_view);

        awaitToast("密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserSession.getInstance().isLoggedIn(login));

        // A fresh screen refills the phone from the failed attempt but not the password, so the
        // button stays off.
        LoginActivity again = open(LoginActivity.class);
        assertEquals("13800000001", again.<android.widget.EditText>findViewById(R.id.edit_telephone_view).getText().toString());
        assertFalse(again.findViewById(R.id.btn_login_view).isEnabled());
    }

    @Test
    public void loginLinksOpenTheirScreens() {
        LoginActivity login = open(LoginActivity.class);
        // Each link's intent is consumed by awaitStarted before the next click, so every assertion
        // sees its own link's screen.
        click(login, R.id.find_password_view);
        assertEquals(FindPasswordActivity.class.getName(), awaitStarted(login).getComponent().getClassName());
        click(login, R.id.invitation_code_view);
        Intent invitation = awaitStarted(login);
        assertEquals(InvitationCodeActivity.class.getName(), invitation.getComponent().getClassName());
        click(login, R.id.register_view);
        assertEquals(RegisterActivity.class.getName(), awaitStarted(login).getComponent().getClassName());

        // The invitation screen is opened with the intent the link built, to check it shows its
        // title text.
        assertTrue(shownText(open(InvitationCodeActivity.class, invitation)).contains("邀请码"));
    }

    @Test
    public void theGuideOpensRegistrationOverLogin() {
        LoginSelectActivity select = open(LoginSelectActivity.class);
        // This option only toasts; the screen started next comes from normal_login.
        click(select, R.id.hxy_login);
        awaitToast("如果没有下载\"和校园\"app请到应用商店下载");
        click(select, R.id.normal_login);
        assertEquals(LoginActivity.class.getName(), awaitStarted(select).getComponent().getClassName());
        assertTrue(select.isFinishing());

        LoginSelectActivity guide = open(LoginSelectActivity.class);
        // The forced login finishes the guide, and a login screen opened with that intent at once
        // starts registration.
        Navigator.openLoginForced(guide);
        Intent fromGuide = awaitStarted(guide);
        assertTrue(guide.isFinishing());
        LoginActivity login = open(LoginActivity.class, fromGuide);
        assertEquals(RegisterActivity.class.getName(), awaitStarted(login).getComponent().getClassName());

        // Opened from another screen, the login intent carries "from_other" under
        // "from_where_key".
        Navigator.openLoginPage(login);
        assertEquals("from_other", awaitStarted(login).getStringExtra("from_where_key"));
    }
}
