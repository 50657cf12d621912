/*
 * Supplies a fragment pager with one page per photo URL of a property. Fragments are built on
 * demand from the URL list read at construction, each given its index and URL, and the page count
 * follows that list's size.
 */
package com.obrilix.properlyv2.owner.property.photos;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obrilix.properlyv2.model.Property;

import java.util.ArrayList;

public class PhotoPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> photoUrls;

    public PhotoPagerAdapter(FragmentManager fragmentManager, Property property) {
        super(fragmentManager);
        this.photoUrls = property.getAssociatedPictureUrls();
    }

    @Override
    public Fragment getItem(int position) {
        return PhotoFragment.newInstance(position, photoUrls.get(position));
    }

    @Override
    public int getCount() {
        return photoUrls.size();
    }
}
