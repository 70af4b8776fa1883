/*
 * Lets screens and pages put their set-up in any of a set of empty default hooks, which initialize
 * runs all together in a fixed order. Before running them, reflection checks whether the object
 * declares initParams or init itself. That check decides whether initData runs before or after the
 * view hooks.
 */
package com.fenronia.bimo.common.activity;

import java.lang.reflect.Method;

/**
 * 初始化钩子: every screen (BaseActivity) and page (BaseAppViewFragment) does its set-up in these
 * hooks, under whichever of their names it uses; initialize() runs them once, in one order.
 */
public interface Initializable {

    default void initParams() {
    }

    default void init() {
    }

    default void initPresenter() {
    }

    default void initLayout() {
    }

    default void initViews() {
    }

    default void initView() {
    }

    default void initData() {
    }

    default void initTitle() {
    }

    default void loadData() {
    }

    default void onLoad() {
    }

    default void fillData() {
    }

    default void onRefresh() {
    }

    default void initListener() {
    }

    default void listenClicks() {
    }

    default void setListeners() {
    }

    default void bindListeners() {
    }

    /**
     * Parameters and presenters first, then views, then data, then listeners. A screen with its
     * own initParams or init reads its parameters there and fills its views in initData; a screen
     * without them builds its fields in initData, which then runs before its views.
     */
    default void initialize() {
        // Decided before any hook runs. For example, a screen overriding only initData and
        // initView gets true, so initData runs before initLayout and its fields exist when the
        // views are built.
        boolean fieldsInInitData = !isOwnHook(this, "initParams") && !isOwnHook(this, "init");
        initParams();
        init();
        initPresenter();
        if (fieldsInInitData) {
            initData();
        }
        initLayout();
        initViews();
        initView();
        if (!fieldsInInitData) {
            initData();
        }
        loadData();
        onLoad();
        fillData();
        onRefresh();
        initListener();
        listenClicks();
        setListeners();
        bindListeners();
    }

    /**
     * True when the hook is declared by the screen or a base of it, not only here.
     */
    static boolean isOwnHook(Object screen, String hook) {
        try {
            // getMethod finds public methods, inherited ones included. When only the default
            // exists, its declaring class is Initializable.
            Method method = screen.getClass().getMethod(hook);
            return method.getDeclaringClass() != Initializable.class;
        } catch (NoSuchMethodException e) {
            // Reached only for a name that neither the class nor this interface declares.
            return false;
        }
    }
}
