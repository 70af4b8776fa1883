/*
 * Serializable record of five string fields that has getters only, so from Java code its values
 * can be filled only by reflection or deserialization.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 提现记录实体类
 */

public class TransferRecord implements Serializable{
    /**
     * A fixed serial version keeps earlier serialized forms readable as long as field changes stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String rname;
    /**
     * The money amount is a string, not a number.
     */
    private String total_money;
    private String addtime;
    private String uname;
    private String uid;

    public String getRname() {
        return rname;
    }

    public String getUname() {
        return uname;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getUid() {
        return uid;
    }

    public String getTotal_money() {
        return total_money;
    }
}
