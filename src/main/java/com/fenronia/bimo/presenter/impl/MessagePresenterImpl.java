package com.fenronia.bimo.presenter.impl;

import android.content.Context;

import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.presenter.MessagePresenter;
import com.fenronia.bimo.presenter.MessageView;

public class MessagePresenterImpl implements MessagePresenter {
    private Context context;
    private MessageView view;

    public MessagePresenterImpl(MessageView view) {
        this.context = (Context) view;
        this.view = view;
    }

    @Override
    public void navigate(String message) {
        Navigator.navigate(context, message);
    }
}
