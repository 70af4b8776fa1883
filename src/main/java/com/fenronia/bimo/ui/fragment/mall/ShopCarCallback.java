/*
 * Lets a cart screen report exchange clicks and cart changes, and fetch every cart item.
 */
package com.fenronia.bimo.ui.fragment.mall;

import com.fenronia.bimo.data.entity.CartItem;

import java.util.List;

public interface ShopCarCallback {
    void onExchangeClick();
    void onCartUpdated();
    List<CartItem> getCartItems();//加载购物车中全部数据
}
