/*
 * Practice list operations: loading and refreshing take a key, and deletion takes a record id.
 */
package com.fenronia.bimo.presenter;

import android.support.v7.widget.RecyclerView;

public interface MyPracticePresenter {
    void setupRecycler(RecyclerView mDemandRv);

    void loadPractices(String key);

    void deletePractice(String id);

    void refresh(String key);
}
