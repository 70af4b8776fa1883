/*
 * Checks the paging logic of SimplePagedPresenter without a network. A subclass records the page
 * number each time refresh runs, and the tests feed results through handleResult and errors
 * through onError by hand. A recording view logs every callback in order, so the tests can count
 * content and loading calls and look at the last ones.
 */
package com.fenronia.bimo.presenter.impl;

import static org.junit.Assert.assertEquals;

import com.fenronia.bimo.data.entity.BaseEntity;
import com.fenronia.bimo.view.PagedView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Paging rules of the list presenters: page 1 loads at once, a next page only once the last one
 * has come back, nothing past the last page.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedPresenterTest {

    /**
     * Each callback appends its name, plus the flag for setLoading, so both the order and the
     * counts can be asserted.
     */
    static class RecordingView implements PagedView {
        final List<String> calls = new ArrayList<>();

        @Override public void showLoading() { calls.add("showLoading"); }
        @Override public void hideLoading() { calls.add("hideLoading"); }
        @Override public void showError() { calls.add("showError"); }
        @Override public void showContent() { calls.add("showContent"); }
        @Override public void showNoMore() { calls.add("showNoMore"); }
        @Override public void setLoading(boolean loading) { calls.add("setLoading " + loading); }
    }

    /**
     * refresh is where a request would be sent; recording page after super.refresh shows which
     * page each request was for.
     */
    static class Presenter extends SimplePagedPresenter<String> {
        final List<Integer> requested = new ArrayList<>();

        Presenter(PagedView view) {
            super(view, RuntimeEnvironment.getApplication());
        }

        @Override
        public void refresh() {
            super.refresh();
            requested.add(page);
        }
    }

    /**
     * Gson builds a raw BaseEntity whose list holds two items. totalPages decides when paging
     * stops, and totalCount is ten times it: pageOf(2) gives 20.
     */
    private static BaseEntity<String> pageOf(int totalPages) {
        return new Gson().fromJson("{\"totalCount\":" + totalPages * 10 + ",\"totalPages\":" + totalPages
                + ",\"list\":[\"a\",\"b\"]}", BaseEntity.class);
    }

    @Test
    public void loadsPageByPageAndStopsAfterTheLast() {
        RecordingView view = new RecordingView();
        Presenter presenter = new Presenter(view);

        presenter.loadNext();
        presenter.loadNext();
        // Before any result has come back, both calls ask for page 1.
        assertEquals("a first page is asked for even while loading", "[1, 1]", presenter.requested.toString());

        presenter.handleResult(pageOf(2));
        presenter.loadNext();
        presenter.loadNext();
        // After page 1 arrives, the second loadNext is ignored because page 2 is still on its way.
        assertEquals("the second page only once", "[1, 1, 2]", presenter.requested.toString());

        presenter.handleResult(pageOf(2));
        presenter.loadNext();
        // After page 2 of 2 has arrived, loadNext sends nothing more, and the view's last call is
        // showNoMore.
        assertEquals("[1, 1, 2]", presenter.requested.toString());
        assertEquals("showNoMore", view.calls.get(view.calls.size() - 1));
        assertEquals(2, view.calls.stream().filter("showContent"::equals).count());
        assertEquals(2, view.calls.stream().filter("hideLoading"::equals).count());
    }

    @Test
    public void anErrorEndsTheLoadSoTheSamePageCanBeAskedAgain() {
        RecordingView view = new RecordingView();
        Presenter presenter = new Presenter(view);
        // A result that arrives before any request still moves the presenter past page 1 of 3, so
        // the next request is for page 2.
        presenter.handleResult(pageOf(3));
        presenter.loadNext();
        presenter.onError(new RuntimeException("offline"));
        presenter.loadNext();

        // The error ends the load in flight, so page 2 is asked for again instead of page 3.
        assertEquals("[2, 2]", presenter.requested.toString());
        assertEquals("showError", view.calls.get(view.calls.size() - 2));

        // After resetPaging, the next request starts again at page 1.
        presenter.resetPaging();
        presenter.loadNext();
        assertEquals("[2, 2, 1]", presenter.requested.toString());
    }
}
