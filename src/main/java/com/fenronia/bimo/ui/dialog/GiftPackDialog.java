/*
 * Gift-pack notice whose window size, offset and bitmap background come from the SizedDialog
 * getters overridden here. Views are looked up in onAfterSetup, which SizedDialog calls at the end
 * of window setup. Their click handlers are attached later, in onAfterInit. The close area
 * dismisses the dialog, and the two buttons route to Navigator's forced-login and retry-login
 * screens.
 */
package com.fenronia.bimo.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenronia.bimo.R;
import com.fenronia.bimo.util.Navigator;

public class GiftPackDialog extends SizedDialog {
    private TextView titleView;
    private Button registButton;
    private TextView registedView;
    private FrameLayout closeView;

    public GiftPackDialog(@NonNull Context context) {
        super(context);
    }

    public GiftPackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_gift_pack;
    }

    @Override
    protected void onAfterSetup() {
        closeView = (FrameLayout) findViewById(R.id.close);
        titleView = (TextView) findViewById(R.id.gift_pack_title);
        registButton = (Button) findViewById(R.id.go_to_regist);
        registedView = (TextView) findViewById(R.id.has_registed);
        // This fixed text replaces whatever the layout puts in the title view.
        titleView.setText("您价值80元的书法练习大礼包已到账，我们将及时安排送达给您。");
    }

    @Override
    protected void onAfterInit() {
        super.onAfterInit();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        registButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs the dialog to have been built with an Activity context; any other
                // context makes this click throw ClassCastException, and the same holds for the
                // handler below.
                Navigator.openLoginForced((Activity) context);
            }
        });
        registedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.openLoginRetry((Activity) context);
            }
        });
    }

    @Override
    protected int getWidth() {
        return (int) context.getResources().getDimension(R.dimen.x230);
    }

    @Override
    protected int getHeight() {
        return (int) context.getResources().getDimension(R.dimen.y289);
    }

    /**
     * With the top gravity set by SizedDialog, this value pushes the window down from the top
     * edge.
     */
    @Override
    protected int getYOffset() {
        return (int) context.getResources().getDimension(R.dimen.y202);
    }

    @Override
    public int getBackgroundRes() {
        return R.mipmap.bg_gift_packs;
    }
}
