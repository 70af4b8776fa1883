package com.fenronia.bimo.data.entity;

import java.io.Serializable;

/**
 * 我的推广资料 (promotion/getMePromotion 的 data).
 */
public class MyPromotion implements Serializable {

}
