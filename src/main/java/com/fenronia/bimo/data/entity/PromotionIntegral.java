/*
 * Extends the paged BaseEntity of PromoteIntegralItem with one read-only integral string, which is
 * null when absent.
 */
package com.fenronia.bimo.data.entity;

/**
 * 推广积分 (promotion/promotionIntegral 的 data): {"integral","totalCount","totalPages","list":[PromoteIntegralItem]}.
 */
public class PromotionIntegral extends BaseEntity<PromoteIntegralItem> {

    private String integral;

    public String getIntegral() {
        return integral;
    }
}
