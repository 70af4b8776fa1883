/*
 * Shows the user's practice records and lets one character's records be deleted.
 * MyPracticePresenterImpl owns the list: it sets up the RecyclerView, loads and refreshes by
 * keyword and deletes, while the activity supplies the search text and, through MessageDialogView,
 * shows and closes the confirm dialog.
 */
package com.fenronia.bimo.ui.activity.user;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.activity.BaseAppViewActivity;
import com.fenronia.bimo.common.config.ActivityConfig;
import com.fenronia.bimo.presenter.MyPracticePresenter;
import com.fenronia.bimo.presenter.impl.MyPracticePresenterImpl;
import com.fenronia.bimo.view.MessageDialogView;

/**
 * 我的练字: the practised characters grouped by date, searched by a key; a long press asks
 * before deleting the character's records.
 */
public class MyPracticeActivity extends BaseAppViewActivity implements MessageDialogView {

    private MyPracticePresenter presenter;
    private EditText searchEdit;
    private Dialog dialog;

    @Override
    public void initData() {
        presenter = new MyPracticePresenterImpl(this);
    }

    @Override
    public void initView() {
        setContentLayout(R.layout.activity_my_practice);
        setTitle("我的练字");
        searchEdit = (EditText) findViewById(R.id.et_practice_search);
        presenter.setupRecycler((RecyclerView) findViewById(R.id.rv_my_practice));
    }

    @Override
    public void fillData() {
        // The first load passes an empty key; later loads pass the search field's text through
        // refresh.
        presenter.loadPractices("");
    }

    @Override
    public void bindListeners() {
        findViewById(R.id.btn_practice_search).setOnClickListener(v -> presenter.refresh(getText(searchEdit)));
    }

    @Override
    public ActivityConfig.Style getTitleType() {
        return ActivityConfig.Style.backtitle;
    }

    /**
     * Called with the word id of the long-pressed character.
     */
    @Override
    public void showMessage(String wordId) {
        // The dialog is kept in a field so dismiss can close it later; the word id is sent to
        // deletePractice only when 删除 is pressed, and 取消 just closes the dialog.
        dialog = new AlertDialog.Builder(this)
                .setMessage("确定删除这个字的练字记录吗?")
                .setPositiveButton("删除", (d, which) -> presenter.deletePractice(wordId))
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void dismiss() {
        // With no dialog created yet, or one already closed, nothing happens.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
