/*
 * Builds one carousel slide whose page number travels in the fragment arguments. It then fills the
 * title and description views from two parallel string arrays at the same index.
 */
package com.obrilix.properlyv2.login.carousel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obrilix.properlyv2.R;

/**
 * One slide of the intro carousel. Slides are numbered from 1 and take their title and text from
 * the carousel string arrays.
 */
public class CarouselItemFragment extends Fragment {

    public static CarouselItemFragment newInstance(int page) {
        CarouselItemFragment fragment = new CarouselItemFragment();
        Bundle args = new Bundle();
        // Kept in the arguments Bundle rather than a field, so the framework gives it back when it
        // recreates the fragment.
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_carousel_item, container, false);
        // Page 1 reads element 0 of both arrays. The page must run from 1 to the array length, or
        // the lookup throws ArrayIndexOutOfBoundsException. getArguments() is non-null only for
        // fragments made by newInstance.
        int index = getArguments().getInt("page") - 1;

        ((TextView) view.findViewById(R.id.txtCarouselTitle)).setText(getResources().getStringArray(R.array.carousel_titles)[index]);
        ((TextView) view.findViewById(R.id.txtCarouselDescription)).setText(getResources().getStringArray(R.array.carousel_descriptions)[index]);
        return view;
    }
}
