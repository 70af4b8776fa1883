/*
 * Shows the user's promotion integral balance and its records inside the MyIntegralActivity host.
 * initView binds the views and the record adapter. loadData then fetches the balance through the
 * user API registered for the host activity's class, and the callback sizes and sets the count
 * text and hands the list to the adapter. The withdraw button opens a screen for a result, and a
 * RESULT_OK return with the same request code fetches the balance again. The exchange button
 * finishes the host with a result.
 */
package com.fenronia.bimo.ui.fragment.vip;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.entity.PromotionIntegral;
import com.fenronia.bimo.ui.activity.vip.MyIntegralActivity;
import com.fenronia.bimo.ui.adapter.mall.UserIntegralRecordList;
import com.fenronia.bimo.util.Navigator;

public class GeneraIntegralFragment extends BaseAppViewFragment implements View.OnClickListener {

    private UserIntegralRecordList recordAdapter;

    private TextView integralCountView;

    private LinearLayout recordLayout;

    private TextView exchangeButton;

    private TextView withdrawView;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The withdraw screen is opened with this same requestCode, so an OK result from it
        // re-fetches the balance and shows the changed amount.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            loadIntegral();
        }
    }

    @Override
    public void onVisible() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.fragment_genera_integral);
        integralCountView = (TextView) getView().findViewById(R.id.promote_integral_count);
        recordLayout = (LinearLayout) getView().findViewById(R.id.promote_integral_record);
        exchangeButton = (TextView) getView().findViewById(R.id.to_exchange);
        withdrawView = (TextView) getView().findViewById(R.id.to_withdraw);
        // The fragment is handed to the adapter as its View.OnClickListener; onClick below opens
        // the full promotion integral list.
        recordAdapter = new UserIntegralRecordList(recordLayout, this);
    }

    @Override
    public void loadData() {
        loadIntegral();
    }

    /**
     * 加载积分
     */
    private void loadIntegral() {
        // The API is looked up by the host activity's class on every call, and "1" and "3" are
        // passed unchanged as fixed arguments on each request.
        ActivityScopedRegistry.getInstance().getUserApi(activity.getClass()).getPromoteIntegral(userId(), "1", "3", new BaseNetCallback() {
            @Override
            protected void handleData(Object result) {
                showIntegral((PromotionIntegral) result);
            }

            protected void showIntegral(PromotionIntegral result) {
                if (result == null) return;
                // The parsed number only chooses the text size; the original string is what gets
                // displayed.
                float integral = Float.parseFloat(result.getIntegral());
                // Larger amounts get a smaller text size
                if (integral >= 10000) {
                    // Example: 12000 gets 20sp and 1500 gets 30sp, while 800 keeps whatever size
                    // the view already had, because no branch sets the size back.
                    integralCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else if (integral >= 1000) {
                    integralCountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                }
                integralCountView.setText(result.getIntegral());
                recordAdapter.bindRecords(result.getList());
            }
        });
    }

    @Override
    public void initListener() {
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyIntegralActivity) activity).finishWithResult();
            }
        });
        withdrawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result with requestCode 0, the value that onActivityResult above
                // compares against before reloading.
                Navigator.openWithdrawForResult(activity, GeneraIntegralFragment.this, requestCode);
            }
        });
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return null;
    }

    /**
     * Final and fixed at 0, this one value serves both to start the withdraw screen and to match
     * its returned result.
     */
    private final int requestCode = 0;

    public static GeneraIntegralFragment newInstance() {
        return new GeneraIntegralFragment();
    }

    @Override
    public void onClick(View v) {
        Navigator.openPromoteIntegralList(activity, this);
    }
}
