/*
 * Lists the user's watched courses with paging, a search header and an edit mode for deleting.
 * MyLessonPresenterImpl builds the adapter and does the loading, searching and deleting, then
 * calls back through MyLessonView: showLessons for a first page, appendLessons for later pages,
 * and the edit-mode and selection methods. The search header sends its current text to
 * MySearchActivity and passes the returned keyword to the presenter. A broadcast receiver, live
 * from initView to onDestroy, lets the presenter write a new learn time into the matching row.
 */
package com.fenronia.bimo.ui.activity.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.data.entity.CourseRecord;
import com.fenronia.bimo.presenter.MyLessonPresenter;
import com.fenronia.bimo.presenter.impl.MyLessonPresenterImpl;
import com.fenronia.bimo.ui.adapter.MyLessonAdapter;
import com.fenronia.bimo.view.MyLessonView;

import java.util.List;

/**
 * 我的课程: the watched courses, searched through MySearchActivity, paged, resumed on click, and
 * deleted in edit mode. The learn time the video screen broadcasts is written into the row.
 */
public class MyLessonActivity extends BaseAppViewActivity implements MyLessonView {
    /**
     * Request code for MySearchActivity; a search runs only when this code comes back with
     * RESULT_SEARCH and data.
     */
    private static final int REQUEST_SEARCH = 1;

    private MyLessonPresenter presenter;
    private MyLessonAdapter adapter;
    private RecyclerView recyclerView;
    private TextView editView;
    private TextView searchHintView;
    private View editBar;
    private CheckBox selectAllBox;
    private Button deleteButton;

    /**
     * Uses presenter and adapter from initData; it is registered in initView, after both exist,
     * and unregistered in onDestroy.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.updateLearnTime(adapter, intent.getStringExtra("time"), intent.getStringExtra("courseId"));
        }
    };

    @Override
    public void initData() {
        presenter = new MyLessonPresenterImpl(this);
        // The adapter is built by the presenter and must exist before initView, which adds the
        // header to it and attaches it to the list.
        adapter = presenter.createAdapter(0);
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_my_lesson);
        setTitle("我的课程");
        editView = (TextView) findViewById(R.id.tv_lesson_edit);
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_lesson);
        editBar = findViewById(R.id.ll_lesson_edit_bar);
        selectAllBox = (CheckBox) findViewById(R.id.cb_lesson_select_all);
        deleteButton = (Button) findViewById(R.id.btn_lesson_delete);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        View header = getLayoutInflater().inflate(R.layout.header_view_my_lesson, (ViewGroup) recyclerView.getParent(), false);
        searchHintView = (TextView) header.findViewById(R.id.tv_search);
        searchHintView.setText("输入课程名称");
        header.findViewById(R.id.ll_search_hint).setOnClickListener(v -> {
            Intent intent = new Intent(this, MySearchActivity.class);
            // The hint's current text becomes the search page's hint, so after a search it shows
            // the last keyword and before any search it shows 输入课程名称.
            intent.putExtra("content", searchHintView.getText().toString());
            startActivityForResult(intent, REQUEST_SEARCH);
        });
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        registerReceiver(timeReceiver, new IntentFilter("com.fenronia.bimo.updateTime"));
    }

    @Override
    public void fillData() {
        presenter.loadLessons();
    }

    @Override
    public void bindListeners() {
        adapter.setOnItemClickListener((a, v, position) -> presenter.onItemClick(adapter, v, position));
        adapter.setOnLoadMoreListener(() -> presenter.onLoadMore(recyclerView, adapter), recyclerView);
        // The edit text toggles the mode: leaving goes through resetEditMode, entering shows the
        // bar and sets the delete count, and either way every row is redrawn so it matches the
        // mode.
        editView.setOnClickListener(v -> {
            if (adapter.isEditMode()) {
                resetEditMode();
            } else {
                adapter.setEditMode(true);
                editView.setText("完成");
                editBar.setVisibility(View.VISIBLE);
                updateSelectionCount();
            }
            adapter.notifyDataSetChanged();
        });
        // The box's new checked state decides between selecting and clearing every row; the rows
        // and the count on the delete button are then updated to match.
        selectAllBox.setOnClickListener(v -> {
            if (selectAllBox.isChecked()) {
                adapter.selectAll();
            } else {
                adapter.deselectAll();
            }
            adapter.refreshSelectionUi();
            updateSelectionCount();
        });
        deleteButton.setOnClickListener(v -> {
            // A delete with no rows selected never reaches the presenter; the user is only asked
            // to pick a course.
            if (adapter.getSelectedCount() == 0) {
                showToast("请选择要删除的课程");
            } else {
                presenter.deleteLessons(adapter.getSelectedIds());
            }
        });
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == MySearchActivity.RESULT_SEARCH && data != null) {
            String text = data.getStringExtra("text");
            // An empty keyword brings back the default hint and still goes to presenter.search as
            // an empty string; a keyword such as "ab" becomes the hint and is searched for.
            searchHintView.setText(text.isEmpty() ? "输入课程名称" : text);
            presenter.search(text);
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(timeReceiver);
        super.onDestroy();
    }

    @Override
    public boolean isEditMode() {
        return adapter.isEditMode();
    }

    @Override
    public void updateSelectionCount() {
        deleteButton.setText("删除(" + adapter.getSelectedCount() + ")");
    }

    @Override
    public void updateSelectAllState() {
        // The adapter recomputes its all-selected flag first, so the box matches the rows' current
        // state.
        adapter.updateAllSelected();
        selectAllBox.setChecked(adapter.isAllSelected());
    }

    @Override
    public void resetEditMode() {
        adapter.exitEditMode();
        editView.setText("编辑");
        editBar.setVisibility(View.GONE);
        selectAllBox.setChecked(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLessons(List<CourseRecord> lessons) {
        adapter.replaceItems(lessons);
        // Set again as new data so that load-more starts over for this first page.
        adapter.setNewData(adapter.getData());
        // When the presenter reports this page as the last one, load-more is ended at once and no
        // further page is asked for.
        if (presenter.isLastPage()) {
            adapter.loadMoreEnd();
        }
    }

    @Override
    public void appendLessons(List<CourseRecord> lessons) {
        adapter.appendItems(lessons);
        // loadMoreComplete lets the list ask for another page when the user reaches its end again.
        adapter.loadMoreComplete();
    }
}
