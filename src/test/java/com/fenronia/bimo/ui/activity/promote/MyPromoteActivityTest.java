/*
 * Opens the promotion-grades screen against the test server and checks its two tagged list
 * fragments. The direct list shows first, and the indirect one shows after its tab is clicked.
 * Each list shows masked names, points per row and two header counters. The paging test adds rows
 * to the server's promotions before the screen opens, then scrolls to the end of each loaded page
 * so the screen fetches the next.
 */
package com.fenronia.bimo.ui.activity.promote;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenronia.bimo.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

/**
 * The promotion grades: the direct and indirect lists with their two header numbers, paged.
 */
public class MyPromoteActivityTest extends MainTabTestBase {

    /**
     * Finds a page by its fragment tag; if no fragment has that tag, getView throws a
     * NullPointerException.
     */
    private static View shown(MyPromoteActivity screen, String tag) {
        return screen.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.promote_recycler);
    }

    @Test
    public void directTabFirstThenIndirect() {
        signIn("1", "13800000001", null);
        MyPromoteActivity screen = open(MyPromoteActivity.class, null);
        View direct = shown(screen, "direct_tag");
        await("direct grades", () -> list(direct).getChildCount() == 1);
        assertEquals("138****0002", text(list(direct).getChildAt(0), R.id.promote_name));
        assertEquals("10", text(list(direct).getChildAt(0), R.id.promote_integral));
        assertEquals("推广人数: 1人", text(direct, R.id.promote_people_count));
        assertEquals("推广积分: 10.0", text(direct, R.id.promote_integral_count));

        click(screen.getWindow().getDecorView(), R.id.indirect_promote);
        View indirect = shown(screen, "indirect_tag");
        await("indirect grades", () -> list(indirect).getChildCount() == 1);
        assertEquals("138****0003", text(list(indirect).getChildAt(0), R.id.promote_name));
        assertEquals("5", text(list(indirect).getChildAt(0), R.id.promote_integral));
        assertEquals("推广积分: 5.0", text(indirect, R.id.promote_integral_count));
    }

    @Test
    public void nextPageIsAppendedWhenTheListEnds() {
        JsonArray promotions = server.state().getAsJsonArray("promotions");
        // Adds fourteen more grades for user 2; with the one it already has, that makes the 15
        // checked in the header count.
        for (int i = 0; i < 14; i++) {
            JsonObject grade = new JsonObject();
            grade.addProperty("userId", "2");
            grade.addProperty("name", "139****" + (1000 + i));
            grade.addProperty("time", 1717200000000L + i * 60000L);
            grade.addProperty("integral", "10");
            grade.addProperty("status", "1");
            promotions.add(grade);
        }
        signIn("2", "13800000002", null);
        MyPromoteActivity screen = open(MyPromoteActivity.class, null);
        RecyclerView grades = list(shown(screen, "direct_tag"));
        // Pages hold 10 rows, so the first request loads rows 0 to 9, while the header already
        // counts all 15.
        await("first page", () -> grades.getAdapter().getItemCount() == 10);
        assertEquals("推广人数: 15人", text(shown(screen, "direct_tag"), R.id.promote_people_count));
        // Scrolling to the last loaded row, index 9, makes the list request the next page, which
        // adds the remaining 5.
        grades.scrollToPosition(9);
        await("second page", () -> grades.getAdapter().getItemCount() == 15);
        // the last page ends the paging: no third request empties or repeats it
        grades.scrollToPosition(14);
        idle();
        assertEquals(15, grades.getAdapter().getItemCount());
        // The total comes from all 15 grades at 10 points each: 150.0.
        assertEquals("推广积分: 150.0", text(shown(screen, "direct_tag"), R.id.promote_integral_count));
    }
}
