/*
 * Pages through a list of image URLs in a ViewPager, inflating one image view per page. Each page
 * resolves its URL to a picture file through ProperlyHelper, draws it with Picasso, and reports
 * taps with the page's URL through PinNoteImageListener. Pages are created and removed on demand,
 * and no pager state is kept.
 */
package com.obrilix.properlyv2.shared.pinnote;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.ProperlyHelper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class PinNoteImageAdapter extends PagerAdapter {
	private int layoutResourceId;
    private Context context;
    private ArrayList<String> imgUrls;
    private PinNoteImageListener mListener;

	public PinNoteImageAdapter(Context context, int resource, ArrayList<String> imgUrls,
	                           PinNoteImageListener listener) {
		layoutResourceId = resource;
		this.context = context;
        this.imgUrls = imgUrls;
        this.mListener = listener;
	}

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflate the page view
        View homeView;
        LayoutInflater inflater = LayoutInflater.from(context);
        homeView = inflater.inflate(layoutResourceId, container, false);
        ImageView imageView = homeView.findViewById(R.id.imageView);

        String url = "";
        // A null entry becomes an empty string, which is also what a tap on that page reports.
        if(imgUrls.get(position) != null) {
            url = imgUrls.get(position);
        }

        // Clears the image view before any load starts.
        imageView.setImageBitmap(null);

        // The callback draws the file once it is delivered; a non-null return is drawn at once
        // below, so either path can fill the view.
        final File imageFile = ProperlyHelper.getPictureFile(
                context,
                url,
                "original",
                (success, file) -> Picasso.with(context).load(file).fit().centerInside().into(imageView),
                false);

        if (imageFile != null) {
            Picasso.with(context).load(imageFile).fit().centerInside().into(imageView);
        }

        final String finalUrl = url;
        imageView.setOnClickListener(v -> {
            if (mListener != null)
                mListener.imageSelected(finalUrl);
        });

        // The page view itself is the key object, which is why isViewFromObject compares by
        // equality and destroyItem casts it back to a View.
        container.addView(homeView, 0);
        return homeView;
    }

	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imgUrls.size();
    }

	@Override
    public boolean isViewFromObject(View view, Object fragment) {
        return view.equals(fragment);
    }

	@Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

	/**
	 * Pages are rebuilt from imgUrls rather than restored.
	 */
	@Override
    public Parcelable saveState() {
        return null;
    }
}
