/*
 * Keeps the badge identifiers and host flag given at construction and sends them to the view each
 * time takeView is called. The constructor registers this presenter with the view through
 * setPresenter. dropView clears the view reference until the next takeView.
 */
package com.obrilix.properlyv2.owner.contact.badges;

import com.google.common.base.Preconditions;

import java.util.ArrayList;

public class BadgeDetailPresenter implements BadgeDetailContract.Presenter {
    private BadgeDetailContract.View mView;
    private ArrayList<String> mBadges;
    private boolean mHost;

    BadgeDetailPresenter(ArrayList<String> mBadges, boolean host, BadgeDetailContract.View badgeDetailView) {
        // A null view fails here with the given message before setPresenter is called on it.
        mView = Preconditions.checkNotNull(badgeDetailView, "BadgeDetailView can't be null!");
        mView.setPresenter(this);
        // Stores the caller's list reference; the same list object is passed to every showBadges
        // call.
        this.mBadges = mBadges;
        mHost = host;
    }

    @Override
    public void takeView(BadgeDetailContract.View view) {
        mView = view;
        mView.showBadges(mBadges, mHost);
    }

    @Override
    public void dropView() {
        mView = null;
    }
}
