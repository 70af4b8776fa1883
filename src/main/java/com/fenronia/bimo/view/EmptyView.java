/*
 * Extends the raw BaseView and adds no methods of its own.
 */
package com.fenronia.bimo.view;

public interface EmptyView extends BaseView {
}
