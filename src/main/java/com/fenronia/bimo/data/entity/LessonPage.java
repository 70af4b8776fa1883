/*
 * Wraps a list of lists of LessonItem, where LessonItem is a nested static CourseIndexItem
 * subclass that adds no fields. getData returns null when data was absent.
 */
package com.fenronia.bimo.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 硬笔课程 (hardpen/getPenCourse): {"data":[[LessonItem, ...], ...]}, one inner list per grade page.
 */
public class LessonPage implements Serializable {

    private List<List<LessonItem>> data;

    public List<List<LessonItem>> getData() {
        return data;
    }

    /**
     * 硬笔课程项: {"id","title","imgUrl","videoUrl"}.
     */
    public static class LessonItem extends CourseIndexItem {
    }
}
