/*
 * Shows paid orders with date, amount, expiry, subject and cover image, with an optional checkbox
 * for choosing orders. In checkbox mode the box is disabled and not clickable, so it only mirrors
 * each order's selected flag, which setItemSelected changes and isItemSelected reads.
 * invoiceStatus, looked up by order, decides whether a row's checkbox gets the no-check
 * background.
 */
package com.fenronia.bimo.ui.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.fenronia.bimo.ImageLoader;
import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.OrderItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 功能：订单列表适配器
 **/
public class OrderAdapter extends BaseQuickAdapter<OrderItem, BaseViewHolder> {

    /**
     * Looked up with the OrderItem itself as key, so lookups rely on OrderItem's equals and
     * hashCode; a value of 1 gives the row's checkbox the invoice_no_check background.
     */
    private Map<OrderItem, Integer> invoiceStatus;
    private boolean showCheckbox;

    public OrderAdapter(int layoutResId,
                        @Nullable List<OrderItem> data,
                        Map<OrderItem, Integer> invoiceStatus,
                        boolean showCheckbox) {
        super(layoutResId, data);
        this.invoiceStatus = invoiceStatus;
        this.showCheckbox = showCheckbox;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderItem item) {
        if (showCheckbox) {
            CheckBox checkBox = helper.getView(R.id.cb_item_select);
            // Disabled and not clickable, so a tap on the box never changes it; selection changes
            // only through setItemSelected.
            checkBox.setEnabled(false);
            checkBox.setClickable(false);
            if (item.isSelected()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            helper.setText(R.id.tv_order_date, item.getBeginTime())
                    .setText(R.id.tv_order_price, "金额：" + item.getPayMoney())
                    .setText(R.id.tv_order_expire, "到期时间：" + item.getEndTime())
                    .setGone(R.id.cb_item_select, true);

            ImageView imageView = helper.getView(R.id.iv_order_type);
            // paySubject 0, 1 and 2 map to both subjects, soft pen and hard pen; any other value
            // sets no subject text.
            if (item.getPaySubject() == 0) {
                helper.setText(R.id.tv_order_project, "科目：软笔 + 硬笔");
            } else if (item.getPaySubject() == 1) {
                helper.setText(R.id.tv_order_project, "科目：软笔");
            } else if (item.getPaySubject() == 2) {
                helper.setText(R.id.tv_order_project, "科目：硬笔");
            }
            ImageLoader.with(mContext)
                    .load(item.getImgUrl())
                    .into(imageView);

            if (invoiceStatus.get(item) == 1) helper.setBackgroundRes(R.id.cb_item_select, R.mipmap.invoice_no_check);
        } else {
            helper.setText(R.id.tv_order_date, item.getBeginTime())
                    .setText(R.id.tv_order_price, "金额：" + item.getPayMoney())
                    .setText(R.id.tv_order_expire, "到期时间：" + item.getEndTime())
                    .setGone(R.id.cb_item_select, false);

            ImageView imageView = helper.getView(R.id.iv_order_type);
            if (item.getPaySubject() == 0) {
                helper.setText(R.id.tv_order_project, "科目：软笔 + 硬笔");
            } else if (item.getPaySubject() == 1) {
                helper.setText(R.id.tv_order_project, "科目：软笔");
            } else if (item.getPaySubject() == 2) {
                helper.setText(R.id.tv_order_project, "科目：硬笔");
            }
            ImageLoader.with(mContext)
                    .load(item.getImgUrl())
                    .into(imageView);
        }
    }

    /**
     * position indexes mData directly with no header offset, and the whole list is redrawn so the
     * checkbox follows the new flag.
     */
    public void setItemSelected(int position, boolean isSelected) {
        mData.get(position).setSelected(isSelected);
        notifyDataSetChanged();
    }

    public boolean isItemSelected(int position) {
        return mData.get(position).isSelected();
    }

}
