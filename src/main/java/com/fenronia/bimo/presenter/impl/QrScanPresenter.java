/*
 * Drives a QR scan that loads word entries, with two gates in front of it. First, checkBinding
 * asks the login API whether the user is bound, or bindCard binds a card; success is cached in
 * isBound and the view opens the scanner. Second, handleActivityResult parses a scan only if the
 * user has agreed or the stored NoVipScanCount is still zero. A parsed scan yields an id that
 * fetchWords resolves, and every handled result increments that count.
 */
package com.fenronia.bimo.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenronia.bimo.presenter.ActivityPresenter;
import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.BaseNetSubscriber;
import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.WordList;
import com.fenronia.bimo.ui.MainActivity;
import com.fenronia.bimo.util.UserPreferences;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.CommonView;
import com.fenronia.bimo.view.QrScanView;

import java.util.HashMap;
import java.util.Map;

public class QrScanPresenter extends ActivityPresenter {
    private QrScanView view;
    private Context context;

    public QrScanPresenter(QrScanView qrScanView, CommonView commonView, Context context) {
        super(commonView, context);
        this.view = qrScanView;
        this.context = context;
    }

    @Override
    public void loadQrInfo(String guid, String sid) {


        // The scan id goes under id and the user's guid under userId. The response goes to the
        // same handleScanResult that loadScanResult uses.
        Map<String, String> params = new HashMap<>();
        params.put("id", sid);
        params.put("userId", guid);
        ActivityScopedRegistry.getInstance().getFileApi(MainActivity.class).queryWords(params, new BaseNetSubscriber<WordList>(context) {
            @Override
            public void onSuccess(WordList result) {
                handleScanResult(result);
            }
        });
    }


    @Override
    public void loadScanResult(String sid) {
        ActivityScopedRegistry.getInstance().getFileApi(MainActivity.class).fetchWords(sid, new BaseNetSubscriber<WordList>() {
            @Override
            public void onSuccess(WordList result) {
                handleScanResult(result);
            }
        });
    }

    @Override
    public void handleScanResult(WordList result) {
        // The count is incremented before the result is checked, so a scan that returns null or
        // has no word entity still counts.
        int count = UserPreferences.getNoVipScanCount(context);
        count++;
        UserPreferences.setNoVipScanCount(context, count);

        if (result != null && result.getWordEntity() != null) {
            view.onWordLoaded(result.getWordEntity());
        } else {
            view.showToast("二维码有误");
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {

            boolean isAgree = UserSession.getInstance().isAgreed(context);
            // For example, a user who has not agreed and whose count is 0 gets one scan through.
            // handleScanResult then raises the count to 1, so the next scan shows the payment
            // toast instead.
            if (isAgree || UserPreferences.getNoVipScanCount(context) == 0) {
                parseScanIntent(data);
            } else {
                Toast.makeText(context, "请到\"我的\"里面支付数据流量教学费", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void parseScanIntent(Intent data) {
        Bundle bundle = data.getExtras();
        String loginStatus = bundle.getString("result");
        // The text must contain words/getAll and at least one =. The piece after the first =
        // becomes the id, so ...words/getAll?id=42 gives 42, and any later = cuts the id short.
        if (TextUtils.isEmpty(loginStatus)) {
            view.showToast("扫描错误");
        } else if (loginStatus.contains("words/getAll")) {
            String[] strArray = loginStatus.split("=");
            if (strArray.length > 1) {
                String sid = strArray[1];
                UserSession.getInstance().getStoredString(context);

                loadScanResult(sid);
            } else {
                view.showToast("你扫的二维码不正确");
            }
        } else {
            view.showToast("你扫的二维码不正确");
        }
    }

    private static final String STATUS_OK = "0";
    private static final String STATUS_WAIT = "1";
    private static final String STATUS_ERROR = "-1";

    @Override
    public void checkBinding(String guid) {
        // isBound is inherited from ActivityPresenter. Once a check or bind has succeeded, later
        // calls skip the network and open the scanner directly.
        if (!isBound) {
            Map<String, String> params = new HashMap<>();
            params.put("userId", guid);

            ActivityScopedRegistry.getInstance().getLoginApi(MainActivity.class).verify(params, new BaseNetSubscriber<BaseResponse>(context) {
                @Override
                public void onSuccess(BaseResponse result) {
                    handleBindingResult(result);
                }
            });
        } else {
            view.openScanner();
        }
    }

    @Override
    public void handleBindingResult(BaseResponse result) {
        if (result != null) {

            String status = result.getResult();
            // A result of 0 opens the scanner, 1 opens the invite-code dialog, and -1 shows the
            // server's message. Any other value shows a generic error, and a null response changes
            // nothing.
            if (STATUS_OK.equals(status)) {
                isBound = true;
                view.openScanner();
            } else if (STATUS_WAIT.equals(status)) {
                view.showInviteCodeDialog();
            } else if (STATUS_ERROR.equals(status)) {
                view.showToast(result.getMessage());
            } else {
                view.showToast("未知错误");
            }
        }
    }

    @Override
    public void bindCard(String cardNumber) {

        Map<String, String> params = new HashMap<>();
        // The keys here are lowercase userid and cardno, unlike userId in checkBinding. The user
        // id is read from the session's stored string rather than passed in.
        params.put("userid", UserSession.getInstance().getStoredString(context));
        params.put("cardno", cardNumber);
        ActivityScopedRegistry.getInstance().getLoginApi(MainActivity.class).bind(params, new BaseNetSubscriber<BaseResponse>(context) {
            @Override
            public void onSuccess(BaseResponse result) {
                // Only a 0 result marks the user bound and closes the dialog; any other response
                // leaves the dialog open with no message. The scanner is not opened here, but a
                // later checkBinding call goes straight to it.
                if (result != null && STATUS_OK.equals(result.getResult())) {
                    isBound = true;
                    view.dismissDialog();
                }

            }
        });

    }
}
