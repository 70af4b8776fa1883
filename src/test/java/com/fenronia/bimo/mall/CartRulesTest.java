/*
 * Checks ShopCarAdapter's totals with no screen involved. Rows are built with the item helper and
 * checked or unchecked through the adapter or the items themselves. After each change the test
 * reads the adapter's string totals, its goods JSON and the result of removal.
 */
package com.fenronia.bimo.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.CartItem;
import com.fenronia.bimo.ui.adapter.mall.ShopCarAdapter;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Cart totals: units and both prices count checked rows only, and only checked goods are sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    /**
     * Builds a cart row from its id, learning price, promotion price and unit count, with the
     * prices kept as strings because the entity takes them that way.
     */
    private static CartItem item(String id, String learning, String promotion, int num) {
        CartItem c = new CartItem();
        c.setId(id);
        c.setLearningPrice(learning);
        c.setPromotionPrice(promotion);
        c.setAddNum(num);
        return c;
    }

    @Test
    public void totalsAndGoodsFollowTheCheckedRows() throws Exception {
        final boolean[] all = new boolean[1];
        ShopCarAdapter adapter = new ShopCarAdapter(R.layout.item_shop_cart, isAll -> all[0] = isAll);
        CartItem a = item("1", "20", "3.5", 2);
        CartItem b = item("2", "30", "1.2", 1);
        CartItem c = item("3", "40", "9", 0);
        adapter.setItems(Arrays.asList(a, b, c));
        assertTrue(adapter.isNoneChecked());

        // With all rows checked: units are 2+1+0 = 3, promotion is 3.5×2 + 1.2×1 + 9×0 = 8.2, and
        // learning is 20×2 + 30×1 + 40×0 = 70.0.
        adapter.checkAll();
        assertEquals("3", adapter.getCheckedNumTotal());
        assertEquals("8.2", adapter.getCheckedPriceTotal());
        assertEquals("70.0", adapter.getCheckedLearningPriceTotal());

        // Unchecking the item object directly is seen by the adapter, so the totals are worked out
        // from the items on each call; learning drops to 20×2 = 40.0.
        b.setChecked(false);
        assertEquals("2", adapter.getCheckedNumTotal());
        assertEquals("40.0", adapter.getCheckedLearningPriceTotal());
        JSONArray goods = adapter.getCheckedGoodsJson();
        // Row c stays in the goods even with zero units, so the JSON holds a and c.
        assertEquals(2, goods.length());
        assertEquals("1", goods.getJSONObject(0).getString("goodsId"));
        assertEquals("2", goods.getJSONObject(0).getString("goodsNum"));

        adapter.uncheckAll();
        assertTrue(adapter.isNoneChecked());
        assertEquals("0.0", adapter.getCheckedPriceTotal());

        adapter.checkAll();
        c.setChecked(false);
        // Only a and b are checked, so c is the row left behind, and a's count is reset to 0 when
        // it is removed.
        adapter.removeCheckedItems();
        assertEquals(1, adapter.getItemCount());
        assertEquals(0, a.getAddNum());
    }
}
