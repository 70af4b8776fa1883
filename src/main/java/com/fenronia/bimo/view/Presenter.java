package com.fenronia.bimo.view;

/**
 * 这个接口定义了生命周期的机制
 */

public interface Presenter {

    // 这里的生命周期的机制是看Activity的生命周期机制

    void onCreate2();

    /**
     * 销毁的时候调用
     */
    void onDestroy2();

    /**
     * onResume and onPause share their names with the Activity callbacks they mirror.
     */
    void onResume();

    /**
     * 当界面不可见的时候调用
     */
    void onPause();

}
