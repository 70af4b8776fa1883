package com.fenronia.bimo.data.entity;

/**
 * 图片评分结果 (writerecord/imageGrade): {"result","message"}.
 */
public class ImageGradeResult extends BaseResponse {

}
