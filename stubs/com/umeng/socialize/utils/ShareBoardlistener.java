// Stand-in for Umeng share's ShareBoardlistener (com.umeng.socialize.utils): told which board item
// was picked (a = onclick).
package com.umeng.socialize.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.e;

public interface ShareBoardlistener {
    void a(e snsPlatform, SHARE_MEDIA media);
}
