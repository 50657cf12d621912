/*
 * Pairs the image list screen with its presenter: the view takes an adapter and a title and
 * exposes a Context, and the presenter adds nothing beyond attach and detach.
 */
package com.obrilix.properlyv2.classes.misc.ui.images;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;

public interface ImageScrollerContract {

    interface View extends BaseView<Presenter> {

        void setAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter);

        void setTitle(String property);

        Context getContext();
    }

    interface Presenter extends BasePresenter<View> {
    }

}
