/*
 * Loads the home screen's three course lists and its carousel from the course repository scoped to
 * MainActivity, and passes each result to a matching view render method. The carousel items are
 * cached in carouselItems. setCarouselItems replaces that cache and renderBanners splits the items
 * into two image-URL lists. openCourse reads the same cache by position, so it does nothing useful
 * until a carousel load has succeeded. The view must be a Fragment for openCourse, which casts it.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetCallback;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.CarouselItem;
import com.fenronia.bimo.data.entity.CourseIndexItem;
import com.fenronia.bimo.data.entity.account.CourseParams;
import com.fenronia.bimo.presenter.HomePresenter;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.HomeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

public class HomePresenterImpl extends Observable implements HomePresenter {
    private HomeView view;

    private Context context;

    /**
     * These strings are passed to load to choose which list the server returns. They match the
     * courseType values that MyLessonPresenterImpl branches on.
     */
    public static final String MICRO_TYPE = "micro";
    public static final String COURSE_TYPE = "course";
    public static final String LOGICIANS_TYPE = "logicians";

    /**
     * This cache is empty until the first successful carousel load, and openCourse indexes into
     * it.
     */
    private List<CarouselItem> carouselItems = new ArrayList<>();

    public HomePresenterImpl(HomeView view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadMicro() {
        // The result is cast unchecked to BaseEntity<CourseIndexItem>. A null result skips
        // rendering, so the list already on screen stays.
        ActivityScopedRegistry.getInstance().getCourseRepository(MainActivity.class).load(MICRO_TYPE, new BaseNetCallback() {
            @Override
            protected void handleData(Object o) {
                handleResult((BaseEntity<CourseIndexItem>) o);
            }

            protected void handleResult(BaseEntity<CourseIndexItem> result) {
                if (result != null) {
                    view.renderHomeMicroList(result.getList());
                }
            }
        });
    }

    @Override
    public void loadLogicians() {
        ActivityScopedRegistry.getInstance().getCourseRepository(MainActivity.class).load(LOGICIANS_TYPE, new BaseNetCallback() {
            @Override
            protected void handleData(Object o) {
                handleResult((BaseEntity<CourseIndexItem>) o);
            }

            protected void handleResult(BaseEntity<CourseIndexItem> result) {
                if (result != null) {
                    view.renderHomeLogiciansList(result.getList());
                }
            }
        });
    }

    @Override
    public void loadCourses() {
        // COURSE_TYPE results are rendered through renderHomeRealTimeList.
        ActivityScopedRegistry.getInstance().getCourseRepository(MainActivity.class).load(COURSE_TYPE, new BaseNetCallback() {
            @Override
            protected void handleData(Object o) {
                handleResult((BaseEntity<CourseIndexItem>) o);
            }

            protected void handleResult(BaseEntity<CourseIndexItem> result) {
                if (result != null) {
                    view.renderHomeRealTimeList(result.getList());
                }
            }
        });
    }

    @Override
    public void loadCarousel() {
        ActivityScopedRegistry.getInstance().getCourseRepository(MainActivity.class).loadCarousel(new BaseNetCallback() {
            @Override
            protected void handleData(Object o) {
                handleResult((BaseEntity<CarouselItem>) o);
            }

            protected void handleResult(BaseEntity<CarouselItem> baseEntity) {
                // The result first goes through the base callback's handling, then its list is
                // handed to setCarouselItems.
                super.handleData(baseEntity);
                setCarouselItems(baseEntity.getList());
            }
        });
    }

    @Override
    public void setCarouselItems(List<CarouselItem> items) {
        // A null list leaves both the cache and the banners as they were.
        if (items != null) {
            carouselItems.clear();
            carouselItems.addAll(items);
            // The return value of renderBanners is ignored; the banners reach the screen through
            // the view calls inside it.
            renderBanners(items);
        }
    }

    @Override
    public List<String> renderBanners(List<CarouselItem> items) {
        List<String> courseBanner = new ArrayList<>();
        List<String> belowBanner = new ArrayList<>();
        // With 6 items, indices 0 to 3 fill the course banner and 4 to 5 fill the lower banner.
        // With 3 items, the lower banner is rendered as an empty list.
        for (int i = 0; i < items.size(); i++) {
            CarouselItem item = items.get(i);
            String imgUrl = item.getImgUrl();
            // the first four images go to the course banner, the rest below it
            if (i < 4) {
                courseBanner.add(imgUrl);
            } else {
                belowBanner.add(imgUrl);
            }
        }
        view.renderCourseBanner(courseBanner);
        view.renderBelowBanner(belowBanner);
        // This method always returns null.
        return null;
    }

    @Override
    public void openCourse(int position) {
        // A position at or past the cache size is ignored. For example, a click while the cache is
        // still empty opens nothing.
        if (position < carouselItems.size()) {
            CarouselItem carouselItem = carouselItems.get(position);
            // The stored session string is read through the fragment's activity, and the fourth
            // CourseParams argument is always null here.
            CourseParams p = new CourseParams(UserSession.getInstance().getStoredString(((Fragment) view).getActivity()),
                    carouselItem.getId(), carouselItem.getCourseType(), null);
            Navigator.openCourseVideo((Fragment) view, p, carouselItem.getVideoUrl(), carouselItem.getTitle());
        }
    }
}
