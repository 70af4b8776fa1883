/*
 * Serializable holder of one payStatus string that is null when absent; compare it starting from
 * the literal.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 支付状态 (user/getPayStatus 的 data): {"payStatus"}; "yes" means paid.
 */
public class PayStatus implements Serializable {

    private String payStatus;

    public String getPayStatus() {
        return payStatus;
    }
}
