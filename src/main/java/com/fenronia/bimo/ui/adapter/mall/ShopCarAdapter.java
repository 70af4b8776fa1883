/*
 * Shopping-cart adapter with a checkbox and quantity controls on each row, keeping a running
 * checkedCount that drives an all-checked callback and isNoneChecked. Quantity clicks and bulk
 * check changes are sent as string payloads through notifyItemChanged or notifyItemRangeChanged
 * and handled by the payload branch of onBindViewHolder, which touches only the affected views.
 * Checkbox clicks write straight into the item and adjust the counter. Totals, the item count and
 * the JSON order list all come from rows whose isChecked is true, weighted by addNum.
 */
package com.fenronia.bimo.ui.adapter.mall;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.CartItem;
import com.fenronia.bimo.ui.adapter.BaseRecycleAdapter;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarAdapter extends BaseRecycleAdapter<CartItem> {

    /**
     * Payload tokens; only the first payload of a notification is read.
     */
    private final String itemCheckPayloadKey = "item_check_payload";
    private final String allCheckPayloadKey = "all_check_payload";
    private final String noneCheckPayloadKey = "none_check_payload";
    private final String addPayloadKey = "add_product_play_load";
    private final String removePayloadKey = "remove_product_play_load";
    /**
     * Raised and lowered by checkbox clicks, set outright by checkAll, uncheckAll and
     * resetCheckedCount, and lowered once per removed row; compared with getItemCount() to decide
     * whether all rows are checked.
     */
    private int checkedCount = 0;

    private OnCheckChangeListener checkChangeListener;

    public ShopCarAdapter(int layoutResId, OnCheckChangeListener listener) {
        super(layoutResId);
        this.checkChangeListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The cast expects the base adapter to create MyViewHolder instances.
        MyViewHolder holder = (MyViewHolder) viewHolder;
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else if (!payloads.isEmpty()) {
            CartItem cartItem = getItem(position);
            String payloadsValue = (String) payloads.get(0);

            if (TextUtils.equals(payloadsValue, itemCheckPayloadKey)) {
                CheckBox cbItemSelect = (CheckBox) holder.findView(R.id.cb_item_select);
                // Re-reads the flag from the model instead of forcing a value.
                cbItemSelect.setChecked(cartItem.isChecked());
            } else if (TextUtils.equals(payloadsValue, allCheckPayloadKey)) {
                CheckBox cbItemSelect = (CheckBox) holder.findView(R.id.cb_item_select);
                // The model was already updated by checkAll or uncheckAll, so the box is set
                // directly.
                cbItemSelect.setChecked(true);
            } else if (TextUtils.equals(payloadsValue, noneCheckPayloadKey)) {
                CheckBox cbItemSelect = (CheckBox) holder.findView(R.id.cb_item_select);
                cbItemSelect.setChecked(false);
            } else if (TextUtils.equals(payloadsValue, addPayloadKey)) {
                // add
                if (holder.findView(R.id.shop_cart_remove).getVisibility() != View.VISIBLE) {
                    holder.setVisible(R.id.shop_cart_remove, true);
                    holder.setVisible(R.id.added_num, true);
                }

                if (cartItem != null) {
                    // Same add step as the product list, but here no selection set is kept in
                    // sync.
                    cartItem.setAddNum(cartItem.getAddNum() + 1);
                    holder.setText(R.id.added_num, String.valueOf(cartItem.getAddNum()));
                }

            } else if (TextUtils.equals(payloadsValue, removePayloadKey)) {
                if (cartItem != null) {
                    cartItem.setAddNum(cartItem.getAddNum() - 1);
                    holder.setText(R.id.added_num, String.valueOf(cartItem.getAddNum()));
                    if (cartItem.getAddNum() == 0) {
                        holder.setVisible(R.id.shop_cart_remove, false);
                        holder.setVisible(R.id.added_num, false);
                    }
                }

            }
        }
    }

    /**
     * Full bind; the listeners are recreated on every bind and capture this holder and item.
     */
    @Override
    public void convert(final MyViewHolder viewHolder, final CartItem item, final int position) {
        ImageLoader.with(viewHolder.itemView.getContext())
                .load(item.getImgUrl())
                .into((ImageView) viewHolder.findView(R.id.product_img));
        viewHolder.setText(R.id.product_name, item.getGoodsTitle());
        viewHolder.setText(R.id.promote_integral, item.getPromotionPrice());
        viewHolder.setText(R.id.study_integral, item.getLearningPrice());

        CheckBox cbItemSelect = (CheckBox) viewHolder.findView(R.id.cb_item_select);
        // Set from the model on every bind because holders are reused between rows.
        cbItemSelect.setChecked(item.isChecked());

        int addNum = item.getAddNum();
        viewHolder.setText(R.id.added_num, String.valueOf(addNum));
        if (addNum == 0) {
            viewHolder.setVisible(R.id.shop_cart_remove, false);
            viewHolder.setVisible(R.id.added_num, false);
        } else {
            viewHolder.setVisible(R.id.shop_cart_remove, true);
            viewHolder.setVisible(R.id.added_num, true);
        }

        // These listeners notify the row's current position, which moves when a row above goes.
        viewHolder.findView(R.id.shop_cart_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemChanged(viewHolder.getAdapterPosition(), addPayloadKey);
            }
        });

        viewHolder.findView(R.id.shop_cart_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyItemChanged(viewHolder.getAdapterPosition(), removePayloadKey);
            }
        });

        // A click listener rather than a checked-change listener, so the setChecked calls during
        // binds and payloads never move the counter.
        viewHolder.findView(R.id.cb_item_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cbItemSelect = (CheckBox) viewHolder.findView(R.id.cb_item_select);
                boolean checked = cbItemSelect.isChecked();
                item.setChecked(checked);
                if (checked) {
                    checkedCount++;
                } else {
                    checkedCount--;
                }
                // Example: with 3 rows, checking the third moves the counter from 2 to 3 and
                // reports true; unchecking one gives 2 and reports false.
                checkChangeListener.onAllCheckedChanged(checkedCount == getItemCount());
            }
        });

    }

    /**
     * Flags are set first so that rebinds see them; the counter then equals the row count.
     */
    public void checkAll() {
        for (CartItem item : items) {
            item.setChecked(true);
        }
        notifyItemRangeChanged(0, getItemCount(), allCheckPayloadKey);

        checkedCount = getItemCount();
    }

    public void uncheckAll() {
        for (CartItem item : items) {
            item.setChecked(false);
        }
        notifyItemRangeChanged(0, getItemCount(), noneCheckPayloadKey);

        checkedCount = 0;
    }

    public String getCheckedPriceTotal() {
        float total = 0;
        for (CartItem bindItem : items) {
            if (bindItem.isChecked()) {
                float addNum = bindItem.getAddNum();
                // Prices are stored as text; Float.parseFloat throws NumberFormatException on
                // non-numeric text.
                float price = Float.parseFloat(bindItem.getPromotionPrice());
                total += addNum * price;
            }
        }
        // "#0.0" gives one decimal place and at least one integer digit: 2 × 12.5 + 1 × 3 = 28
        // gives "28.0", and no checked rows gives "0.0".
        return new DecimalFormat("#0.0").format(total);
    }

    public String getCheckedLearningPriceTotal() {
        float total = 0;
        for (CartItem bindItem : items) {
            if (bindItem.isChecked()) {
                float addNum = bindItem.getAddNum();
                float price = Float.parseFloat(bindItem.getLearningPrice());
                total += addNum * price;
            }
        }
        return new DecimalFormat("#0.0").format(total);
    }

    /**
     * One object per checked row, with goodsNum written as a decimal string.
     */
    public JSONArray getCheckedGoodsJson() {
        JSONArray result = new JSONArray();
        for (CartItem bindItem : items) {
            if (!bindItem.isChecked()) continue;
            JSONObject object = new JSONObject();
            // If a put fails, the stack trace is printed and that row is left out, since
            // result.put is skipped; the other rows are still added.
            try {
                object.put("goodsId", bindItem.getId());
                object.put("goodsNum", String.valueOf(bindItem.getAddNum()));
                result.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public String getCheckedNumTotal() {
        // A sum of quantities, not of rows: checked rows with 2 and 3 give "5".
        int count = 0;
        for (CartItem item : items) {
            if (item.isChecked()) {
                count += item.getAddNum();
            }
        }
        return String.valueOf(count);
    }

    public boolean isNoneChecked() {
        // Answers from the counter alone, without scanning the items.
        return checkedCount == 0;
    }

    /**
     * Only the counter is reset; the items' checked flags are not touched.
     */
    public void resetCheckedCount() {
        this.checkedCount = 0;
    }

    public void removeCheckedItems() {
        // Walks backward so that removing index i does not shift rows still to be visited; each
        // removal is announced with its current index.
        for (int i = getItemCount() - 1; i >= 0; i--) {
            CartItem item = items.get(i);
            if (item.isChecked()) {
                // The removed object's quantity is zeroed, so any other holder of the same
                // CartItem reference sees 0.
                item.setAddNum(0);
                items.remove(i);
                checkedCount--;
                notifyItemRemoved(i);
            }
        }
    }

    /**
     * Called from checkbox clicks with true only when checkedCount equals the row count.
     */
    public interface OnCheckChangeListener {
        void onAllCheckedChanged(boolean isAllChecked);
    }

}
