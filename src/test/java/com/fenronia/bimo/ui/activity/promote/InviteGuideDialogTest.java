/*
 * Signs in, sets the guide flag, and opens the home tab, where the invite guide dialog shows. Its
 * gotit button closes it and lowers the flag. A second main screen then adds no new guide.
 */
package com.fenronia.bimo.ui.activity.promote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.dialog.InviteGuideDialog;
import com.fenronia.bimo.ui.fragment.HomeFragment;
import com.fenronia.bimo.util.UserPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The invite guide: the home tab shows it after a login set the guide flag; "got it" clears it.
 */
public class InviteGuideDialogTest extends MainTabTestBase {

    @Test
    public void shownOnceAfterLoginAndClearedByItsButton() {
        signIn("1", "13800000001", null);
        UserPreferences.setGuideState(RuntimeEnvironment.getApplication(), true);
        // Tab 0 clicks nothing, leaving the home page as shown.
        shown(main(0), HomeFragment.class);
        Dialog guide = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof InviteGuideDialog)
                .findFirst().orElse(null);
        assertTrue(guide != null && guide.isShowing());
        guide.findViewById(R.id.gotit).performClick();
        assertFalse(guide.isShowing());
        assertFalse(UserPreferences.isGuideState(RuntimeEnvironment.getApplication()));

        // the flag is down: the next home tab shows no guide
        shown(main(0), HomeFragment.class);
        // ShadowDialog keeps every dialog shown in the test, closed ones included, so a count of 1
        // means the second home tab added none.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof InviteGuideDialog).count());
    }
}
