/*
 * Tests ScoreActivity: open starts it with a score string, the character 永 and an image URL on the
 * stub server. One test opens a screen for each score around the band edges and checks its tip.
 * The other clicks every share button, checks the board each one shows, and then closes the
 * screen.
 */
package com.fenronia.bimo.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.activity.study.ScoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** The score page: its tip by score band, every share button's board and the close button. */
@RunWith(RobolectricTestRunner.class)
public class ScoreTest extends LearnTest {

    private ScoreActivity open(String score) {
        return Robolectric.buildActivity(ScoreActivity.class, new Intent(app, ScoreActivity.class).putExtra("value", score)
                .putExtra("word", "永").putExtra("originImgUrl", server.url() + "files/word/1.png")).setup().get();
    }

    @Test
    public void eachBandHasItsTip() {
        // The values sit on both sides of each edge: 59.9 and 60, 79.5 and 80, then 100 at the top
        // and 101 beyond it, which gets an empty tip.
        String[][] bands = {{"59.9", "不忍直视啊，还需要多多练习啊！"}, {"60", "努力吧，少年，你离得优秀只差练习了！"},
                {"79.5", "已经不错了，继续努力啊！"}, {"80", "已经很好了，继续保持哦！"}, {"100", "哇塞，你好厉害啊，你离书法大家越来越近啦！"},
                {"101", ""}};
        for (String[] band : bands) {
            ScoreActivity screen = open(band[0]);
            assertEquals(band[0], ((TextView) screen.findViewById(R.id.text_score_view)).getText().toString());
            // The score is the assertion message, so a failure names the band that broke.
            assertEquals(band[0], band[1], ((TextView) screen.findViewById(R.id.text_tip_view)).getText().toString());
        }
    }

    @Test
    public void shareOpensTheBoardAndCloseFinishes() {
        ScoreActivity screen = open("85");
        ArrayList<View> shares = new ArrayList<>();
        // Collects every view in the window whose text contains 分享, so the loop covers every share
        // button.
        screen.getWindow().getDecorView().findViewsWithText(shares, "分享", View.FIND_VIEWS_WITH_TEXT);
        assertFalse(shares.isEmpty());
        for (View share : shares) {
            share.performClick();
            AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(board.isShowing());
            // The share board lists its targets, and the item at index 2 must be 微信.
            assertEquals("微信", board.getListView().getAdapter().getItem(2));
            board.dismiss();
        }
        // The close button finishes the screen.
        screen.findViewById(R.id.btn_score_view).performClick();
        assertTrue(screen.isFinishing());
    }
}
