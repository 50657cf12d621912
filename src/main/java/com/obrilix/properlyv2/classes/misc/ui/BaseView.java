/*
 * Contract for views that take a presenter and show an internet toast.
 */
package com.obrilix.properlyv2.classes.misc.ui;

public interface BaseView<T> {
    void setPresenter(T presenter);

    void showInternetToast();
}
