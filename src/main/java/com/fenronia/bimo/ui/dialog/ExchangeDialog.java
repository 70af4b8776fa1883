/*
 * Exchange confirmation prompt. PromptDialog builds the frame and inflates dialog_exchange, and
 * this class keeps the text view and the confirm button so callers can fill in the figures and
 * attach the confirm action.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenronia.bimo.R;

public class ExchangeDialog extends PromptDialog {
    private TextView exchangeContent;
    private Button confirmButton;

    public ExchangeDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Runs inside PromptDialog.setupWindow after the content is inflated, so both views exist by
     * the time the constructor returns.
     */
    @Override
    protected void onContentReady() {
        exchangeContent = (TextView) findViewById(R.id.exchange_content);
        confirmButton = (Button) findViewById(R.id.confirm_exchange);
        setTitle("温馨提示");
    }

    @Override
    protected int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.y194);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.dialog_exchange;
    }

    /**
     * Fills the exchange_tip format string with the three values in argument order, so its
     * placeholders must line up with money, price and then intdgral.
     */
    public void setExchangeInfo(String money, String price, String intdgral) {
        String template = context.getResources().getString(R.string.exchange_tip);
        exchangeContent.setText(String.format(template, money, price, intdgral));
    }

    public void confirmExchange(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
