/*
 * A single no-argument callback; unlike its neighbours it does not extend BaseView.
 */
package com.fenronia.bimo.view;

/**
 * 引导页: told when the guide pages are set up.
 */
public interface GuideView {

    void onGuideFinished();
}
