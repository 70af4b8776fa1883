/*
 * Binds study point-log rows: the status text as the title, the time with seconds, and the change
 * amount, whose color is chosen by status. One fixed status label takes the money price color and
 * another takes the theme color.
 */
package com.fenronia.bimo.ui.adapter.vip;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.IntegralLog;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StudyIntegralListAdapter extends BaseLoadMoreAdapter<IntegralLog> {
    public StudyIntegralListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralLog item) {
        helper.setText(R.id.integral_title, item.getStatus());
        helper.setText(R.id.sign_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date(item.getTime())));
        helper.setText(R.id.integral_variatation, item.getNum());
        // Status is matched by exact text; TextUtils.equals returns false for a null status
        // instead of throwing, and any other status sets no color here.
        if(TextUtils.equals(item.getStatus(),"兑换积分")){
            helper.setTextColor(R.id.integral_variatation, ContextCompat.getColor(mContext, R.color.money_price_color));
        }else if(TextUtils.equals(item.getStatus(),"签到积分")){
            helper.setTextColor(R.id.integral_variatation, ContextCompat.getColor(mContext, R.color.theme_color));
        }
    }

}
