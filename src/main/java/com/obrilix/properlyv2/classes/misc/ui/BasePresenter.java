package com.obrilix.properlyv2.classes.misc.ui;

/**
 * Presenter half of a view and presenter pair; T is the view type.
 */
public interface BasePresenter<T> {
    /**
     * Binds the presenter to a view.
     */
    void takeView(T view);

    /**
     * Drops the reference to the view.
     */
    void dropView();
}
