/*
 * One page of a photo pager. newInstance stores the photo's url in the arguments, and onCreateView
 * inflates the zoomable image view. It then fetches the original-size file asynchronously, and
 * Picasso draws that file into the view.
 */
package com.obrilix.properlyv2.owner.property.photos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.squareup.picasso.Picasso;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * One page of the full-screen album: the photo at "url", zoomable.
 */
public class PhotoFragment extends Fragment {

    private ImageViewTouch imgFullScreen;

    /**
     * Values go into arguments rather than constructor parameters so they survive when the system
     * recreates the fragment.
     */
    public static PhotoFragment newInstance(int position, String url) {
        PhotoFragment fragment = new PhotoFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_shared_fullscreen_image, container, false);
        imgFullScreen = view.findViewById(R.id.imgFullScreen);

        // The original size is fetched; a failed fetch leaves the page black.
        ProperlyHelper.getPictureFile(getContext(), getArguments().getString("url"), ProperlyHelper.IMG_ORIGINAL, (success, file) -> {
            // The callback can arrive after the fragment has left its activity, so isAdded guards
            // the use of getContext and the view.
            if (success && isAdded()) {
                // fit and centerInside scale the picture to the view's bounds while keeping its
                // aspect ratio.
                Picasso.with(getContext()).load(file).fit().centerInside().into(imgFullScreen);
            }
        }, false);
        return view;
    }
}
