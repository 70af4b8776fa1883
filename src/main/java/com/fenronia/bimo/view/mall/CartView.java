/*
 * Paged cart list that also toggles a cart-empty state and whether checkout is enabled, alongside
 * the inherited paging states.
 */
package com.fenronia.bimo.view.mall;

import java.util.List;

import com.fenronia.bimo.data.entity.CartItem;
import com.fenronia.bimo.view.PagedListView;

public interface CartView extends PagedListView {

    void renderCartItems(List<CartItem> itemList);

    void showCartEmpty();

    void hideCartEmpty();

    void showCheckoutEnabled();

    void hideCheckoutEnabled();

}
