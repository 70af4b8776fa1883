/*
 * Builds a horizontal row of radio buttons from one styled attribute whose titles are separated by
 * '#'. Each button gets equal weight and a left, center or right background by its position. A
 * click unchecks all children, checks the clicked one, reports it to the registered listener and
 * then stores its tag as currentIndex. An empty attribute hides the whole group.
 */
package com.fenronia.bimo.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.fenronia.bimo.R;
import com.fenronia.bimo.common.util.Logger;

/**
 * 项目的自定义单选按钮组
 */

public class CustomRadioGroup extends LinearLayout {

    /**
     * Index of the last clicked button; it stays 0 until a click reaches a listener whose
     * onSelected returns normally, because it is set only after that call.
     */
    private int currentIndex = 0;

    String tabTitles;

    public int getCurrentindex(){
        return currentIndex;
    }

    // 监听事件
    private OnCustomRadioGroupListener listener;

    public void setOnCustomRadioGroupListener(OnCustomRadioGroupListener listener) {
        this.listener = listener;
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray radioGroupArray = context.obtainStyledAttributes(attrs, R.styleable.custom_radio_group_style);
        // Only the first attribute of the styleable is read; a null or empty value makes
        // createTabs hide the view.
        tabTitles = radioGroupArray.getString(0);
        radioGroupArray.recycle();

        // 物体的排列方式为水平
        setOrientation(HORIZONTAL);
        createTabs();
        initListeners();
        initState();
    }

    /**
     * 自己在这里动态的给RadioGroup添加
     */
    private void createTabs() {

        if (!TextUtils.isEmpty(tabTitles)) {
            // Example: "A#B#C" gives three buttons, and a trailing '#' adds none because
            // String.split drops trailing empty strings, but "A##B" yields an empty middle title.
            String[] titles = tabTitles.split("#");

            for (int i = 0; i < titles.length; i++) {
                String title = titles[i];

                // Inflated with no parent, so the layout file's root params are dropped and lp
                // below supplies wrap width, full height and weight.
                RadioButton radioButton = (RadioButton) LayoutInflater.from(getContext()).inflate(R.layout.custom_radio_button, null);
                radioButton.setText(title);
                // 定义子View布局参数
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // Weight 1 on every button splits the row's leftover width equally among them.
                lp.weight = 1;
                addView(radioButton, i, lp);
                // The tag holds the position that the click handler reads back into currentIndex.
                radioButton.setTag(i);

                // With a single title this branch wins, so a lone button gets the left background
                // and starts checked.
                if (i==0){
                    radioButton.setChecked(true);
                    radioButton.setBackgroundResource(R.drawable.tab_check_radio_button_left);
                }else if (i == titles.length - 1) {
                        radioButton.setBackgroundResource(R.drawable.tab_check_radio_button_right);
                    } else {
                    radioButton.setBackgroundResource(R.drawable.tab_check_radio_button_center);
                }

                radioButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The buttons sit in a LinearLayout, not a RadioGroup, so nothing else
                        // unchecks the others; clearing all first leaves only the clicked one
                        // checked.
                        clearCheckedState();
                        ((RadioButton) v).setChecked(true);
                        if (listener != null) {
                            try {
                                listener.onSelected(v);
                                currentIndex = (Integer) v.getTag();
                            } catch (Exception e) {
                                Logger.e("select", e.getMessage());
                            }
                        }
                    }
                });
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 取消所有按钮的选中状态
     */
    private void clearCheckedState() {
        for (int j = 0; j < getChildCount(); j++) {
            // The cast holds because createTabs adds only RadioButtons as children.
            RadioButton childAt = (RadioButton) getChildAt(j);
            childAt.setChecked(false);
        }
    }

    /**
     * 初始化所有的监听
     */
    private void initListeners() {
    }

    /**
     * 初始化状态
     */
    private void initState() {
    }

    /**
     * Only notifies the listener with the child at index; checked state and currentIndex are left
     * unchanged.
     */
    public void selectIndex(int index) {
        if (null != listener) {
            listener.onSelected(getChildAt(index));
        }
    }

    //自定义的监听
    public interface OnCustomRadioGroupListener {
        void onSelected(View view);
    }
}
