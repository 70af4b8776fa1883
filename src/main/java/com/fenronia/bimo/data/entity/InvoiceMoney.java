package com.fenronia.bimo.data.entity;

/**
 * 可开发票金额 (invoice/getMoney).
 */
public class InvoiceMoney extends BaseResponse {

}
