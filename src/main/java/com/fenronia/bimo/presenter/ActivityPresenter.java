/*
 * Abstract presenter for a screen that parses a scan Intent, loads scan or QR results, and checks
 * or binds a card by idCard, with each result handed back through its own handle method. Neither
 * constructor keeps its view or Context, so a subclass that needs them must store them itself.
 */
package com.fenronia.bimo.presenter;

import android.content.Context;
import android.content.Intent;

import com.fenronia.bimo.data.entity.BaseResponse;
import com.fenronia.bimo.data.entity.WordEntity;
import com.fenronia.bimo.data.entity.WordList;
import com.fenronia.bimo.view.CommonView;

public abstract class ActivityPresenter {
    protected boolean loading;
    protected boolean isBound;
    protected WordEntity data;

    public ActivityPresenter(CommonView view) {
    }

    public ActivityPresenter(CommonView view, Context context) {
    }

    public abstract void parseScanIntent(Intent data);

    public WordEntity getData() {
        return data;
    }

    /**
     * set loading status
     *
     * @param loading boolean
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public abstract void handleBindingResult(BaseResponse baseResponse);

    public abstract void handleScanResult(WordList wordList);

    public abstract void loadScanResult(String q);

    public abstract void loadQrInfo(String type, String q);

    public abstract void checkBinding(String idCard);

    public abstract void bindCard(String idCard);

    /**
     * Does nothing unless a subclass overrides it.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {

    }

}
