package com.cynoro.cynoro2.ui.base;

/**
 * Holds the attached view; callbacks that arrive after detachView must check isViewAttached.
 */
public class BasePresenter<V extends BaseView> {

    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    /**
     * Drops only the view, so a later attachView makes the presenter usable again.
     */
    public void onDestroy() {
        detachView();
    }
}
