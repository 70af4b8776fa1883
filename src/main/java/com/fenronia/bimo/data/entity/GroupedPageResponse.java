/*
 * Mutable holder for one page of items grouped under string keys, where every field has a setter
 * so code can fill it field by field. data maps each key to its list of T. pageTotalCount reads 0
 * and the other fields read null until they are set.
 */
package com.fenronia.bimo.data.entity;

import java.util.List;
import java.util.Map;

/**
 * 按日期分组的分页列表 (练习记录). Filled by hand from
 * {"result","message","PageTotalCount","key","page","PageList":[{dateKey:[...]}]}: data keeps the
 * date keys in PageList order.
 */
public class GroupedPageResponse<T> extends BaseResponse {

    private String key;
    private int pageTotalCount;
    private String page;
    private Map<String, List<T>> data;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPageTotalCount() {
        return pageTotalCount;
    }

    public void setPageTotalCount(int pageTotalCount) {
        this.pageTotalCount = pageTotalCount;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public Map<String, List<T>> getData() {
        return data;
    }

    public void setData(Map<String, List<T>> data) {
        this.data = data;
    }
}
