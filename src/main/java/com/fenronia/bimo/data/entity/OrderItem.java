/*
 * Serializable order row: the reply values are read-only strings plus an int paySubject, and
 * selected is the only field with a setter, so it is the one a screen can toggle. When unset,
 * paySubject defaults to 0 and selected to false; beginTime, endTime and payMoney stay unparsed
 * strings.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 订单 (order/myOrder): {"beginTime","endTime","payMoney","paySubject","imgUrl"}.
 * paySubject 0 both subjects, 1 soft pen, 2 hard pen. selected is the list's own selection.
 */
public class OrderItem implements Serializable {

    private String beginTime;
    private String endTime;
    private String payMoney;
    private int paySubject;
    private String imgUrl;
    private boolean selected;

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public int getPaySubject() {
        return paySubject;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
