/*
 * Callbacks for setting sex by int type, the photo dialog, the avatar and leaving.
 */
package com.fenronia.bimo.view;

/**
 * The profile editor that EditPersonPresenter drives.
 */
public interface EditPersonView extends BaseView {
    void setSexSelected(int type);

    void showPhotoDialog();

    void goBack();

    void setAvatar(String avatar);
}
