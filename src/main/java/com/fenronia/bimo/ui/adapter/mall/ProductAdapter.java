/*
 * Adapter for a paged product list in which each row has add and remove buttons that change a
 * per-item quantity, plus a set of selected products that outlives page loads. Clicks do not
 * change data directly: they post a string payload through notifyItemChanged, and the payload
 * branch of onBindViewHolder changes addNum, updates the row's views and syncs selectedProducts.
 * Full binds run through convert and bindProduct. Items and selected entries are matched by
 * getId(), so a product arriving on a later page picks up its stored quantity in addItems and
 * refreshAddedState.
 */
package com.fenronia.bimo.ui.adapter.mall;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.CartItem;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.MultiTransformation;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ProductAdapter extends BaseLoadMoreAdapter<CartItem> {

    /**
     * Payload tokens compared with TextUtils.equals in onBindViewHolder; the add and remove values
     * are also used by ShopCarAdapter.
     */
    private final String addPayloadKey = "add_product_play_load";
    private final String removePayloadKey = "remove_product_play_load";
    private final String addedNumPayloadKey = "added_num_play_load";
    /**
     * The methods below find entries by scanning for a matching getId() rather than by the set's
     * own lookup.
     */
    private HashSet<CartItem> selectedProducts = new HashSet<>();

    public ProductAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position, List<Object> payloads) {
        // No payload means a full bind, handed to the base class.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, position, payloads);
        } else if (!payloads.isEmpty()) {
            CartItem cartItem = getItem(position);
            // Only the first payload in the list is acted on.
            String payloadsValue = (String) payloads.get(0);

            if (TextUtils.equals(addPayloadKey, payloadsValue)) {
                // add
                if (viewHolder.getView(R.id.product_remove).getVisibility() != View.VISIBLE) {
                    viewHolder.setVisible(R.id.product_remove, true);
                    viewHolder.setVisible(R.id.added_num, true);
                }

                if (cartItem != null) {
                    // Example: addNum 2 becomes 3, the label shows "3", and the selected entry
                    // with the same id is then given 3 by addSelectedProduct.
                    cartItem.setAddNum(cartItem.getAddNum() + 1);
                    viewHolder.setText(R.id.added_num, String.valueOf(cartItem.getAddNum()));
                }

                addSelectedProduct(cartItem);

            } else if (TextUtils.equals(removePayloadKey, payloadsValue)) {
                if (cartItem != null) {
                    // Example: addNum 1 becomes 0, so the selected entry is removed and both
                    // controls are hidden.
                    cartItem.setAddNum(cartItem.getAddNum() - 1);
                    viewHolder.setText(R.id.added_num, String.valueOf(cartItem.getAddNum()));
                    // The selected copy is synced before the zero check so that it holds the new
                    // count until it is removed.
                    updateSelectedProduct(cartItem);
                    if (cartItem.getAddNum() == 0) {
                        removeSelectedProduct(cartItem);
                        viewHolder.setVisible(R.id.product_remove, false);
                        viewHolder.setVisible(R.id.added_num, false);
                    }
                }

            } else if (TextUtils.equals(addedNumPayloadKey, payloadsValue)) {
                if (cartItem != null) {
                    viewHolder.setText(R.id.added_num, String.valueOf(cartItem.getAddNum()));
                    if (cartItem.getAddNum() == 0) {
                        viewHolder.setVisible(R.id.product_remove, false);
                        viewHolder.setVisible(R.id.added_num, false);
                    } else {
                        viewHolder.setVisible(R.id.product_remove, true);
                        viewHolder.setVisible(R.id.added_num, true);
                    }
                }
            }

        }
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, CartItem cartItem) {
        super.convert(viewHolder, cartItem);

        // indexOf finds the first equal item; the index is stored as the buttons' tag so the click
        // handlers know which row to notify.
        int productPosition = getProductPosition(cartItem);

        viewHolder.getView(R.id.product_add).setTag(productPosition);
        viewHolder.getView(R.id.product_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the tag that was set at bind time, not the holder's current position.
                int position = (int) view.getTag();
                Log.i("robin", "位置" + position);
                notifyItemChanged(position, addPayloadKey);
            }
        });

        viewHolder.getView(R.id.product_remove).setTag(productPosition);
        viewHolder.getView(R.id.product_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                Log.i("robin", "位置" + position);
                notifyItemChanged(position, removePayloadKey);
            }
        });

        bindProduct(viewHolder, cartItem);

    }

    private void bindProduct(BaseViewHolder viewHolder, CartItem cartItem) {
        // Centre-cropped, then rounded on the top corners only, with a radius taken from the x5
        // dimension.
        ImageLoader.with(context)
                .load(cartItem.getImgUrl())
                .transform(new MultiTransformation<>(new CenterCrop(),
                        new RoundedCornersTransformation((int) context.getResources().getDimension(R.dimen.x5),
                                0, RoundedCornersTransformation.CornerType.TOP)))
                .into((ImageView) viewHolder.getView(R.id.product_img));
        viewHolder.setText(R.id.product_name, cartItem.getGoodsTitle());
        viewHolder.setText(R.id.promote_integral, cartItem.getPromotionPrice());
        viewHolder.setText(R.id.study_integral, cartItem.getLearningPrice());

        // Same visibility rule as the payload path: the controls are hidden exactly when addNum is
        // 0.
        viewHolder.setText(R.id.added_num, String.valueOf(cartItem.getAddNum()));
        if (cartItem.getAddNum() == 0) {
            viewHolder.setVisible(R.id.product_remove, false);
            viewHolder.setVisible(R.id.added_num, false);
        } else {
            viewHolder.setVisible(R.id.product_remove, true);
            viewHolder.setVisible(R.id.added_num, true);
        }
    }

    private int getProductPosition(CartItem cartItem) {
        // Returns -1 if the item is not in the list.
        return items.indexOf(cartItem);
    }

    public List<CartItem> getSelectedProducts() {
        // A new list, so changes to it do not touch the set, but the CartItem objects are shared;
        // the order follows HashSet iteration.
        return new ArrayList<>(selectedProducts);
    }

    @Override
    public void addItems(List list) {
        if (list != null) {
            copyAddNumFrom(list);
            items.addAll(list);
            // getItemCount() is read after addAll, so the start of the inserted range is the new
            // count minus the batch size.
            notifyItemRangeInserted(getItemCount() - list.size(), list.size());
        }
    }

    /**
     * Each incoming item is compared with every selected entry; on duplicate ids the last match
     * wins.
     */
    private void copyAddNumFrom(List<CartItem> addItems) {
        for (CartItem item : addItems) {
            for (CartItem selected : selectedProducts) {
                if (TextUtils.equals(item.getId(), selected.getId())) {
                    item.setAddNum(selected.getAddNum());
                }
            }
        }
    }

    /**
     * Upsert by id: an existing entry takes the new count; otherwise the given object itself is
     * stored.
     */
    public void addSelectedProduct(CartItem cartItem) {
        boolean isExistAdded = false;
        for (CartItem selected : selectedProducts) {
            if (TextUtils.equals(selected.getId(), cartItem.getId())) {
                selected.setAddNum(cartItem.getAddNum());
                isExistAdded = true;
                break;
            }
        }
        if (!isExistAdded) {
            selectedProducts.add(cartItem);
        }
    }

    /**
     * Does nothing when no entry has that id.
     */
    public void updateSelectedProduct(CartItem cartItem) {
        for (CartItem selected : selectedProducts) {
            if (TextUtils.equals(selected.getId(), cartItem.getId())) {
                selected.setAddNum(cartItem.getAddNum());
            }
        }
    }

    /**
     * Removes every entry with the id through the iterator, which avoids a
     * ConcurrentModificationException during the loop.
     */
    public void removeSelectedProduct(CartItem cartItem) {
        Iterator<CartItem> iterator = selectedProducts.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getId(), cartItem.getId())) {
                iterator.remove();
            }
        }
    }

    /**
     * Only empties the set; addNum on listed items is left as it is.
     */
    public void clearSelected() {
        selectedProducts.clear();
    }

    /**
     * Pushes the stored quantities back onto listed items with the same id, redraws every row's
     * count, and then prunes entries whose count is 0; items with no match keep their own addNum.
     */
    public void refreshAddedState() {
        for (CartItem item : getItems()) {
            for (CartItem selected : selectedProducts) {
                if (TextUtils.equals(item.getId(), selected.getId())) {
                    item.setAddNum(selected.getAddNum());
                }
            }
        }
        // The added-num payload redraws only the count and controls instead of rebinding whole
        // rows.
        notifyItemRangeChanged(0, getItemCount(), addedNumPayloadKey);

        Iterator<CartItem> iterator = selectedProducts.iterator();
        while (iterator.hasNext()) {
            CartItem next = iterator.next();
            if (next.getAddNum() == 0) {
                iterator.remove();
            }
        }

    }

}
