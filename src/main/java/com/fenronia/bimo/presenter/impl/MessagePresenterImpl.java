/*
 * Forwards a message string to Navigator, using the supplied view as the Context. The view must
 * also be a Context, or the constructor throws ClassCastException.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;

import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.presenter.MessagePresenter;
import com.fenronia.bimo.presenter.FindPasswordPresenter;

public class MessagePresenterImpl implements MessagePresenter {
    private Context context;
    private FindPasswordPresenter view;

    public MessagePresenterImpl(FindPasswordPresenter view) {
        this.context = (Context) view;
        this.view = view;
    }

    @Override
    public void navigate(String message) {
        Navigator.navigate(context, message);
    }
}
