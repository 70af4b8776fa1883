/*
 * Paged presenter for promotion scores, filtered by a type code chosen through createOn ("1") or
 * createOff ("0"). refresh lets the base class reset first, then requests a page for the stored
 * user id. Both result callbacks cast the response to FractionResult, pass it to the base handling
 * and show its total count and fraction. Each loaded list is shown as grades.
 */
package com.fenronia.bimo.presenter.promotion;

import android.app.Activity;
import android.content.Context;

import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.data.entity.FractionResult;
import com.fenronia.bimo.presenter.impl.BasePagedPresenter;
import com.fenronia.bimo.util.UserSession;
import com.fenronia.bimo.view.PagedView;
import com.fenronia.bimo.view.PromoteView;

import java.util.List;

public class TypedListPresenter extends BasePagedPresenter {

    private static final String TYPE_ON = "1";
    private static final String TYPE_OFF = "0";

    private String type;
    /**
     * Hides the base class view; the constructor casts to PromoteView, so a PagedView that does
     * not implement it fails with ClassCastException.
     */
    private PromoteView view;

    @Override
    protected void handleResult(BaseEntity entity) {
        showSummary((FractionResult) entity);
    }

    @Override
    protected void handleData(Object response) {
        showSummary((FractionResult) response);
    }

    public TypedListPresenter(PagedView view, Context context, String type) {
        super(view, context);
        this.view = (PromoteView) view;
        this.type = type;
    }

    private void requestList() {
        // context must be an Activity, because its class selects the account API. This presenter
        // is passed as the callback for the response.
        ActivityScopedRegistry.getInstance().getAccountApi(((Activity) context).getClass())
                .getPromotionScore(UserSession.getInstance().getStoredString(context), String.valueOf(page), String.valueOf(pageSize), type, this);
    }

    @Override
    public void refresh() {
        super.refresh();
        requestList();
    }

    protected void showSummary(FractionResult result) {
        // Calls the base handleResult directly; calling the overridden one would lead straight
        // back here.
        super.handleResult(result);
        view.showCounts(result.getTotalCount(), result.getFraction());
    }

    @Override
    protected void onLoaded(List list) {
        super.onLoaded(list);
        view.showGrades(list);
    }

    public static TypedListPresenter createOn(PagedView view, Context context) {
        return new TypedListPresenter(view, context, TYPE_ON);
    }

    public static TypedListPresenter createOff(PagedView view, Context context) {
        return new TypedListPresenter(view, context, TYPE_OFF);
    }
}
