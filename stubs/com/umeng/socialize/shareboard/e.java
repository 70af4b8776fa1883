// Stand-in for Umeng share's board entry (com.umeng.socialize.shareboard, named e by the app;
// SnsPlatform): the platform a board item stands for.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class e {
    public final SHARE_MEDIA platform;

    public e(SHARE_MEDIA platform) {
        this.platform = platform;
    }
}
