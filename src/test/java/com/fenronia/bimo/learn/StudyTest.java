/*
 * Tests StudyActivity opened for a practised character. study builds the intent from a
 * BimoWriterecord that holds only the word's id and name; open launches the screen and waits until
 * the word has loaded; shown looks inside StudyFragment for the visible tab. The tests cover
 * switching tabs, video playback with the full-screen round trip, photo scoring that leads to
 * ScoreActivity, removing the receivers when two screens are destroyed, and the reduced layout for
 * a learnt word.
 */
package com.fenronia.bimo.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseFragment;
import com.fenronia.bimo.data.entity.BimoWriterecord;
import com.fenronia.bimo.ui.activity.study.DescriptiveExerciseFragment;
import com.fenronia.bimo.ui.activity.study.FullScreenActivity;
import com.fenronia.bimo.ui.activity.study.PhotoScoreFragment;
import com.fenronia.bimo.ui.activity.study.ScoreActivity;
import com.fenronia.bimo.ui.activity.study.WritingAnimationFragment;
import com.fenronia.bimo.ui.activity.study.WritingVideoFragment;
import com.fenronia.bimo.ui.fragment.StudyActivity;
import com.fenronia.bimo.ui.fragment.StudyFragment;
import com.fenronia.bimo.util.UserSession;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The study screen of a practised character (words/getAll) and its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest extends LearnTest {

    private Intent study(String wordId, String name) {
        BimoWriterecord record = new BimoWriterecord();
        record.setWordId(wordId);
        record.setWordName(name);
        return new Intent(app, StudyActivity.class).putExtra("value", record);
    }

    private StudyActivity open(String wordId, String name) {
        StudyActivity screen = launch(StudyActivity.class, study(wordId, name));
        // wordEntity is filled from the server, and until then the tabs have nothing to show.
        await("the word", () -> screen.wordEntity != null);
        idle(10);
        return screen;
    }

    private static Fragment shown(StudyActivity screen) {
        for (Fragment study : screen.getSupportFragmentManager().getFragments()) {
            if (study instanceof StudyFragment) {
                // The tab fragments are children of StudyFragment, so the activity's own fragment
                // manager does not list them.
                for (Fragment f : study.getChildFragmentManager().getFragments()) {
                    if (f instanceof BaseFragment && !f.isHidden()) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchBetweenAnimationVideoTrialWritingAndPhotoScoring() throws Exception {
        StudyActivity screen = open("1", "永");
        assertEquals("1", UserSession.getInstance().getWord().getId());
        LinearLayout tabs = screen.findViewById(R.id.top_study_view);
        // A word that is not yet learnt keeps the photo tab and opens on the animation tab.
        assertEquals(View.VISIBLE, tabs.getChildAt(3).getVisibility());
        assertTrue(shown(screen) instanceof WritingAnimationFragment);

        tabs.getChildAt(1).performClick();
        // The idle gives the video tab's player time to start playing.
        idle(1_000);
        WritingVideoFragment video = (WritingVideoFragment) shown(screen);
        StandardGSYVideoPlayer player = video.getView().findViewById(R.id.common_videoView);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
        player.getFullscreenButton().performClick();
        Intent full = next(screen);
        assertEquals(FullScreenActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(server.url() + "files/video/word1.mp4", full.getStringExtra("videoUrl"));
        // Returning 42 000 ms in returnvalue must move the player to at least that position, so
        // playback resumes where the full-screen player stopped.
        shadowOf(screen).receiveResult(full, Activity.RESULT_OK, new Intent().putExtra("returnvalue", 42_000));
        idle(1_000);
        assertTrue(player.getCurrentPositionWhenPlaying() >= 42_000);

        tabs.getChildAt(2).performClick();
        idle(10);
        assertTrue(shown(screen) instanceof DescriptiveExerciseFragment);
        // Leaving the video tab pauses the player.
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PAUSE, player.getCurrentState());

        tabs.getChildAt(3).performClick();
        idle(10);
        PhotoScoreFragment photo = (PhotoScoreFragment) shown(screen);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo.getView().findViewById(R.id.btn_photo_gallery).performClick();
        Intent pick = next(screen);
        // With storage granted, the gallery button starts an ACTION_PICK intent, and a real PNG is
        // returned to it.
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File png = new File(app.getCacheDir(), "written.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        await("the next screen", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent score = next(screen);
        assertEquals(ScoreActivity.class.getName(), score.getComponent().getClassName());
        assertEquals("永", score.getStringExtra("word"));
        // parseDouble throws if the score is not a number, which fails the test.
        Double.parseDouble(score.getStringExtra("value"));
        assertTrue(score.getStringExtra("originImgUrl").startsWith(server.url()));
    }

    @Test
    public void twoStudyScreensOpenAtOnceEachEndTheirOwnHomeKeyWatch() {
        ActivityController<StudyActivity> first = Robolectric.buildActivity(StudyActivity.class, study("1", "永")).setup();
        ActivityController<StudyActivity> second = Robolectric.buildActivity(StudyActivity.class, study("2", "天")).setup();
        await("the words", () -> first.get().wordEntity != null && second.get().wordEntity != null);
        first.pause().stop().destroy();
        second.pause().stop().destroy();
        // Both screens are destroyed, so no receiver for ACTION_CLOSE_SYSTEM_DIALOGS may remain;
        // each screen must have unregistered its own.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)));
    }

    @Test
    public void aLearntWordOpensOnItsVideoWithoutTheAnimationAndPhotoTabs() {
        // Word 2 (index 1 of the server's words) is marked learnt with status "1", so its screen
        // hides the animation and photo tabs and opens on the video tab.
        server.state().getAsJsonArray("words").get(1).getAsJsonObject().addProperty("status", "1");
        StudyActivity screen = open("2", "天");
        LinearLayout tabs = screen.findViewById(R.id.top_study_view);
        assertEquals(View.GONE, tabs.getChildAt(0).getVisibility());
        assertEquals(View.GONE, tabs.getChildAt(3).getVisibility());
        assertTrue(shown(screen) instanceof WritingVideoFragment);
    }
}
