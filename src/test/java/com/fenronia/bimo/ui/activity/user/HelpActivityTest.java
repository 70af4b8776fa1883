/*
 * Checks that the help screen opens the invite-code guide. It also checks that the scan guide's
 * first-time flag, kept in UserPreferences, is cleared by its got-it button, which also closes the
 * guide.
 */
package com.fenronia.bimo.ui.activity.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.activity.login.FormScreenTestBase;
import com.fenronia.bimo.util.UserPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest extends FormScreenTestBase {

    @Test
    public void helpOpensTheInviteGuideAndTheScanGuideIsDismissedOnce() {
        HelpActivity help = open(HelpActivity.class);
        assertTrue(shownText(help).contains("帮助"));
        click(help, R.id.invitecode_user_guide);
        // awaitStarted gives the intent help launched, so the guide opens exactly as help asked.
        assertTrue(shownText(open(InviteGuideActivity.class, awaitStarted(help))).contains("邀请码使用说明"));

        InviteGuideScanActivity scanGuide = open(InviteGuideScanActivity.class);
        assertTrue(UserPreferences.isFirstScan(scanGuide));
        click(scanGuide, R.id.gotit);
        assertFalse(UserPreferences.isFirstScan(scanGuide));
        assertTrue(scanGuide.isFinishing());
    }
}
