/*
 * Runs real and purpose-built screens through the screen base under Robolectric. The small screens
 * record each hook they are called with in a list, so one string comparison checks both the order
 * and that every hook ran exactly once. Other tests tap around a focused input to check the
 * keyboard rule, and open and finish screens to check the shared ActivityStack.
 */
package com.fenronia.bimo.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.ui.activity.user.AboutUsActivity;
import com.fenronia.bimo.util.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen base: a first-commit screen shown through it, the order of the set-up hooks, the
 * soft keyboard rule and the activity stack.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    @Test
    public void aboutUsShowsItsLayoutTitleAndBackGoesBack() {
        AboutUsActivity activity = Robolectric.setupActivity(AboutUsActivity.class);

        TextView version = activity.findViewById(R.id.version);
        // Checks the layout's version text, the title shown in the base's title bar, and that the
        // bar is visible.
        assertEquals("翰林书房App1.0版本", version.getText().toString());
        TextView title = activity.findViewById(R.id.title_text_view);
        assertEquals("关于我们", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_base_titlebar).getVisibility());

        // The left title view acts as back: clicking it finishes the screen.
        activity.findViewById(R.id.title_left_view).performClick();
        assertTrue(activity.isFinishing());
    }

    /** initParams screen: reads its parameters in initParams and fills its views in initData. */
    public static class ParamsScreen extends BaseAppViewActivity<Object> {
        final List<String> hooks = new ArrayList<>();

        @Override public void initParams() { hooks.add("initParams"); }
        @Override public void initView() { hooks.add("initView"); }
        @Override public void initData() { hooks.add("initData"); }
        @Override public void loadData() { hooks.add("loadData"); }
        @Override public void initListener() { hooks.add("initListener"); }
        /**
         * With Style.none the base hides its title bar, as the GONE check below shows.
         */
        @Override public ActivityConfig.Style getTitleType() { return ActivityConfig.Style.none; }
    }

    /** A screen without initParams/init builds its fields in initData, before its views. */
    public static class FieldsScreen extends BaseAppViewActivity<Object> {
        final List<String> hooks = new ArrayList<>();

        @Override public void initData() { hooks.add("initData"); }
        @Override public void initLayout() { hooks.add("initLayout"); }
        @Override public void initView() { hooks.add("initView"); }
        @Override public void fillData() { hooks.add("fillData"); }
        @Override public void listenClicks() { hooks.add("listenClicks"); }
        @Override public void bindListeners() { hooks.add("bindListeners"); }
        @Override public ActivityConfig.Style getTitleType() { return ActivityConfig.Style.backtitle; }
    }

    @Test
    public void everyHookRunsOnceInTheOrderItsFieldsNeed() {
        ParamsScreen params = Robolectric.setupActivity(ParamsScreen.class);
        // The lists are compared as strings, so an extra, missing or repeated hook fails.
        assertEquals("[initParams, initView, initData, loadData, initListener]", params.hooks.toString());
        assertEquals(View.GONE, params.findViewById(R.id.activity_base_titlebar).getVisibility());

        FieldsScreen fields = Robolectric.setupActivity(FieldsScreen.class);
        // The second screen uses the other hook names; initData comes first of them, before
        // initLayout.
        assertEquals("[initData, initLayout, initView, fillData, listenClicks, bindListeners]", fields.hooks.toString());
    }

    /** A page: its hooks run once its view exists, its title goes on after its views. */
    public static class Page extends BaseAppViewFragment {
        final List<String> hooks = new ArrayList<>();

        @Override public void initData() { hooks.add("initData"); }
        @Override public void initView() {
            hooks.add("initView");
            // Sets the page's layout before afterInitView; the test later finds R.id.img, which
            // comes from this layout.
            setContentLayout(R.layout.loading_dialog);
            afterInitView();
        }
        @Override public void initTitle() { hooks.add("initTitle"); setTitle("课程"); }
        @Override public void bindListeners() { hooks.add("bindListeners"); }
        @Override public ActivityConfig.Style getTitleType() { return ActivityConfig.Style.titlewithoutback; }
    }

    @Test
    public void aPageRunsItsHooksAndShowsItsTitle() {
        ParamsScreen host = Robolectric.setupActivity(ParamsScreen.class);
        Page page = new Page();
        host.addFragment(page);
        // Runs the work that adding the page left on the main looper, so the page's view and hooks
        // are in place before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("[initData, initView, initTitle, bindListeners]", page.hooks.toString());
        assertEquals("课程", ((TextView) page.getView().findViewById(R.id.title_text_view)).getText().toString());
        // The page's activity field holds the screen it was added to.
        assertSame(host, page.activity);
        assertTrue(page.getView().findViewById(R.id.img) != null);
    }

    public static class InputScreen extends ParamsScreen {
        EditText input;

        /**
         * Replaces the recording initView with one that adds a 300 by 100 input to the content
         * view, which the tap test below measures against.
         */
        @Override public void initView() {
            input = new EditText(this);
            ((android.widget.FrameLayout) getContentView()).addView(input, 300, 100);
        }
    }

    @Test
    public void aTapOutsideTheFocusedInputHidesTheKeyboard() {
        InputScreen activity = Robolectric.setupActivity(InputScreen.class);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        activity.input.requestFocus();
        // Sets the shadow's current focus directly, so getCurrentFocus returns the input.
        shadowOf(activity).setCurrentFocus(activity.input);
        imm.showSoftInput(activity.input, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());

        int[] at = new int[2];
        activity.input.getLocationInWindow(at);
        // A point 10 px right of and below the input's top-left corner falls inside its 300 by 100
        // box.
        activity.dispatchTouchEvent(down(at[0] + 10, at[1] + 10));
        assertTrue("a tap inside keeps it", shadowOf(imm).isSoftInputVisible());

        // 500 px below its top is past the input's 100 px height, so this tap lands outside it.
        activity.dispatchTouchEvent(down(at[0] + 10, at[1] + 500));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    private static MotionEvent down(float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta state 0 means no modifier keys.
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    @Test
    public void activityStackKeepsTheOpenScreensUntilTheyAreFinished() {
        ActivityStack stack = ActivityStack.getInstance();
        // The stack is a singleton, so screens left by earlier tests are finished first to make
        // the counts exact.
        stack.finishAll();
        AboutUsActivity about = Robolectric.setupActivity(AboutUsActivity.class);
        ActivityController<FieldsScreen> fields = Robolectric.buildActivity(FieldsScreen.class).setup();
        ParamsScreen params = Robolectric.setupActivity(ParamsScreen.class);

        // Three setups give three entries, and the last one set up is on top.
        assertEquals(3, stack.size());
        assertSame(params, stack.getTopActivity());
        assertSame(about, stack.findActivity(AboutUsActivity.class));

        // Finishing by class both finishes the screen and takes it off the stack.
        stack.finishActivitiesOf(AboutUsActivity.class);
        assertTrue(about.isFinishing());
        assertNull(stack.findActivity(AboutUsActivity.class));

        fields.pause().stop().destroy();
        // Destroying FieldsScreen removes it as well, leaving only ParamsScreen.
        assertEquals(1, stack.size());

        // The named class is kept: ParamsScreen is not finishing, and finishAll then empties the
        // stack.
        stack.finishAllExcept(ParamsScreen.class);
        assertFalse(params.isFinishing());
        stack.finishAll();
        assertTrue(params.isFinishing());
        assertEquals(0, stack.size());
    }
}
