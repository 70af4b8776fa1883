/*
 * Adds two read-only strings to the BaseResponse reply; score is kept as text and is never parsed
 * into a number.
 */
package com.fenronia.bimo.data.entity;

/**
 * 图片评分结果 (writerecord/imageGrade): {"result","message","score","imgUrl"}; imgUrl is the
 * uploaded photo.
 */
public class ImageGradeResult extends BaseResponse {

    private String score;
    private String imgUrl;

    public String getScore() {
        return score;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
