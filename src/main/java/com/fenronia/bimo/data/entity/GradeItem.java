package com.fenronia.bimo.data.entity;

/**
 * 硬笔年级课程 (hardpen/getGradeList): {"id","title","imgUrl","videoUrl"}.
 */
public class GradeItem extends CourseIndexItem {
}
