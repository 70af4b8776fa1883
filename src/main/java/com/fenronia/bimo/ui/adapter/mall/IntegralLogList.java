/*
 * Fills a LinearLayout with one inflated row per points-log record and then appends a "look more"
 * row whose clicks go to a replaceable listener. bindRecords clears the container, builds each row
 * through createRecordView, and sets visibility from the record rows alone before adding the more
 * row. The listener field is read at click time, so calling setOnClickListener after binding still
 * changes where clicks go.
 */
package com.fenronia.bimo.ui.adapter.mall;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.data.entity.IntegralLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class IntegralLogList {

    /**
     * Target for all rows; getContext also draws the Context for inflation and colour lookup from
     * it.
     */
    private LinearLayout container;
    private View moreButton;
    /**
     * Read inside the more row's handler on each click rather than captured at bind time.
     */
    private View.OnClickListener clickListener;

    public IntegralLogList(LinearLayout wrapperLayout, View.OnClickListener onClick) {
        this.container = wrapperLayout;
        this.clickListener = onClick;
    }

    public View createRecordView(IntegralLog record) {
        // attachToRoot is false so the container's layout params apply, while bindRecords decides
        // when the row is added.
        View recordView = LayoutInflater.from(getContext()).inflate(R.layout.item_integral, container, false);
        TextView integralTitle = (TextView) recordView.findViewById(R.id.integral_title);
        TextView integrallTime = (TextView) recordView.findViewById(R.id.sign_time);
        TextView integralNum = (TextView) recordView.findViewById(R.id.integral_variatation);
        integralTitle.setText(record.getStatus());
        // getTime() is treated as epoch milliseconds and shown in the device's default time zone.
        integrallTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date(record.getTime())));
        integralNum.setText(record.getNum());
        // Colour is picked by exact match on the status text; any other status keeps the layout's
        // default colour.
        if (TextUtils.equals(record.getStatus(), "兑换积分")) {
            integralNum.setTextColor(ContextCompat.getColor(getContext(), R.color.money_price_color));
        } else if (TextUtils.equals(record.getStatus(), "签到积分")) {
            integralNum.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_color));
        }
        return recordView;
    }

    public void bindRecords(List<IntegralLog> records) {
        container.removeAllViews();
        for (IntegralLog record : records) {
            container.addView(createRecordView(record));
        }

        // Counted before the more row is added, so an empty list hides the container even though
        // the more row is still appended.
        if (container.getChildCount() > 0) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }

        // A new more row is inflated on every bind; the previous one went with removeAllViews
        // above.
        moreButton = LayoutInflater.from(getContext()).inflate(R.layout.item_integral_look_more, container, false);
        container.addView(moreButton);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(view);
            }
        });
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    private Context getContext() {
        return container.getContext();
    }

}
