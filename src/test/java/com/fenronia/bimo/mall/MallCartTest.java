/*
 * Runs the mall tab of MainActivity against the test server as a signed-in user. openMall waits
 * for the first page of goods, and fillCart picks counts on two goods and switches to the cart.
 * The row and selectAll helpers find views inside the recycler rows and the cart's footer. The
 * main field is set by openMall and read by every helper, so openMall or fillCart must run first
 * in each test. The exchange tests change user 1 on the server before filling the cart and then
 * read the server's values afterwards.
 */
package com.fenronia.bimo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.ui.activity.promote.InfoNotifyActivity;
import com.fenronia.bimo.ui.dialog.ExchangeFailedDialog;
import com.fenronia.bimo.ui.dialog.NoAddressDialog;
import com.fenronia.bimo.ui.activity.vip.VipInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The mall tab: goods paged from the server, searched, counts picked, the cart and the exchange.
 */
@RunWith(RobolectricTestRunner.class)
public class MallCartTest extends SignedInTestBase {

    private MainActivity main;

    private MainActivity openMall() {
        main = open(MainActivity.class);
        main.selectMallTab();
        // Ten or more rows means at least the first page of goods has loaded.
        await("goods", () -> products() != null && products().getAdapter().getItemCount() >= 10);
        return main;
    }

    private RecyclerView products() {
        return (RecyclerView) main.findViewById(R.id.product_recycler);
    }

    private RecyclerView cart() {
        return (RecyclerView) main.findViewById(R.id.shop_car_recycler);
    }

    /** The select-all box; the rows' boxes share its id. */
    private CheckBox selectAll() {
        // Searching from the parent of the study_exchange button finds the footer's box rather
        // than the first row's box, which has the same id.
        return (CheckBox) ((ViewGroup) main.findViewById(R.id.study_exchange).getParent()).findViewById(R.id.cb_item_select);
    }

    private View row(RecyclerView list, int position, int id) {
        // Settling first lets the list lay out, since findViewHolderForAdapterPosition gives null
        // for a row that is not yet bound.
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Picks two of row 0 (毛笔, 20/10) and one of row 1 (墨汁, 30/15) and opens the cart. */
    private void fillCart() {
        openMall();
        click(row(products(), 0, R.id.product_add));
        click(row(products(), 0, R.id.product_add));
        click(row(products(), 1, R.id.product_add));
        assertEquals("2", ((TextView) row(products(), 0, R.id.added_num)).getText().toString());
        click(main, R.id.exchange);
        // Exactly two rows are expected, because the cart holds only the goods with picked counts.
        await("cart", () -> cart() != null && cart().isShown() && cart().getAdapter().getItemCount() == 2);
    }

    @Test
    public void goodsArePagedAndSearchedByTitle() {
        openMall();
        assertTrue(products().getAdapter().getItemCount() >= 10);
        EditText search = (EditText) main.findViewById(R.id.product_search);
        search.requestFocus();
        // Typing alone does not search; the search action on the editor is what starts it.
        search.setText("宣纸");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("search", () -> products().getAdapter().getItemCount() == 1);
        assertEquals("宣纸", ((TextView) row(products(), 0, R.id.product_name)).getText().toString());
    }

    @Test
    public void cartKeepsCountsChecksRowsAndDeletesTheChecked() {
        fillCart();
        // The tab bar is hidden while the cart is shown and comes back when the cart is left.
        assertEquals(View.GONE, main.findViewById(R.id.main_ll_tab).getVisibility());
        CheckBox all = selectAll();
        assertTrue(all.isChecked());
        assertEquals("反选", all.getText().toString());

        // Row 1 goes from 1 to 2 units here, before any checks change.
        click(row(cart(), 1, R.id.shop_cart_add));
        click(row(cart(), 0, R.id.cb_item_select));
        assertFalse(all.isChecked());
        // Clicking the select-all box checks every row again, and clicking it once more unchecks
        // them all; its label switches between 反选 and 全选 to match.
        click(all);
        assertTrue(all.isChecked());
        click(all);
        assertEquals("全选", all.getText().toString());
        assertFalse(((CheckBox) row(cart(), 1, R.id.cb_item_select)).isChecked());
        click(all);
        assertEquals("反选", all.getText().toString());

        // Only row 1 is unchecked, so deleting removes row 0 and the other row moves up to
        // position 0.
        click(row(cart(), 1, R.id.cb_item_select));
        click(main, R.id.btn_title_del);
        assertEquals(1, cart().getAdapter().getItemCount());
        // the row that moved up still counts
        int moved = Integer.parseInt(((TextView) row(cart(), 0, R.id.added_num)).getText().toString());
        click(row(cart(), 0, R.id.shop_cart_add));
        assertEquals(String.valueOf(moved + 1), ((TextView) row(cart(), 0, R.id.added_num)).getText().toString());

        String kept = ((TextView) row(cart(), 0, R.id.product_name)).getText().toString();
        String keptNum = ((TextView) row(cart(), 0, R.id.added_num)).getText().toString();
        // Pressing back from the cart returns to the goods list, which must show the kept row's
        // count and 0 for the deleted one.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(products().isShown());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_ll_tab).getVisibility());
        // The kept name picks the goods row: 毛笔 is row 0, and anything else is row 1.
        int keptRow = "毛笔".equals(kept) ? 0 : 1;
        assertEquals(keptNum, ((TextView) row(products(), keptRow, R.id.added_num)).getText().toString());
        assertEquals("0", ((TextView) row(products(), 1 - keptRow, R.id.added_num)).getText().toString());
    }

    @Test
    public void learningPointsExchangeSpendsThePointsOnTheServer() {
        // 120 learning points against the cart's learning total of 2×20 + 1×30 = 70.0 leaves 120 −
        // 70 = 50 on the server.
        user("1").addProperty("integral", 120);
        user("1").addProperty("homeAddress", "北京市海淀区中关村大街1号");
        fillCart();
        click(main, R.id.study_exchange);
        assertNotNull(shownDialog());
        assertTrue(dialogText(shownDialog(), R.id.exchange_content).contains("70.0"));
        click(shownDialog().findViewById(R.id.confirm_exchange));
        await("exchange", () -> toast() != null && toast().startsWith("兑换成功"));
        assertEquals(50, user("1").get("integral").getAsDouble(), 0.001);
    }

    @Test
    public void shortPromotionPointsOpenTheFailedDialogAndNoAddressTheMemberInfo() {
        // 5 promotion points cannot cover 2×10 + 1×15 = 35.0, so the server refuses and the
        // balance stays at 5.
        user("1").addProperty("fraction", 5);
        user("1").addProperty("homeAddress", "北京市海淀区中关村大街1号");
        fillCart();
        click(main, R.id.generalize_exchange);
        click(shownDialog().findViewById(R.id.confirm_exchange));
        await("refusal", () -> shownDialog() instanceof ExchangeFailedDialog);
        assertTrue(dialogText(shownDialog(), R.id.exchange_failed_content).contains("35.0"));
        assertEquals(5, user("1").get("fraction").getAsDouble(), 0.001);
        click(shownDialog().findViewById(R.id.earn_integral));
        assertEquals(InfoNotifyActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // With a blank address the learning exchange is refused for lack of an address, and that
        // path leads to the member info screen.
        user("1").addProperty("homeAddress", "");
        click(main, R.id.study_exchange);
        click(shownDialog().findViewById(R.id.confirm_exchange));
        await("no address", () -> shownDialog() instanceof NoAddressDialog);
        click(shownDialog().findViewById(R.id.to_fill));
        assertEquals(VipInfoActivity.class.getName(),
                Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exchangeNeedsACheckedRowWithUnits() {
        fillCart();
        CheckBox all = selectAll();
        // The cart opens with all rows checked, so this click unchecks them all.
        click(all);
        click(main, R.id.study_exchange);
        assertEquals("请选择兑换的商品", toast());
        click(all);
        // Each row is lowered to 0 units, which leaves the rows checked but with nothing to
        // exchange.
        for (int i = 0; i < 2; i++) {
            while (!"0".equals(((TextView) row(cart(), i, R.id.added_num)).getText().toString())) {
                click(row(cart(), i, R.id.shop_cart_remove));
            }
        }
        click(main, R.id.generalize_exchange);
        assertEquals("选择兑换商品的数量不能为0", toast());
    }
}
