// Stand-in for Umeng share's ShareBoardConfig (com.umeng.socialize.shareboard): the share board's
// settings; setTitleVisibility(visible) shows or hides the board's title, setOnDismissListener(..)
// is told when the board closes.
package com.umeng.socialize.shareboard;

import android.widget.PopupWindow;

public class ShareBoardConfig {
    public boolean titleVisible = true;
    public PopupWindow.OnDismissListener dismissListener;

    public ShareBoardConfig setTitleVisibility(boolean visible) {
        titleVisible = visible;
        return this;
    }

    public ShareBoardConfig setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }
}
