/*
 * Holds the page-mode enum, whose only value is none.
 */
package com.fenronia.bimo.common.config;

/**
 * Page modes of the fragment pages (BaseAppViewFragment.getPageMode).
 */
public class PageConfig {

    public enum Mode {
        none
    }
}
