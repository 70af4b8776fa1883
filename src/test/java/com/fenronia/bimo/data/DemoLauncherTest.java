/*
 * Runs the demo launcher's main as a program would. It checks that the stub server's refusal
 * reaches the user and leaves nothing stored.
 */
package com.fenronia.bimo.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.fenronia.bimo.ui.activity.login.FormScreenTestBase;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs DemoLauncher.main (README: "mvn -o test -Dtest=DemoLauncherTest") against the stub server,
 * which has its phone; the launcher's placeholder password is not that account's password.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncherTest extends FormScreenTestBase {

    @Test
    public void theLauncherLogsInWithItsPhoneAndGetsTheServersAnswer() {
        DemoLauncher.main(new String[0]);
        // Waits for the first toast, which carries the server's answer.
        await("the login's answer", () -> ShadowToast.getTextOfLatestToast() != null);
        // Prints the answer so that a run by hand shows it too.
        System.out.println("DemoLauncher login answer: " + ShadowToast.getTextOfLatestToast());
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A refused login leaves the session logged out and the stored phone number empty.
        assertFalse(UserSession.getInstance().isLoggedIn(RuntimeEnvironment.getApplication()));
        assertEquals("", UserPreferences.getPhoneNumber(RuntimeEnvironment.getApplication()));
    }
}
