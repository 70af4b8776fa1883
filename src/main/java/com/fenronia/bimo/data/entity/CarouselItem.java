/*
 * Adds courseType to the id, title, image and video fields it inherits from CourseIndexItem.
 */
package com.fenronia.bimo.data.entity;

/**
 * 轮播图 (course/carousel/list): {"id","title","imgUrl","videoUrl","courseType"}.
 */
public class CarouselItem extends CourseIndexItem {

    private String courseType;

    public String getCourseType() {
        return courseType;
    }
}
