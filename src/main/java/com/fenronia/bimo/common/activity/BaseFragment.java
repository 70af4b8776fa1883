/*
 * Stores the context given to onAttach, both as it is and cast to Activity, so subclasses can
 * reach the host activity after attach.
 */
package com.fenronia.bimo.common.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 所有页面的基类: keeps the host activity at hand from attach on.
 */
public abstract class BaseFragment extends Fragment {

    protected Activity activity;
    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The cast requires the host to be an Activity; both fields stay null until attach.
        this.activity = (Activity) context;
    }
}
