package com.fenronia.bimo.data.entity;

/**
 * 类别天数 (cards/getCategoryDays).
 */
public class CategoryDays extends BaseResponse {

}
