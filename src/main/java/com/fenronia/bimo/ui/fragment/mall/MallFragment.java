/*
 * Switches the mall tab between a product list and a shopping-cart page, both child fragments
 * placed in the same container under their own tags. The product page shows the activity's tab
 * bar, and the cart page hides it. The product fragment's exchange click opens the cart with the
 * currently selected products. A cart update returns to the products, and a back key press passed
 * on by MainActivity returns to the products.
 */
package com.fenronia.bimo.ui.fragment.mall;

import android.content.Context;
import android.view.KeyEvent;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.config.PageConfig;
import com.fenronia.bimo.data.entity.CartItem;
import com.fenronia.bimo.ui.MainActivity;

import java.util.List;

public class MallFragment extends BaseAppViewFragment implements MainActivity.KeyDownListener, ShopCarCallback {
	private final String productTag = "product_tag";
	private final String shopCarTag = "shop_car_tag";
	
	/**
	 * Both children are created once with this fragment and reused on each switch, so every switch
	 * shows the same instances.
	 */
	private ProductFragment productFragment = ProductFragment.newInstance();
	private ShopCarFragment shopCarFragment = ShopCarFragment.newInstance();
	
	public MallFragment() {
	}
	
	@Override
	public void onAttach(Context context) {
		// Back presses reach onKeyDown through this registration with MainActivity.
		super.onAttach(context);
		((MainActivity)context).putKeyListener(getClass().getName(), this);
	}
	
	@Override public void initPresenter() {
		productFragment.setListener(this);
	}
	
	@Override public void initView() {
		setContentLayout(R.layout.activity_mall);
		
		productFragment.setListener(this);
		shopCarFragment.setListener(this);
		
		showProductPage();
		
		afterInitView();
	}
	
	@Override public void onRefresh() {
	
	}
	
	@Override public void bindListeners() {
	
	}
	
	public void showProductPage() {
		showChildFragment(productFragment, R.id.mall_content, productTag);

		productFragment.refreshAddedState();
		
		showTabs();
	}
	
	public void showShopCarPage() {
		showChildFragment(shopCarFragment, R.id.mall_content, shopCarTag);

		// The cart is handed the product page's selected items each time it opens, so it reflects
		// the latest picks.
		shopCarFragment.refreshCartItems(getProducts());
		
		hideTabs();
	}
	
	public List<CartItem> getProducts() {
		return productFragment.getProducts();
	}
	
	private void hideTabs() {
		((MainActivity)activity).hideTabBar();
	}
	
	private void showTabs() {
		((MainActivity)activity).showTabBar();
	}
	
	@Override
	public PageConfig.Mode getPageMode() {
		return PageConfig.Mode.none;
	}
	
	@Override
	public List<CartItem> getCartItems() {
		return getProducts();
	}
	
	@Override
	public void onExchangeClick() {
		showShopCarPage();
	}
	
	@Override
	public void onCartUpdated() {
		showProductPage();
	}
	
	public boolean isShopCarShowing() {
		return shopCarFragment.isAdded() && !shopCarFragment.isHidden();
	}
	
	@Override
	public void onKeyDown(int keyCode, KeyEvent event) {
		// Returns to the products even when they are already showing, which also refreshes their
		// added state and shows the tab bar.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showProductPage();
		}
	}
}
