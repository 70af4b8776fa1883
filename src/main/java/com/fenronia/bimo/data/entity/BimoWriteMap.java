/*
 * Groups BimoWriterecord entries under one key. It has only setters, so it is filled by code.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一组写字记录: the date key of a PageList item and its records.
 */
public class BimoWriteMap implements Serializable {

    private String key;
    private List<BimoWriterecord> records;

    public void setKey(String key) {
        this.key = key;
    }

    public void setRecords(List<BimoWriterecord> records) {
        this.records = records;
    }
}
