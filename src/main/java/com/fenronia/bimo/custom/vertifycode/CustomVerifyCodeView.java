/*
 * A LinearLayout holding one numeric EditText capped at six characters. A text watcher tells an
 * optional listener, after every change, whether the field now holds exactly six characters;
 * getEditContent reads the current text.
 */
package com.fenronia.bimo.custom.vertifycode;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Input for a six-digit verification code. The listener hears onComplete when the sixth digit is
 * typed and onIncomplete when a digit is removed again.
 */
public class CustomVerifyCodeView extends LinearLayout {
    /**
     * Sets both the length filter and the number in the hint, so changing it changes both.
     */
    private static final int LENGTH = 6;
    private final EditText editText;
    private InputCompleteListener inputCompleteListener;

    public interface InputCompleteListener {
        void onComplete();

        void onIncomplete();
    }

    public CustomVerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter drops input beyond six characters, so the length checked below never exceeds
        // six.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        editText.setHint("请输入" + LENGTH + "位验证码");
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes are ignored until setInputCompleteListener is called. The listener is
                // not told the field's state at the moment it is set.
                if (inputCompleteListener == null) {
                    return;
                }
                // onIncomplete fires on every change that leaves fewer than six characters,
                // including each digit typed before the sixth, so the listener can hear it many
                // times in a row.
                if (s.length() == LENGTH) {
                    inputCompleteListener.onComplete();
                } else {
                    inputCompleteListener.onIncomplete();
                }
            }
        });
    }

    public void setInputCompleteListener(InputCompleteListener listener) {
        this.inputCompleteListener = listener;
    }

    public String getEditContent() {
        return editText.getText().toString();
    }
}
