/*
 * Shows products in a two-column grid with paged loading, a search box and an exchange button. The
 * presenter fills the grid through showProducts and clearProducts, and loads the next page on
 * refresh or when the list asks for more. The searchSubmitted flag decides how the box closes when
 * it loses focus. After a search it keeps the text and hides the keyboard; otherwise it clears the
 * text. Exchange clicks and the selected products reach MallFragment through the ShopCarCallback
 * listener.
 */
package com.fenronia.bimo.ui.fragment.mall;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppListFragment;
import com.fenronia.bimo.common.config.PageConfig;
import com.fenronia.bimo.custom.recycler.GridSpacingItemDecoration;
import com.fenronia.bimo.data.entity.CartItem;
import com.fenronia.bimo.presenter.mall.MallListPresenter;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.fenronia.bimo.ui.adapter.mall.ProductAdapter;
import com.fenronia.bimo.view.mall.ProductView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ProductFragment extends BaseAppListFragment implements ProductView {
	private EditText searchInput;
	private ImageView searchCancelButton;
	private RecyclerView recyclerView;
	private FrameLayout searchEmptyView;
	private ImageView exchangeButton;
	
	/**
	 * Created with the fragment, so the adapter exists before the view and is kept across view
	 * rebuilds.
	 */
	private ProductAdapter productAdapter = new ProductAdapter(R.layout.item_product_v1);
	
	/**
	 * True from a keyboard search until the cancel button is pressed; while it is true, losing
	 * focus keeps the typed text.
	 */
	private boolean searchSubmitted = false;
	
	private MallListPresenter presenter;
	
	@Override
	public void initPresenter() {
		presenter = new MallListPresenter(this, activity);
	}
	
	@Override
	public void initView() {
		setContentLayout(R.layout.fragment_product_list);
		
		searchInput = (EditText) getView().findViewById(R.id.product_search);
		searchCancelButton = (ImageView) getView().findViewById(R.id.product_search_cancel);
		recyclerView = (RecyclerView) getView().findViewById(R.id.product_recycler);
		searchEmptyView = (FrameLayout) getView().findViewById(R.id.product_search_empty);
		exchangeButton = (ImageView) getView().findViewById(R.id.exchange);
		
		recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
		recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, (int) getResources().getDimension(R.dimen.x11), (int) getResources().getDimension(R.dimen.y11), false));
		recyclerView.setAdapter(productAdapter);
		
		// load the next page shortly after the list asks for more
		productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
			@Override
			public void onLoadMoreRequested() {
				// The 200 ms delay defers the request until after the adapter's load-more callback
				// has returned.
				recyclerView.postDelayed(new Runnable() {
					@Override
					public void run() {
						presenter.loadNext();
					}
				}, 200);
			}
		});
	}
	
	@Override
	public void onRefresh() {
		presenter.loadNext();
	}
	
	@Override public void bindListeners() {
		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The flag is set before clearFocus because clearing focus runs the focus
					// listener at once, and that listener must pick hideSearchOnSubmit.
					searchSubmitted = true;
					searchInput.clearFocus();
					presenter.search(searchInput.getText().toString().trim());
				}
				// Returning false leaves the action to the editor's default handling as well.
				return false;
			}
		});
		
		searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					showSearch();
				} else {
					if (!searchSubmitted) {
						hideSearch();
					} else {
						hideSearchOnSubmit();
					}
				}
			}
		});
		
		searchCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchSubmitted = false;
				// If the box has focus, clearFocus runs hideSearch first, which empties the text,
				// so the search goes out with an empty string.
				searchInput.clearFocus();
				presenter.search(searchInput.getText().toString().trim());
			}
		});
		
		exchangeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onExchangeClick();
			}
		});
	}
	
	@Override
	public PageConfig.Mode getPageMode() {
		return PageConfig.Mode.none;
	}
	
	public static ProductFragment newInstance() {
		return new ProductFragment();
	}
	
	private ShopCarCallback listener;
	
	@Override
	public void showSearch() {
		searchEmptyView.setVisibility(View.VISIBLE);
		// A small left inset is used while searching; hideSearch and hideSearchOnSubmit restore
		// the wide x127 inset.
		searchInput.setPadding((int) getResources().getDimension(R.dimen.x15), 0, 0, 0);
		
		searchCancelButton.setVisibility(View.VISIBLE);
		
		showKeyboard(searchInput);
	}
	
	@Override
	public void hideSearch() {
		searchEmptyView.setVisibility(View.GONE);
		// Unlike hideSearchOnSubmit, this drops the typed query.
		searchInput.setText("");
		searchInput.setPadding((int) getResources().getDimension(R.dimen.x127), 0, 0, 0);
		
		searchCancelButton.setVisibility(View.GONE);
	}
	
	@Override
	public void hideSearchOnSubmit() {
		hideKeyboard(searchInput);
		
		searchEmptyView.setVisibility(View.GONE);
		searchInput.setPadding((int) getResources().getDimension(R.dimen.x127), 0, 0, 0);
		
		searchCancelButton.setVisibility(View.GONE);
	}
	
	@Override
	public void showProducts(List<CartItem> cartProducts) {
		// Appends to what is shown, so a fresh result set needs clearProducts first to avoid
		// mixing with the old items.
		productAdapter.appendData(cartProducts);
	}
	
	@Override
	public void onExchangeClick() {
		// Without a listener the click does nothing.
		if (listener != null) {
			listener.onExchangeClick();
		}
	}
	
	@Override
	public void clearProducts() {
		productAdapter.clearData();
	}
	
	@Override protected BaseLoadMoreAdapter getAdapter() {
		return productAdapter;
	}
	
	public List<CartItem> getProducts() {
		// MallFragment reads this when opening the cart and when answering getCartItems.
		return productAdapter.getSelectedProducts();
	}
	
	public void setListener(ShopCarCallback listener) {
		this.listener = listener;
	}
	
	public void refreshAddedState() {
		if(productAdapter != null) {
			productAdapter.refreshAddedState();
		}
	}
	
	private void showKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			// Focus is requested first because showSoftInput acts on the focused view.
			v.requestFocus();
			imm.showSoftInput(v, 0);
		}
	}
	
	private void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
}
