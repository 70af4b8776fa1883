/*
 * Binds each promotion record to a row after the base adapter's own binding runs: its time as a
 * year-month-day date, its name and its points value.
 */
package com.fenronia.bimo.ui.adapter.promote;

import android.support.annotation.LayoutRes;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.PromoteGrade;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PromoteGradeAdapter extends BaseLoadMoreAdapter<PromoteGrade> {
    public PromoteGradeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromoteGrade item) {
        super.convert(helper, item);
        // getTime is treated as epoch milliseconds; a new formatter is built on each bind, so no
        // formatter state is shared between rows.
        helper.setText(R.id.promote_time, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date(item.getTime())));
        helper.setText(R.id.promote_name, item.getName());
        helper.setText(R.id.promote_integral, item.getIntegral());
    }
}
