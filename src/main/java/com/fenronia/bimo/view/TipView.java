/*
 * View that shows a tip from a resource id or a string, and hides or clears tips.
 */
package com.fenronia.bimo.view;

public interface TipView extends BaseView{
    void showTipRes(int id);

    void showTip(String tip);

    void hideTip();

    void clearTips();
}
