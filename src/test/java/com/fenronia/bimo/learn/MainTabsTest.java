/*
 * Drives MainActivity's home, course and study tabs against the stub server. open saves a user and
 * its login entity, clears the session's word and builds the screen, and keeps the controller so
 * close can tear it down after the test. shown finds the visible fragment of a type, and scan
 * carries out the whole scanner round trip for the home screen. The tests then check the average
 * score, card binding through the invite-code dialog, word-card scans with the rule for unpaid
 * users, photo scoring, and the soft-pen and hard-pen course lists.
 */
package com.fenronia.bimo.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.AccountData;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.activity.course.CourseVideoActivity;
import com.fenronia.bimo.ui.activity.course.HardPenListActivity;
import com.fenronia.bimo.ui.activity.course.LogiciansListActivity;
import com.fenronia.bimo.ui.activity.study.ScoreActivity;
import com.fenronia.bimo.ui.activity.study.WordQrScanActivity;
import com.fenronia.bimo.ui.adapter.CycleViewPager;
import com.fenronia.bimo.ui.fragment.StudyFragment;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.google.gson.Gson;
import com.yyydjk.library.BannerLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/** The main screen's home, course and study tabs: score, card binding, word-card scan, photo scoring, soft and hard pen. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends LearnTest {

    /**
     * Only the latest screen from open is kept here, so close tears down only the last one a test
     * opened.
     */
    private ActivityController<MainActivity> last;

    private MainActivity open(String userId) {
        UserPreferences.saveUserId(app, userId);
        // The login entity is parsed from JSON that holds only userId, so every other field keeps
        // its Gson default.
        UserPreferences.saveLoginEntity(app, new Gson().fromJson("{\"userId\":\"" + userId + "\"}", AccountData.class));
        // Clears the session's word so a word scanned earlier cannot decide which study screen
        // this main screen shows.
        UserSession.getInstance().clearWord();
        // setup takes the activity through create, start, resume and visible; the idle after it
        // lets the work it posted run before the test looks.
        last = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("isUpdate", false)).setup();
        idle(100);
        return last.get();
    }

    /** Ends the main screen as the app does, so its loading dialog is not kept for the next test's one. */
    @After
    public void close() {
        if (last != null) {
            last.pause().stop().destroy();
        }
    }

    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        // The first fragment of the type that is not hidden is the one on screen; null means none
        // is shown yet, which await conditions use as "not yet".
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isHidden()) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** Scans a text with the scanner the home screen opens, and hands its answer back. */
    private void scan(MainActivity main, String text) {
        main.findViewById(R.id.iv_saoyisao).performClick();
        // The click may start the scanner only after asynchronous work, so the test waits until an
        // intent has been queued before taking it.
        await("the next screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = next(main);
        assertEquals(WordQrScanActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric does not launch started activities, so the scanner is built by hand from the
        // intent the main screen sent.
        WordQrScanActivity scanner = Robolectric.buildActivity(WordQrScanActivity.class, open).setup().get();
        assertTrue(((ZXingView) scanner.findViewById(R.id.zxingview)).onScanned(text));
        // A read must finish the scanner, or no result would reach the main screen.
        assertTrue(scanner.isFinishing());
        // Hands the scanner's result code and intent to the main screen as if the scanner had
        // returned to it.
        shadowOf(main).receiveResult(open, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void homeShowsTheAverageScoreOnlyOnceThereIsOne() {
        // User 1 of the seed has an average score, which must show as 80 and hide the iv_sao hint.
        MainActivity scored = open("1");
        await("the average score", () -> scored.findViewById(R.id.averageScore_view).getVisibility() == View.VISIBLE);
        assertEquals("80", ((TextView) scored.findViewById(R.id.text_score_view)).getText().toString());
        assertEquals(View.GONE, scored.findViewById(R.id.iv_sao).getVisibility());

        MainActivity fresh = open("2");
        // An await cannot prove that a view stays hidden, so a fixed idle gives user 2's load time
        // to finish before the absence is checked.
        idle(500);
        assertEquals(View.GONE, fresh.findViewById(R.id.averageScore_view).getVisibility());
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.iv_sao).getVisibility());
    }

    @Test
    public void aScannedWordCardOpensItsStudyTabOnceForAnUnpaidUser() {
        // The camera permission is granted first so that the scan click goes on to the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = open("1");
        // A link that is not the server's words/getAll link is rejected with a toast and opens no
        // study tab.
        scan(main, "https://example.invalid/card");
        assertEquals("你扫的二维码不正确", ShadowToast.getTextOfLatestToast());

        // Word 3 is the first word this unpaid user scans, so the study tab opens and the session
        // and main.word both take it.
        scan(main, server.url() + "words/getAll?id=3");
        await("the study tab", () -> shown(main, StudyFragment.class) != null);
        assertEquals("3", UserSession.getInstance().getWord().getId());
        assertEquals("3", main.word.getId());
        LinearLayout tabs = shown(main, StudyFragment.class).getView().findViewById(R.id.top_study_view);
        // A word not yet learnt shows all four study tabs.
        assertEquals(4, tabs.getChildCount());
        // the study tab reports the word as practised, with no score yet
        await("the write record on the server", () -> server.state().getAsJsonArray("writeRecords").toString().contains("\"userId\":\"1\",\"wordId\":\"3\""));

        // Switching to the lesson tab and back must keep the study fragment shown, so the second
        // scan below comes from the study tab.
        main.findViewById(R.id.main_tab_lesson).performClick();
        idle(100);
        main.findViewById(R.id.main_tab_study).performClick();
        idle(100);
        assertTrue(shown(main, StudyFragment.class) != null);
        // A second word for the same unpaid user is refused with the payment toast, and the
        // session's word stays 3.
        scan(main, server.url() + "words/getAll?id=4");
        assertEquals("请到\"我的\"里面支付数据流量教学费", ShadowToast.getTextOfLatestToast());
        assertEquals("3", UserSession.getInstance().getWord().getId());
    }

    @Test
    public void theScannerKeepsScanningAfterAnEmptyRead() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Built without an intent, the scanner only needs to turn a read into a result.
        WordQrScanActivity scanner = Robolectric.buildActivity(WordQrScanActivity.class).setup().get();
        ZXingView view = scanner.findViewById(R.id.zxingview);
        // An empty read still returns true and shows the failure toast; the next read of "text"
        // becomes the "result" extra with RESULT_OK.
        assertTrue(view.onScanned(""));
        assertEquals("Scan failed!", ShadowToast.getTextOfLatestToast());
        assertTrue(view.onScanned("text"));
        assertEquals("text", shadowOf(scanner).getResultIntent().getStringExtra("result"));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
    }

    @Test
    public void theStudyTabWithoutAWordLeadsToTheCourses() {
        // User 2 has no word, so the study tab shows a back button, and that button leads to the
        // course tab where the soft_pen entry is on screen.
        MainActivity main = open("2");
        main.findViewById(R.id.main_tab_study).performClick();
        idle(100);
        main.findViewById(R.id.btn_back_view).performClick();
        idle(100);
        assertTrue(main.findViewById(R.id.soft_pen).isShown());
    }

    @Test
    public void theScanAsksAnUnboundUserForACardAndThenOpensTheScanner() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = open("2");
        main.findViewById(R.id.iv_saoyisao).performClick();
        // User 2 has no card bound, so the scan click brings up the invite-code dialog and does
        // not open the scanner.
        await("the invite-code dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.invitecode) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNull(next(main));
        dialog.findViewById(R.id.invitecode_dialog_confirm).performClick();
        // Confirming with an empty code gives a toast and leaves the dialog open.
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.invitecode)).setText("BM20240002");
        dialog.findViewById(R.id.invitecode_dialog_confirm).performClick();
        await("the dialog to close", () -> !dialog.isShowing());
        // Once the code is accepted, the server's second card record belongs to user 2, and the
        // next scan click opens the scanner straight away.
        assertEquals("2", server.state().getAsJsonArray("cards").get(1).getAsJsonObject().get("userId").getAsString());
        main.findViewById(R.id.iv_saoyisao).performClick();
        assertEquals(WordQrScanActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void theStudyTabGradesAPhotoUnderTheScannedWordAndShowsWhyAnUnreadableOneIsNot() throws Exception {
        // Camera access is needed for the scan and storage access for picking a photo from the
        // gallery.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = open("1");
        scan(main, server.url() + "words/getAll?id=3");
        await("the study tab", () -> shown(main, StudyFragment.class) != null);
        ((LinearLayout) main.findViewById(R.id.top_study_view)).getChildAt(3).performClick();
        idle(10);
        File note = new File(app.getCacheDir(), "note.png");
        // note.png holds plain text bytes, so it cannot be decoded as an image, while written.png
        // below is a real 64×64 PNG.
        Files.write(note.toPath(), "no image".getBytes());
        File png = new File(app.getCacheDir(), "written.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        main.findViewById(R.id.btn_photo_gallery).performClick();
        // next(main) consumes the gallery pick intent, and the result answers it with the
        // unreadable file.
        shadowOf(main).receiveResult(next(main), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(note)));
        await("the unreadable-image toast", () -> "图片无法识别".equals(ShadowToast.getTextOfLatestToast()));
        // The unreadable image gives a toast and no score screen.
        assertNull(next(main));
        main.findViewById(R.id.btn_photo_gallery).performClick();
        shadowOf(main).receiveResult(next(main), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        await("the score screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        ScoreActivity screen = Robolectric.buildActivity(ScoreActivity.class, next(main)).setup().get();
        // The score screen's title is the character of the scanned word 3.
        assertEquals("地", ((TextView) screen.findViewById(R.id.title_text_view)).getText().toString());
    }

    @Test
    public void softPenTabShowsItsSectionsAndOpensBannerVideosAndLists() {
        MainActivity main = open("1");
        main.findViewById(R.id.main_tab_lesson).performClick();
        idle(100);
        LinearLayout micro = main.findViewById(R.id.micro_list);
        // The micro-lesson and lecture sections each fill in with four rows once the server has
        // answered.
        await("the micro lessons", () -> micro.getChildCount() == 4);
        assertEquals("微课·横的写法", ((TextView) micro.getChildAt(0).findViewById(R.id.tv_soft_pen)).getText().toString());
        LinearLayout lectures = main.findViewById(R.id.logicans_list);
        await("the lectures", () -> lectures.getChildCount() == 4);

        // The banner's first child is its ViewPager, whose page children are clicked directly.
        ViewPager banner = (ViewPager) ((BannerLayout) main.findViewById(R.id.banner)).getChildAt(0);
        await("the banner images", () -> banner.getChildCount() > 1);
        // The banner page at index 1 opens the course video for course "2".
        banner.getChildAt(1).performClick();
        Intent video = next(main);
        assertEquals(CourseVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("2", ((CourseParams) video.getSerializableExtra("courseParams")).getCourseId());

        // The cour_logician entry opens the full lecture list.
        main.findViewById(R.id.cour_logician).performClick();
        assertEquals(LogiciansListActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void hardPenTabPagesByGradeWithTheFirstLessonOfEachFree() {
        MainActivity main = open("1");
        main.findViewById(R.id.main_tab_lesson).performClick();
        idle(100);
        main.findViewById(R.id.hard_pen).performClick();
        idle(100);
        CycleViewPager pager = main.findViewById(R.id.viewpager);
        // The pager reports 6 × 100 = 600 pages for six grades, so the adapter count alone shows
        // that all grades have loaded.
        await("the grades", () -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6 * 100);
        idle(100);
        View first = null;
        // Scans the laid-out pages for the one labelled 一年级; if none is found, first stays null
        // and the click below fails the test.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if ("一年级".contentEquals(((TextView) pager.getChildAt(i).findViewById(R.id.item_hardpen_grade)).getText())) {
                first = pager.getChildAt(i);
            }
        }
        // The second lesson of a grade is paid, so this unpaid user gets the payment toast, while
        // the first lesson opens the video for pen course 101.
        first.findViewById(R.id.item_hard_2).performClick();
        assertEquals("请到\"我的\"里面支付数据流量教学费", ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.item_hard_1).performClick();
        Intent video = next(main);
        assertEquals("pen", ((CourseParams) video.getSerializableExtra("courseParams")).getCourseType());
        assertEquals("101", ((CourseParams) video.getSerializableExtra("courseParams")).getCourseId());
        // The grade's "more" button opens HardPenListActivity with that grade's id.
        first.findViewById(R.id.hard_pen_more).performClick();
        Intent more = next(main);
        assertEquals(HardPenListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("101", more.getStringExtra("gradeId"));
    }
}
