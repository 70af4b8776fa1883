// Stand-in for Umeng share's SHARE_MEDIA (com.umeng.socialize.bean): the platforms the app shares
// to, each with the package of the app that takes the share.
package com.umeng.socialize.bean;

/**
 * Umeng's own SHARE_MEDIA lists many more platforms, such as SINA; this stub has only these four.
 */
public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
