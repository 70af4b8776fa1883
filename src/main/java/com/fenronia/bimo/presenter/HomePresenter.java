/*
 * Home-screen contract: loads micro, logicians, courses and carousel data, builds banner strings
 * from carousel items, and opens a course by position.
 */
package com.fenronia.bimo.presenter;

import com.fenronia.bimo.data.entity.CarouselItem;

import java.util.List;

public interface HomePresenter extends PagedContract{

     void loadMicro();

     void loadLogicians();

     void loadCourses();

     void loadCarousel();

     void setCarouselItems(List<CarouselItem> items);

     List<String> renderBanners(List<CarouselItem> items);

     void openCourse(int position);
}
