/*
 * Shows a sign-in result prompt whose title is set in onContentReady and whose height comes from a
 * dimension resource. showSignResult fills two string-resource templates, one with a points
 * fragment and one with the day count, and highlightText styles each inserted part in the sign_red
 * colour at the s14 size. onContentReady must run before showSignResult, since it binds the two
 * TextViews.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.fenronia.bimo.R;

public class SignSuccessDialog extends PromptDialog {

    private TextView integralCountView;
    private TextView signedDaysView;

    public SignSuccessDialog(@NonNull Context context) {
        super(context);
    }

    public SignSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onContentReady() {
        setTitle("签到成功");
        integralCountView = findViewById(R.id.integral_count);
        signedDaysView = findViewById(R.id.signed_days);
    }

    @Override
    protected int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.y155);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.dialog_sign_successed;
    }

    public void showSignResult(String integralCount, String signedDays) {
        String template = context.getString(R.string.has_got_integral);
        // Example: integralCount "5" gives "+5" followed by the fixed suffix; that whole fragment
        // is formatted into the template and then looked up again for highlighting.
        String integral = String.format("+%s学习积分", integralCount);
        String sentence = String.format(template, integral);
        integralCountView.setText(highlightText(integral, sentence));
        String daysSentence = String.format(context.getString(R.string.has_signed_day)
            , signedDays);
        signedDaysView.setText(highlightText(signedDays, daysSentence));
    }

    private SpannableStringBuilder highlightText(@NonNull String pattern, @NonNull String sentence) {
        int textSize = (int) context.getResources().getDimension(R.dimen.s14);
        // indexOf finds the first match only; if the pattern is absent it returns -1 and setSpan
        // throws, so the formatted sentence must contain the value.
        int index = sentence.indexOf(pattern);
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.sign_red));
        // The null family and null link colour leave those to the TextView; only the style, size
        // and colour are overridden.
        TextAppearanceSpan appearanceSpan = new TextAppearanceSpan(null, Typeface.NORMAL, textSize, colorStateList
            , null);
        SpannableStringBuilder styledText = new SpannableStringBuilder(sentence);
        // SPAN_EXCLUSIVE_INCLUSIVE also styles text inserted later at the span's end, but not at
        // its start.
        styledText.setSpan(appearanceSpan, index, index + pattern.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return styledText;
    }
}
