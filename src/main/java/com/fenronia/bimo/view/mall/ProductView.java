/*
 * Commands for the search overlay, the row list and clearing it. showProducts passes CartItem
 * rows, and onExchangeClick handles the exchange button.
 */
package com.fenronia.bimo.view.mall;

import com.fenronia.bimo.data.entity.CartItem;

import java.util.List;

/**
 * The product list page as MallListPresenter drives it: the search overlay, the product rows and the
 * exchange button.
 */
public interface ProductView {

    void showSearch();

    void hideSearch();

    void hideSearchOnSubmit();

    void showProducts(List<CartItem> cartProducts);

    void onExchangeClick();

    void clearProducts();
}
