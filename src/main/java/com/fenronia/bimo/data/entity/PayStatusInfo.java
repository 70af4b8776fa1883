package com.fenronia.bimo.data.entity;

/**
 * 支付状态: the same user/getPayStatus reply as PayStatus, under the name ShopApi reads it by.
 */
public class PayStatusInfo extends PayStatus {
}
