/*
 * Handles saving a single profile text field by sending the entered text on to the verify-code
 * screen.
 */
package com.fenronia.bimo.presenter.impl;

import android.content.Context;

import com.fenronia.bimo.presenter.ProfileField;
import com.fenronia.bimo.util.Navigator;
import com.fenronia.bimo.view.ProfileFieldView;

public class ProfileFieldPresenter implements ProfileField {

    private ProfileFieldView view;
    private Context context;

    public ProfileFieldPresenter(ProfileFieldView view) {
        // The view must itself be a Context, such as an activity, or this cast throws.
        this.context = (Context) view;
        this.view = view;
    }

    @Override
    public void saveText(String content) {
        Navigator.openVerifyCode(context, content);
    }
}
