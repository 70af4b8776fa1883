/*
 * Hosts the mall screen, swapping a product fragment and a shopping-cart fragment in the same
 * mall_content container. Both fragments are built once in the constructor and reused on every
 * switch. The cart is refilled from the product fragment's list each time it is shown, so the
 * product fragment holds the cart items.
 */
package com.fenronia.bimo.ui.activity.mall;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.entity.CartItem;
import com.fenronia.bimo.ui.fragment.mall.ProductFragment;
import com.fenronia.bimo.ui.fragment.mall.ShopCarFragment;

import java.util.ArrayList;
import java.util.List;

public class MallActivity extends BaseAppViewActivity {

    /**
     * Distinct tags keep the two fragments apart when showFragment places them in the shared
     * container.
     */
    private final String productTag = "product_tag";
    private final String shopCarTag = "shop_car_tag";

    private ProductFragment productFragment;
    private ShopCarFragment shopCarFragment;

    private List<CartItem> productList;

    public MallActivity() {
        productFragment = ProductFragment.newInstance();
        shopCarFragment = ShopCarFragment.newInstance();

        productList = new ArrayList<>();
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_mall);
    }

    @Override
    public void initData() {
        showProductFragment();
    }

    @Override
    public void initListener() {

    }

    public void showProductFragment() {
        showFragment(productFragment, R.id.mall_content, productTag);
    }

    public void showShopCarFragment() {
        showFragment(shopCarFragment, R.id.mall_content, shopCarTag);
        // Runs after the swap, so the cart redraws from productFragment's current list on every
        // switch and picks up items added since the last visit.
        shopCarFragment.refreshCartItems(getProducts());
    }

    public List<CartItem> getProducts() {
        return productFragment.getProducts();
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }
}
