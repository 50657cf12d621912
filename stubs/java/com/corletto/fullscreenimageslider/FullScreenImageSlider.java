// Stand-in for the FullScreenImageSlider library: an activity (register it in the manifest) showing
// the given image URLs full screen on black, one per page of a ViewPager built in code, loaded with
// Picasso and opened at the given position.
package com.corletto.fullscreenimageslider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Builds a ViewPager in code with one full-screen ImageView per URL from the intent, loads each
 * image with Picasso when its page is created, and opens at the position extra; a missing URL list
 * gives an empty pager.
 */
public class FullScreenImageSlider extends Activity {
    private static final String URLS = "urls", POSITION = "position";

    public static void showFullScreenImageSlider(Context context, ArrayList<String> urls, int position) {
        Intent intent = new Intent(context, FullScreenImageSlider.class)
                .putStringArrayListExtra(URLS, urls)
                .putExtra(POSITION, position);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ArrayList<String> urls = getIntent().getStringArrayListExtra(URLS);
        final ArrayList<String> pages = urls != null ? urls : new ArrayList<>();
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Picasso.with(container.getContext()).load(pages.get(position)).into(image);
                container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(getIntent().getIntExtra(POSITION, 0));
        setContentView(pager);
    }
}
