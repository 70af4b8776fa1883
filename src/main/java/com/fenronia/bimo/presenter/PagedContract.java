/*
 * Both hooks default to no-ops, so implementers override only the ones they need.
 */
package com.fenronia.bimo.presenter;

/**
 * A presenter's loading state: startLoading when a load begins, stopLoading when it has ended.
 * Presenters that do not page keep no such state.
 */
public interface PagedContract {

    default void startLoading() {
    }

    default void stopLoading() {
    }
}
