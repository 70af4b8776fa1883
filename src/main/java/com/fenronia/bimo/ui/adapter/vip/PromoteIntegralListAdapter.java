/*
 * Binds point-log rows: the user name as the title, the time with seconds, and the change amount.
 * Rows whose name equals either of two fixed labels get the money price color on the amount.
 */
package com.fenronia.bimo.ui.adapter.vip;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.PromoteIntegralItem;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromoteIntegralListAdapter extends BaseLoadMoreAdapter<PromoteIntegralItem> {
    public PromoteIntegralListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromoteIntegralItem item) {
        helper.setText(R.id.integral_title, item.getUserName());
        helper.setText(R.id.sign_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date(item.getTime())));
        helper.setText(R.id.integral_variatation, item.getNum());
        // The match is on exact text through TextUtils.equals, which returns false for a null name
        // instead of throwing; no other name sets a color in this method.
        if(TextUtils.equals(item.getUserName(),"兑换积分")||TextUtils.equals(item.getUserName(),"提现积分")){
            helper.setTextColor(R.id.integral_variatation, ContextCompat.getColor(mContext, R.color.money_price_color));
        }
    }
}
