/*
 * Failure prompt for an exchange. It shows formatted text in the dialog_exchange_failed content
 * and has an earn button that closes the dialog and then calls openInfoNotify on the
 * ShopCarFragment that was passed in.
 */
package com.fenronia.bimo.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.ui.fragment.mall.ShopCarFragment;

public class ExchangeFailedDialog extends PromptDialog {
    private TextView failedContent;
    private Button earnButton;
    private ShopCarFragment shopCarFragment;

    /**
     * super(context) has already run the whole setup, including onAfterInit, before
     * shopCarFragment is assigned; this works because the click handler reads the field only when
     * clicked.
     */
    public ExchangeFailedDialog(@NonNull Context context, ShopCarFragment shopCarFragment) {
        super(context);
        this.shopCarFragment = shopCarFragment;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        failedContent = (TextView) findViewById(R.id.exchange_failed_content);
        earnButton = (Button) findViewById(R.id.earn_integral);
        setTitle("兑换失败");
    }

    @Override
    protected void onAfterInit() {
        earnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before opening the notice list.
                ExchangeFailedDialog.this.dismiss();
                shopCarFragment.openInfoNotify();
            }
        });
    }

    @Override
    protected int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.y243);
    }

    /**
     * Fills exchange_failed_tip with money, intdgral and resIntdgral, in that order.
     */
    public void setExchangeInfo(String money, String intdgral, String resIntdgral) {
        String template = context.getResources().getString(R.string.exchange_failed_tip);
        failedContent.setText(String.format(template, money, intdgral, resIntdgral));
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.dialog_exchange_failed;
    }
}
