package com.fenronia.bimo.presenter;

import android.support.v7.widget.RecyclerView;

public interface RecyclerListView {
    void setupList(RecyclerView mDemandRv);

    void showEmpty(String string);

    void showError(String string);

    void showMessage(String string);
}
