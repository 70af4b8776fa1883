/*
 * Lists the user's transaction records. initView wires the RecyclerView to the adapter, and
 * initData fetches the records once. On success the adapter gets the list, and the empty label
 * shows if there are no rows.
 */
package com.fenronia.bimo.ui.activity.serviceFee;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.PriceHistoryResponse;
import com.fenronia.bimo.ui.adapter.BaseRecycleAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 交易记录: the user's transaction records (pay/transactionRecord), newest as the server orders them.
 */
public class DealRecordActivity extends BaseAppViewActivity {

    private RecyclerView recordList;

    private TextView emptyView;

    /**
     * Each row shows the title, a formatted time and the price; convert builds a new
     * SimpleDateFormat for each row, so no formatter is shared.
     */
    private BaseRecycleAdapter<PriceHistoryResponse.PriceRecord> adapter = new BaseRecycleAdapter<PriceHistoryResponse.PriceRecord>(R.layout.item_deal_record) {
        @Override
        public void convert(MyViewHolder holder, PriceHistoryResponse.PriceRecord item, int position) {
            holder.setText(R.id.deal_record_title, item.getTitle());
            // Date reads createTime as epoch milliseconds; for example 0 would show as 1970-01-01
            // 08:00:00 on a UTC+8 device.
            holder.setText(R.id.deal_record_time, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE).format(new Date(item.getCreateTime())));
            holder.setText(R.id.deal_record_price, item.getPrcie());
        }
    };

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_deal_record);
        setTitle("交易记录");
        recordList = (RecyclerView) findViewById(R.id.deal_record_list);
        emptyView = (TextView) findViewById(R.id.deal_record_empty);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.setAdapter(adapter);
    }

    @Override
    public void initData() {
        ActivityScopedRegistry.getInstance().getOrderApi(getClass()).getDealRecords(userId(), new BaseNetSubscriber<PriceHistoryResponse>(this) {
            @Override
            public void onSuccess(PriceHistoryResponse response) {
                // A null response or data list keeps the adapter's current rows rather than
                // clearing them.
                if (response != null && response.getData() != null) {
                    adapter.setItems(response.getData());
                }
                // Checked after every success, so an empty list from the server shows the empty
                // label; on failure neither the list nor the label changes.
                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }
}
