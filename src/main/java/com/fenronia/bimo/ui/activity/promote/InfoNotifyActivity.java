/*
 * Shows the user's notices in a paged list and lets the user open one or mark all of them as read.
 * initParams builds the presenter and the adapter, and initView binds the adapter to the
 * RecyclerView. loadData asks the presenter for the first page, and each page arrives through
 * showNotices, which appends it to the adapter. Read state lives on the NoticeItem objects in the
 * adapter and is changed locally on tap, while account API requests are sent for a tapped unread
 * notice or for all notices at once.
 */
package com.fenronia.bimo.ui.activity.promote;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.custom.UniversalItemDecoration;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.NoticeDetail;
import com.fenronia.bimo.data.entity.NoticeItem;
import com.fenronia.bimo.presenter.promotion.NoticeListPresenter;
import com.fenronia.bimo.ui.activity.course.BaseAppListActivity;
import com.fenronia.bimo.ui.adapter.BaseLoadMoreAdapter;
import com.fenronia.bimo.ui.adapter.promote.InfoNotifyAdapter;
import com.fenronia.bimo.util.ActivityStack;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.NoticeView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * Paged list of notices. noticePresenter loads the pages and hands them back through the NoticeView
 * callbacks into noticeAdapter.
 */
public class InfoNotifyActivity extends BaseAppListActivity implements NoticeView {
    private NoticeListPresenter noticePresenter;
    private InfoNotifyAdapter noticeAdapter;
    private View statusView;
    private ImageView backView;
    private TextView readAllView;

    @Override
    public void initParams() {
        noticePresenter = new NoticeListPresenter(this, this);
        noticeAdapter = new InfoNotifyAdapter(R.layout.item_info_notify);
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_info_notify);
        statusView = findViewById(R.id.info_notify_status);
        // Sizes the placeholder view to the status bar height, so the header leaves room for the
        // status bar area.
        statusView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        backView = (ImageView) findViewById(R.id.info_notify_back);
        readAllView = (TextView) findViewById(R.id.icon_notify_all_read);
        recyclerView = (RecyclerView) findViewById(R.id.info_notify_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every row after the first gets a my_line-coloured gap the size of the y1px dimension; at
        // position 0 the offset keeps DecorationConfig's default.
        recyclerView.addItemDecoration(new UniversalItemDecoration() {
            @Override
            public DecorationItem getDecoration(int planPosition) {
                DecorationConfig config = new DecorationConfig();
                config.color = ContextCompat.getColor(InfoNotifyActivity.this, R.color.my_line);
                // no divider above the first item
                if (planPosition != 0) {
                    config.offset = (int) getResources().getDimension(R.dimen.y1px);
                }
                return config;
            }
        });
        recyclerView.setAdapter(noticeAdapter);
        hideSystemBar();
    }

    @Override
    public void loadData() {
        // The first page uses the same loadNext call as load-more, so the presenter alone decides
        // which page comes next.
        noticePresenter.loadNext();
    }

    @Override
    public void setListeners() {
        // Each load-more trigger waits 200 ms and then repeats the same loadNext call used for
        // the first load. Paging state is not kept in this class.
        getAdapter().setOnLoadMoreListener(()-> recyclerView.postDelayed(()-> noticePresenter.loadNext(),200),recyclerView);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.getInstance().finishActivity(InfoNotifyActivity.this);
            }
        });

        readAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAllRead();
            }
        });

        noticeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeItem item = (NoticeItem) adapter.getItem(position);
                if (item != null) {
                    // Only a notice whose isRead is "0" triggers a request; one that is already
                    // "1" is just redrawn.
                    if (TextUtils.equals("0", item.getIsRead())) {
                        markNoticeRead(item);
                    }
                    // The flag is set locally and the row is redrawn at once, without waiting for
                    // any reply, so the row looks read even if the request fails.
                    item.setIsRead("1");
                    noticeAdapter.refreshItem(position);
                    String type = item.getNoticeType();
                    // The two tests together reduce to a type equal to "1". Only that type opens
                    // the detail screen; any other type, such as "0" or "2", only marks the row
                    // read.
                    if (!TextUtils.equals(type, "0") && TextUtils.equals(type, "1")) {
                        InfoNotifyDetailActivity.start(InfoNotifyActivity.this, item.getId());
                    }
                }
            }
        });
    }

    /**
     * Requests the tapped notice by id. The returned detail reaches handleDetail, which leaves the
     * screen unchanged because the click handler has already updated the row.
     */
    private void markNoticeRead(NoticeItem item) {
        ActivityScopedRegistry.getInstance().getAccountApi(getClass())
                .requestNotice(item.getId(), new BaseNetCallback() {
                    @Override
                    protected void handleData(Object object) {
                        handleDetail((NoticeDetail) object);
                    }

                    protected void handleDetail(NoticeDetail detail) {

                    }
                });
    }

    /**
     * Sends the stored session string with the bulk request and marks every row read in the
     * adapter only on success. This class makes no UI change when the request fails.
     */
    private void markAllRead() {
        ActivityScopedRegistry.getInstance().getAccountApi(getClass())
                .requestMarkAllRead(UserSession.getInstance().getStoredString(this),
                        new BaseNetSubscriber<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse response) {
                                noticeAdapter.markAllRead();
                            }
                        });
    }

    public void hideLoading2() {

    }

    @Override
    public BaseLoadMoreAdapter getAdapter() {
        return noticeAdapter;
    }

    @Override
    public View createNetworkErrorView(FrameLayout parent) {
        return null;
    }

    @Override
    public View createEmptyDataView(FrameLayout parent) {
        return null;
    }

    @Override
    public void showNotices(List<NoticeItem> noticeItems) {
        // Each page is appended after earlier rows rather than replacing them, so the list grows
        // with every loadNext result.
        noticeAdapter.appendData(noticeItems);
    }
}
