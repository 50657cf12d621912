/*
 * Reads the title and URL list once from the launching Intent and feeds them to whichever view is
 * attached. The constructor registers itself with the view. Each takeView reuses one
 * ReportImageAdapter, built on the first attach, and sends it again along with the title. dropView
 * clears the view reference.
 */
package com.obrilix.properlyv2.classes.misc.ui.images;

import android.content.Intent;
import android.text.TextUtils;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.owner.activity.verificationproblem.ReportImageAdapter;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

public class ImageScrollerPresenter implements ImageScrollerContract.Presenter {

    private ImageScrollerContract.View mView;
    private ArrayList<String> mPictureUrlList = new ArrayList<>();
    private String mTitle;
    private ReportImageAdapter mImageAdapter;

    public ImageScrollerPresenter(final ImageScrollerContract.View view, final Intent i) {
        mView = Preconditions.checkNotNull(view, "ImageScrollerView cannot be null");
        view.setPresenter(this);
        // The default title comes from resources, and a non-empty "title" extra replaces it; for
        // example, an absent or empty extra keeps the resource string.
        mTitle = mView.getContext().getString(R.string.h_property_photos);
        if (!TextUtils.isEmpty(i.getStringExtra("title"))) {
            mTitle = i.getStringExtra("title");
        }
        // Without a "url" extra the field keeps its empty list instead of null, so the adapter is
        // given a list.
        if (i.getStringArrayListExtra("url") != null) {
            mPictureUrlList = i.getStringArrayListExtra("url");
        }
    }

    @Override
    public void takeView(final ImageScrollerContract.View view) {
        mView = view;
        if (mView != null) {
            // The adapter is created once, with the context of the first attached view, and is
            // reused on later attaches.
            if (mImageAdapter == null) {
                mImageAdapter = new ReportImageAdapter(mView.getContext(), mPictureUrlList, null,
                        R.layout.item_single_imageview);
            }
            mView.setAdapter(mImageAdapter);
            mView.setTitle(mTitle);
        }
    }

    @Override
    public void dropView() {
        mView = null;
    }
}
