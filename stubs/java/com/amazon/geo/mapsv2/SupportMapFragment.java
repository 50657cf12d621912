// Stand-in for Amazon Maps v2's SupportMapFragment: shows a plain coloured placeholder instead of map
// tiles, holds one AmazonMap stand-in and hands it to getMapAsync callbacks on the main thread.
package com.amazon.geo.mapsv2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private AmazonMapOptions options;
    private AmazonMap map;

    public static SupportMapFragment newInstance(AmazonMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        fragment.options = options;
        return fragment;
    }

    private AmazonMap map() {
        if (map == null)
            map = new AmazonMap(options != null ? options.getCamera() : null);
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(0xFFC8D8E3);
        // Every finger lift is reported as a map click at that point, even after a drag, unlike
        // the library, where a drag pans the map instead.
        view.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP)
                map().tap(event.getX(), event.getY(), v.getWidth(), v.getHeight());
            return true;
        });
        map().view = view;
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map()));
    }
}
