/*
 * Extends the paged BaseEntity of IntegralLog records with one read-only integral string, which is
 * null when absent.
 */
package com.fenronia.bimo.data.entity;

/**
 * 学习积分 (integral/getList 的 data): {"integral","totalCount","totalPages","list":[IntegralLog]}.
 * integral is the point total as a string.
 */
public class IntegralItem extends BaseEntity<IntegralLog> {

    private String integral;

    public String getIntegral() {
        return integral;
    }
}
