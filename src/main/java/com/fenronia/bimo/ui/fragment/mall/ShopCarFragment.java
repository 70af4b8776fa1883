/*
 * Shows cart items in a list with select-all, delete and two exchange buttons, one charged by the
 * checked learning-price total and one by the checked price total. Items come from the
 * ShopCarCallback given to setListener, either pulled in loadData or pushed in through
 * refreshCartItems. An exchange click checks the selection, stores the chosen type in exchangeType
 * and opens a confirmation dialog. Confirming sends the matching exchange request, and
 * handleExchangeResult sends its ShippingInfo to an address dialog, a toast or an exchange-failed
 * dialog. exchangeType is shared state, so a button click must set it before the confirm handler
 * and the result handler read it.
 */
package com.fenronia.bimo.ui.fragment.mall;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.custom.VerticalItemDecoration;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.CartItem;
import com.fenronia.bimo.data.entity.ShippingInfo;
import com.fenronia.bimo.ui.adapter.mall.ShopCarAdapter;
import com.fenronia.bimo.ui.dialog.ExchangeDialog;
import com.fenronia.bimo.ui.dialog.ExchangeFailedDialog;
import com.fenronia.bimo.ui.dialog.NoAddressDialog;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserSession;

import java.util.List;

public class ShopCarFragment extends BaseAppViewFragment implements ShopCarAdapter.OnCheckChangeListener {
    /**
     * Both type constants are sent to the server as the exchange type and also record which
     * exchange button was pressed.
     */
    public static final String TYPE_INTEGRAL = "integral";
    public static final String TYPE_PROMOTION = "promotion";
    private ShopCarAdapter adapter;
    private CheckBox selectAllCheckBox;
    private View deleteButton;
    private RecyclerView recyclerView;
    private ShopCarCallback listener;
    private TextView studyExchangeView;
    private TextView generalizeExchangeView;
    private NoAddressDialog addressDialog;
    private ExchangeDialog exchangeDialog;
    private ExchangeFailedDialog exchangeFailedDialog;
    /**
     * Null until the first exchange click, so confirming before any click sends no request.
     */
    private String exchangeType;

    /**
     * The adapter exists from construction, so refreshCartItems and initView can use it; this
     * fragment receives its all-checked changes.
     */
    public ShopCarFragment() {
        adapter = new ShopCarAdapter(R.layout.item_shop_cart, this);
    }

    @Override
    public void init() {
        // The dialogs take the activity, so they are built here rather than in the constructor.
        addressDialog = new NoAddressDialog(activity);
        exchangeDialog = new ExchangeDialog(activity);
        exchangeFailedDialog = new ExchangeFailedDialog(activity, this);
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.fragment_shop_car);
        deleteButton = getView().findViewById(R.id.btn_title_del);
        recyclerView = (RecyclerView) getView().findViewById(R.id.shop_car_recycler);
        selectAllCheckBox = (CheckBox) getView().findViewById(R.id.cb_item_select);
        studyExchangeView = (TextView) getView().findViewById(R.id.study_exchange);
        generalizeExchangeView = (TextView) getView().findViewById(R.id.generalize_exchange);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new VerticalItemDecoration((int)getResources().getDimension(R.dimen.y11)));
        recyclerView.setAdapter(adapter);
        setTitle("兑换");
    }

    @Override
    public void loadData() {
        if (listener != null) {
            refreshCartItems(listener.getCartItems());
        }
    }

    @Override
    public void initListener() {
        // The dialog closes before the VIP info page opens, so it is not left showing behind that
        // page.
        addressDialog.setToFillAddress(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressDialog.dismiss();
                Navigator.openVipInfo(activity, ShopCarFragment.this);
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.removeCheckedItems();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCart();
            }
        });
        // A click listener is used, not a check-change listener, so the setChecked calls in
        // onAllCheckedChanged and refreshCartItems do not run checkAll or uncheckAll again.
        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectAllCheckBox.isChecked()) {
                    selectAllCheckBox.setText("反选");
                    adapter.checkAll();
                } else {
                    selectAllCheckBox.setText("全选");
                    adapter.uncheckAll();
                }
            }
        });
        studyExchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: nothing checked, then a checked quantity total that is
                // zero or less. The adapter returns that total as a string, so it is parsed here.
                // For example, one checked item with quantity 0 gives "0", and the second toast
                // appears.
                if(adapter.isNoneChecked()) {
                    showToast("请选择兑换的商品");
                } else if(Integer.parseInt(adapter.getCheckedNumTotal()) <= 0) {
                    showToast("选择兑换商品的数量不能为0");
                } else {
                    exchangeType = TYPE_INTEGRAL;
                    // The dialog shows the checked quantity and the learning-price total, which is
                    // the same amount the integral request sends.
                    exchangeDialog.setExchangeInfo(adapter.getCheckedNumTotal(), adapter.getCheckedLearningPriceTotal(), "学习积分");
                    exchangeDialog.show();
                }

            }
        });
        generalizeExchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapter.isNoneChecked()) {
                    showToast("请选择兑换的商品");
                } else if(Integer.parseInt(adapter.getCheckedNumTotal()) <= 0) {
                    showToast("选择兑换商品的数量不能为0");
                } else {
                    exchangeType = TYPE_PROMOTION;
                    // The promotion exchange uses the plain price total, both in the dialog and in
                    // the request.
                    exchangeDialog.setExchangeInfo(adapter.getCheckedNumTotal(), adapter.getCheckedPriceTotal(), "推广积分");
                    exchangeDialog.show();
                }

            }
        });
        // The dialog is dismissed before dispatching. If exchangeType matches neither constant, no
        // request is sent.
        exchangeDialog.confirmExchange(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exchangeDialog.dismiss();
                if (TextUtils.equals(exchangeType, TYPE_INTEGRAL))
                    requestIntegralExchange();
                else if (TextUtils.equals(exchangeType, TYPE_PROMOTION))
                    requestPromotionExchange();
            }
        });
    }

    private void requestIntegralExchange() {
        // Sends the stored session string, the type, the learning-price total and the JSON of the
        // checked goods. Only the success path is handled here.
        ActivityScopedRegistry.getInstance().getUserApi(activity.getClass()).exchange(UserSession.getInstance().getStoredString(activity), TYPE_INTEGRAL, adapter.getCheckedLearningPriceTotal(), adapter.getCheckedGoodsJson(), new BaseNetSubscriber<ShippingInfo>(activity) {
            @Override
            public void onSuccess(ShippingInfo result) {
                handleExchangeResult(result);
            }
        });

    }

    private void requestPromotionExchange() {
        // Same request as the integral one, but it sends the promotion type and the plain price
        // total.
        ActivityScopedRegistry.getInstance().getUserApi(activity.getClass()).exchange(UserSession.getInstance().getStoredString(activity), TYPE_PROMOTION, adapter.getCheckedPriceTotal(), adapter.getCheckedGoodsJson(), new BaseNetSubscriber<ShippingInfo>(activity) {
            @Override
            public void onSuccess(ShippingInfo result) {
                handleExchangeResult(result);
            }
        });
    }

    /**
     * homeAddress "-1" opens the address dialog. homeAddress "0" with mark "0" shows the server
     * message. homeAddress "0" with mark "-1" shows the message for integral, or the failed dialog
     * for promotion. Any other combination does nothing. The failed dialog reads the adapter
     * totals at the moment the reply arrives.
     */
    private void handleExchangeResult(ShippingInfo result) {
        if (TextUtils.equals(result.getHomeAddress(), "-1")) {
            addressDialog.show();
        } else if (TextUtils.equals(result.getHomeAddress(), "0") && TextUtils.equals(result.getMark(), "0")) {
            showToast(result.getMessage());
        } else if (TextUtils.equals(result.getHomeAddress(), "0") && TextUtils.equals(result.getMark(), "-1")){
            if (TextUtils.equals(exchangeType, TYPE_INTEGRAL))
                showToast(result.getMessage());
            else if (TextUtils.equals(exchangeType, TYPE_PROMOTION)) {
                exchangeFailedDialog.setExchangeInfo(adapter.getCheckedNumTotal(), adapter.getCheckedPriceTotal(), "推广积分");
                exchangeFailedDialog.show();
            }
        }
    }

    /**
     * Skipped when the fragment is not added, for example if the listener pushes items before it
     * is attached. Every refresh checks all items again, so any earlier selection is lost.
     */
    public void refreshCartItems(List<CartItem> items) {
        if (isAdded()) {
            adapter.setItems(items);
            adapter.checkAll();
            // The checkbox state and label are posted to run on the UI thread after this call
            // returns, not set at once.
            selectAllCheckBox.post(new Runnable() {
                @Override
                public void run() {
                    selectAllCheckBox.setChecked(true);
                    selectAllCheckBox.setText("反选");
                }
            });
        }
    }

    @Override
    public void onAllCheckedChanged(boolean isAllChecked) {
        selectAllCheckBox.setChecked(isAllChecked);
    }

    /**
     * The back button clears the adapter's checked count and then tells the listener, if one is
     * set, that the cart changed.
     */
    private void closeCart() {
        adapter.resetCheckedCount();
        if (listener != null)
            listener.onCartUpdated();
    }


    public void openInfoNotify() {
        Navigator.openInfoNotify(activity, this);
    }

    public void setListener(ShopCarCallback listener) {
        this.listener = listener;
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitledel;
    }

    public static ShopCarFragment newInstance() {
        return new ShopCarFragment();
    }
}
