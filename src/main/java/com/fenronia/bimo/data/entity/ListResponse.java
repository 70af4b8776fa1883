/*
 * Serializable generic wrapper around a single list of T; getList returns null when the list is
 * absent.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 不分页的列表: {"list":[...]}.
 */
public class ListResponse<T> implements Serializable {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
