// Stand-in for Umeng share's board settings (com.umeng.socialize.shareboard, named c_2 by the app;
// ShareBoardConfig): c(visible) shows or hides the board's title, a(listener) is told when the
// board closes.
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class c_2 {
    public boolean titleVisible = true;
    public PopupWindow.OnDismissListener dismissListener;

    public c_2 c(boolean visible) {
        titleVisible = visible;
        return this;
    }

    public c_2 a(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }
}
