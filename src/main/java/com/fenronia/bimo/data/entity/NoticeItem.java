/*
 * Serializable notice row whose only mutable field is isRead, so code can change a row's read flag
 * in place. noticeTime is a primitive long and reads 0 when absent; isRead and noticeType are
 * strings and must be compared as text, not as booleans.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 通知列表项 (notice/getNoticeList): {"id","title","noticeTime","isRead","noticeType"}.
 * noticeTime is epoch milliseconds; isRead "0"/"1"; noticeType "0"/"1".
 */
public class NoticeItem implements Serializable {

    private String id;
    private String title;
    private long noticeTime;
    private String isRead;
    private String noticeType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getNoticeType() {
        return noticeType;
    }
}
