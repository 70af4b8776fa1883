/*
 * Read-only, serializable practice record of four strings with no setters. createTime is kept as
 * received text rather than a date, and every field reads null when absent.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 练习记录 (writerecord/getArrayList 的 PageList 项): {"wordId","wordName","imgUrl","createTime"}.
 */
public class PracticeContent implements Serializable {

    private String wordId;
    private String wordName;
    private String imgUrl;
    private String createTime;

    public String getWordId() {
        return wordId;
    }

    public String getWordName() {
        return wordName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCreateTime() {
        return createTime;
    }
}
