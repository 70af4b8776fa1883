/*
 * Drives a paged, two-column grid of the user's practice records, grouped under headers, with tap,
 * long-press, delete and refresh actions. setupRecycler must run before loadPractices, because
 * every response writes into the adapter it creates. Each response maps a group name to its
 * records: every group becomes one header item, followed by one item per record. items is what the
 * click and span handlers index by position, while allItems collects every item loaded. page,
 * totalPages and keyword carry paging state from the first load to later load-more requests.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.fenronia.bimo.R;
import com.fenronia.bimo.custom.SCommonItemDecoration;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.BimoWriterecord;
import com.fenronia.bimo.data.entity.GroupedPageResponse;
import com.fenronia.bimo.data.entity.PracticeContent;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.presenter.MyPracticePresenter;
import com.fenronia.bimo.ui.activity.user.MyPracticeActivity;
import com.fenronia.bimo.ui.activity.user.ScoreRecordActivity;
import com.fenronia.bimo.ui.adapter.MyPracticeAdapter;
import com.fenronia.bimo.ui.adapter.PracticeItem;
import com.fenronia.bimo.ui.fragment.StudyActivity;
import com.fenronia.bimo.view.MessageDialogView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyPracticePresenterImpl implements MyPracticePresenter {
    private static final String TAG = "MyPracticePersenterImpl";
    private Context context;
    private MessageDialogView view;
    private int totalPages; //总页码
    /**
     * Starts at 1 and is reset to 1 by refresh and delete; load-more raises it before comparing it
     * with totalPages.
     */
    private int page = 1; //当前页码
    private String responseKey;//请求关键字
    private List<PracticeItem> allItems;    // 所有项
    private List<PracticeItem> items;        // 接口回调得到的数据项
    private MyPracticeAdapter adapter;
    /**
     * Makes sure the grid decoration is added only once, even if setupRecycler runs again on the
     * same presenter. Each addItemDecoration call would add another set of gaps.
     */
    private boolean decorationPending = true;
    /**
     * Remembered so that load-more and delete reload with the key the last loadPractices used.
     */
    private String keyword = "";

    public MyPracticePresenterImpl(MessageDialogView view) {
        this.context = (Context) view;
        this.view = view;
        items = new ArrayList<>();
        allItems = new ArrayList<>();
    }

    @Override
    public void loadPractices(String key) {
        keyword = key;
        //填充请求参数
        Map<String, String> querys = new HashMap<>();
        querys.put("user_id", UserSession.getInstance().getStoredString(context));
        querys.put("key", key);
        // Sends the current page, which is 1 after a refresh or a delete.
        querys.put("page", String.valueOf(page));
        Log.i("aabb", "用户id" + UserSession.getInstance().getStoredString(context));
        Log.i("aabb", "key" + key);
        Log.i("aabb", "page" + String.valueOf(page));
        //发起请求
        ActivityScopedRegistry.getInstance().getFileApi(MyPracticeActivity.class)
                .getPracticeList(querys, new BaseNetSubscriber<GroupedPageResponse<PracticeContent>>() {
                    @Override
                    public void onSuccess(GroupedPageResponse<PracticeContent> response) {
                        Map<String, List<PracticeContent>> data = response.getData();
                        totalPages = response.getPageTotalCount();
                        // The page the server returns replaces the local counter, so load-more
                        // continues from that page.
                        page = Integer.parseInt(response.getPage());
                        responseKey = response.getKey();
                        Log.i(TAG, "onSuccess: " + totalPages + "," + page + "," + responseKey);
                        Set<Map.Entry<String, List<PracticeContent>>> entries = data.entrySet();
                        Iterator<Map.Entry<String, List<PracticeContent>>> iterator = entries.iterator();
                        // Both lists are emptied before refilling, so a repeated first load
                        // replaces the rows instead of appending to them.
                        items.clear();
                        allItems.clear();
                        while (iterator.hasNext()) {
                            Map.Entry<String, List<PracticeContent>> next = iterator.next();
                            String key = next.getKey();
                            List<PracticeContent> value = next.getValue();

                            // Each group key becomes one item built with (1, 2), and each record
                            // one built with (2, 1). getSpanSize on these items decides how many
                            // of the grid's two columns each one fills.
                            items.add(new PracticeItem(1, 2, key));
                            allItems.add(new PracticeItem(1, 2, key));
                            for (PracticeContent practiceContent : value) {
                                items.add(new PracticeItem(2, 1, practiceContent));
                                allItems.add(new PracticeItem(2, 1, practiceContent));
                            }
                        }
                        Log.i("aabb", "获取成功" + String.valueOf(items));

                        // The click and span lookups index into items by adapter position, so
                        // items must match what the adapter shows.
                        adapter.setNewData(items);
                    }
                });
    }

    @Override
    public void setupRecycler(final RecyclerView recyclerView) {
        // With two columns, a span of 2 fills a whole row and a span of 1 fills half of it.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter = new MyPracticeAdapter(items);
        //设置每项所占列数
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return items.get(i).getSpanSize();
            }
        });
        // The decoration maps its props to the keys 1 and 2 in a SparseArray.
        if (decorationPending) {
            SparseArray<SCommonItemDecoration.ItemDecorationProps> decors = new SparseArray<>();
            SCommonItemDecoration.ItemDecorationProps bodyDecor = new SCommonItemDecoration.ItemDecorationProps(0, 20, true, true);
            SCommonItemDecoration.ItemDecorationProps headerDecor = new SCommonItemDecoration.ItemDecorationProps(10, 40, true, true);
            decors.put(1, bodyDecor);
            decors.put(2, headerDecor);
            SCommonItemDecoration decoration = new SCommonItemDecoration(decors);
            recyclerView.addItemDecoration(decoration);
            decorationPending = false;
        }
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The cast assumes the clicked position holds a record item; a header item's data is a
            // String.
            PracticeContent data = (PracticeContent) items.get(position).getData();
            BimoWriterecord bimoWriterecord = new BimoWriterecord();
            bimoWriterecord.setCreateTime(data.getCreateTime());
            bimoWriterecord.setImgUrl(data.getImgUrl());
            bimoWriterecord.setWordId(data.getWordId());
            bimoWriterecord.setWordName(data.getWordName());
            // The record is copied into a BimoWriterecord and stored under "value" for both target
            // screens.
            Bundle b = new Bundle();
            b.putParcelable("value", bimoWriterecord);
            // Clicks on any other child view do nothing.
            switch (view.getId()) {
                case R.id.iv_font://跳转研习界面
                    b.putParcelable("value", bimoWriterecord);
                    Intent intent = new Intent(context, StudyActivity.class);
                    intent.putExtras(b);
                    context.startActivity(intent);
                    break;
                case R.id.ll_score://跳转评测详情
                    Intent intent1 = new Intent(context, ScoreRecordActivity.class);
                    intent1.putExtras(b);
                    context.startActivity(intent1);
                    break;
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                PracticeContent data = (PracticeContent) items.get(position).getData();
                // Qualified with the outer class because the listener's own view parameter hides
                // the presenter's view field. Returning true consumes the long press.
                MyPracticePresenterImpl.this.view.showMessage(data.getWordId());
                return true;
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page is raised before the delayed check. With totalPages 3 and page 3, one
                // load-more makes page 4 and ends loading without a request.
                page++;
                // The check and the request run 200 ms later, posted on the RecyclerView.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (page > totalPages) {
                            adapter.loadMoreEnd();
                        } else {

                            Map<String, String> querys = new HashMap<>();
                            querys.put("user_id", UserSession.getInstance().getStoredString(context));
                            // Uses the keyword saved by loadPractices, so extra pages belong to
                            // the current search.
                            querys.put("key", keyword);
                            querys.put("page", String.valueOf(page));
                            ActivityScopedRegistry.getInstance().getFileApi(MyPracticeActivity.class)
                                    .getPracticeList(querys, new BaseNetSubscriber<GroupedPageResponse<PracticeContent>>() {
                                        @Override
                                        public void onSuccess(GroupedPageResponse<PracticeContent> response) {
                                            Map<String, List<PracticeContent>> data = response.getData();
                                            // Only this page's items are collected here; addData
                                            // appends them after the rows already shown.
                                            List<PracticeItem> newItems = new ArrayList<>();
                                            Set<Map.Entry<String, List<PracticeContent>>> entries = data.entrySet();
                                            for (Map.Entry<String, List<PracticeContent>> entry : entries) {
                                                String key = entry.getKey();
                                                List<PracticeContent> value = entry.getValue();
                                                newItems.add(new PracticeItem(1, 2, key));
                                                allItems.add(new PracticeItem(1, 2, key));
                                                for (PracticeContent practiceContent : value) {
                                                    newItems.add(new PracticeItem(2, 1, practiceContent));
                                                    allItems.add(new PracticeItem(2, 1, practiceContent));
                                                }
                                            }
                                            adapter.addData(newItems);
                                            // loadMoreComplete lets the adapter ask for another
                                            // page the next time the list reaches its end.
                                            adapter.loadMoreComplete();
                                        }
                                    });
                        }
                    }
                }, 200);
            }
        });
    }


    @Override
    public void deletePractice(String id) {
        Map<String, String> querys = new HashMap<>();
        querys.put("userId", UserSession.getInstance().getStoredString(context));
        querys.put("wordId", id);
        ActivityScopedRegistry.getInstance().getFileApi(MyPracticeActivity.class)
                .deleteRecord(querys, new BaseNetSubscriber<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // After a successful delete, the dialog closes and the list restarts from
                        // page 1 with the same keyword.
                        view.dismiss();
                        items.clear();
                        allItems.clear();
                        page = 1;
                        // The list saw its rows go; without this its next layout fails.
                        adapter.notifyDataSetChanged();
                        loadPractices(keyword);

                    }
                });
    }

    @Override
    public void refresh(String key) {
        // The same reset as after a delete, but loadPractices stores the new key as keyword.
        items.clear();
        allItems.clear();
        page = 1;
        adapter.notifyDataSetChanged();
        loadPractices(key);
    }

}
