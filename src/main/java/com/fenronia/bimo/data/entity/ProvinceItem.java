package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 省份选项 (地区选择器的第一列).
 */
public class ProvinceItem implements Serializable {
}
