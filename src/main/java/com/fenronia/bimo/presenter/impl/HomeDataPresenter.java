/*
 * Loads the home screen's lessons for a HardPenView. loadMainData fetches from the course
 * repository registered for MainActivity. On success it hands the page's data list straight to the
 * view; only onSuccess is overridden here.
 */
package com.fenronia.bimo.presenter.impl;

import com.fenronia.bimo.presenter.HardPenPresenter;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.LessonPage;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.view.HardPenView;

public class HomeDataPresenter implements HardPenPresenter {
    private HardPenView view;

    public HomeDataPresenter(HardPenView view) {
        this.view = view;
    }

    @Override
    public void loadMainData() {

        ActivityScopedRegistry.getInstance().getCourseRepository(MainActivity.class).fetchHome(new BaseNetSubscriber<LessonPage>() {

            @Override
            public void onSuccess(LessonPage result) {
                view.renderLessons(result.getData());
            }

        });


    }

}
