/*
 * Shared view contract: getter and setter pairs for user, client and promotion ids, plus toast
 * messages.
 */
package com.fenronia.bimo.view;

/**
 * 基本方法接口
 */

public interface BaseView<P> {

    String userId();

    void userId(String userId);

    String clientId();

    void clientId(String clientId);

    String promotionId();

    void promotionId(String promotionId);

    void showToast(String message);

}
