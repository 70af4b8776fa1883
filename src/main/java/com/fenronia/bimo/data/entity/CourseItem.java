/*
 * Adds only logiciansName to the fields inherited from CourseIndexItem.
 */
package com.fenronia.bimo.data.entity;

/**
 * 名家课程 (course/list, type "logicians"): {"id","title","logiciansName","imgUrl","videoUrl"}.
 */
public class CourseItem extends CourseIndexItem {

    private String logiciansName;

    public String getLogiciansName() {
        return logiciansName;
    }
}
