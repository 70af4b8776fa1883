package com.fenronia.bimo.view;

/**
 * Adds nothing to PagedListView; course list, info and summary views extend it.
 */
public interface BasePagedView extends PagedListView {

}
