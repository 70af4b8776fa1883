/*
 * Shows the user's study integral balance and its log records inside the MyIntegralActivity host.
 * initView binds the views and an IntegralLogList adapter. loadData requests the balance using the
 * session string stored for the activity, and the callback sizes and sets the amount text and
 * binds the returned list. Exchange finishes the host with a result and sign closes it, and no
 * activity result is handled here.
 */
package com.fenronia.bimo.ui.fragment.vip;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewFragment;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.entity.IntegralItem;
import com.fenronia.bimo.ui.activity.vip.MyIntegralActivity;
import com.fenronia.bimo.ui.adapter.mall.IntegralLogList;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserSession;

public class StudyIntegralFragment extends BaseAppViewFragment implements View.OnClickListener {

    private IntegralLogList recordAdapter;

    private TextView amountView;

    private LinearLayout recordLayout;

    private Button exchangeButton;

    private TextView signView;

    @Override
    public void onVisible() {

    }

    @Override
    public void initView() {
        setContentLayout(R.layout.fragment_study_integral);
        amountView = (TextView) getView().findViewById(R.id.ammount_study_integral);
        recordLayout = (LinearLayout) getView().findViewById(R.id.integral_record);
        exchangeButton = (Button) getView().findViewById(R.id.to_exchange);
        signView = (TextView) getView().findViewById(R.id.to_sign);
        // This fragment is passed to the adapter as its View.OnClickListener, and onClick below
        // opens the full study integral list.
        recordAdapter = new IntegralLogList(recordLayout, this);
    }

    @Override
    public void loadData() {
        loadIntegral();
    }

    @Override
    public void initListener() {
        // Casting activity to MyIntegralActivity requires that host; under any other activity this
        // click throws ClassCastException.
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyIntegralActivity) activity).finishWithResult();
            }
        });
        // Sign closes the host through close, not finishWithResult as exchange does.
        signView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyIntegralActivity) activity).close();
            }
        });
    }

    /**
     * 加载积分数据
     */
    private void loadIntegral() {
        // The user key comes from UserSession's stored string for this activity rather than from
        // userId(), and "1" and "3" are passed unchanged as fixed arguments.
        ActivityScopedRegistry.getInstance().getUserApi(activity.getClass()).getStudyIntegral(UserSession.getInstance().getStoredString(activity), "1", "3", new BaseNetCallback() {
            @Override
            protected void handleData(Object result) {
                showIntegral((IntegralItem) result);
            }

            protected void showIntegral(IntegralItem item) {
                if (item == null) return;
                // A non-numeric integral string makes parseFloat throw NumberFormatException, so
                // neither the text nor the list below is updated for it.
                float integral = Float.parseFloat(item.getIntegral());
                // Larger amounts get a smaller text size
                if (integral >= 10000) {
                    // 10000 itself lands in this branch at 20sp, while 9999 falls to the next
                    // branch and gets 30sp; anything under 1000 keeps its current size.
                    amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                } else if (integral >= 1000) {
                    amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                }
                amountView.setText(item.getIntegral());
                recordAdapter.bindRecords(item.getList());
            }
        });
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.none;
    }

    public static StudyIntegralFragment newInstance() {
        return new StudyIntegralFragment();
    }

    @Override
    public void onClick(View v) {
        // Opens the complete study integral list, with this fragment passed to the navigator
        // together with the host activity.
        Navigator.openStudyIntegralList(activity, this);
    }
}
