package com.fenronia.bimo.presenter.mall;

import android.content.Context;

import com.fenronia.bimo.data.ActivityScopedRegistry;
import com.fenronia.bimo.data.entity.CartItem;
import com.fenronia.bimo.presenter.impl.SimplePagedPresenter;
import com.fenronia.bimo.ui.activity.mall.MallActivity;
import com.fenronia.bimo.view.PagedView;
import com.fenronia.bimo.view.mall.ProductView;

import java.util.List;

public class MallListPresenter extends SimplePagedPresenter<CartItem> {

    /**
     * An empty string means no filter, and refresh() sends it as the name on every load.
     */
    private String keyword = "";

    public MallListPresenter(PagedView view, Context context) {
        super(view, context);
    }

    private ProductView getProductView() {
        return (ProductView) view;
    }


    /**
     * The request is looked up by MallActivity's class. BaseActivity.onDestroy removes that entry,
     * so this only works while the activity is alive.
     */
    void requestGoods(String name, String page, String pagesize) {
        ActivityScopedRegistry.getInstance().getUserApi(MallActivity.class).getShoppingGoods(
                name, page, pagesize, this);
    }

    void loadGoods(String name) {
        requestGoods(name, String.valueOf(page), String.valueOf(pageSize));
    }

    /**
     * Paging is reset before loadNext, so the request asks for the first page. Rows already shown
     * are cleared, so old and new results never mix.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        resetPaging();
        getProductView().clearProducts();
        loadNext();
    }

    @Override protected void onLoaded(List<CartItem> list) {
        super.onLoaded(list);
        getProductView().showProducts(list);
    }

    @Override public void refresh() {
        super.refresh();
        loadGoods(keyword);
    }
}
