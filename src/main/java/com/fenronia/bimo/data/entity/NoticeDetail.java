/*
 * Read-only, serializable notice body; noticeTime is a primitive long, so a missing value reads as
 * 0 rather than null.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 通知详情 (notice/getDetailedContent): {"title","noticeTime","content"}; noticeTime is epoch milliseconds.
 */
public class NoticeDetail implements Serializable {

    private String title;
    private long noticeTime;
    private String content;

    public String getTitle() {
        return title;
    }

    public long getNoticeTime() {
        return noticeTime;
    }

    public String getContent() {
        return content;
    }
}
