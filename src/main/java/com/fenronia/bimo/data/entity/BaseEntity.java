/*
 * One page of a list reply, where the type parameter is the item class; for example,
 * BaseEntity<CourseInfo> holds micro courses.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 分页列表实体类: {"totalCount":0,"totalPages":0,"list":[...]}.
 */
public class BaseEntity<T> implements Serializable {

    private int totalCount;
    private int totalPages;
    private List<T> list;

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    /**
     * Null when the reply has no list key; it is not replaced by an empty list.
     */
    public List<T> getList() {
        return list;
    }
}
