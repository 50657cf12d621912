/*
 * Holds the event, property address and time zone given at construction and pushes them to the
 * view in takeView, so every attach redraws the screen. dropView only clears the stored view
 * reference.
 */
package com.obrilix.properlyv2.owner.assign.fragments.event;

import com.obrilix.properlyv2.model.data.EventPayload;

import java.util.TimeZone;

public class EventDetailPresenter implements EventDetailContract.Presenter {

    private EventDetailContract.View mView;
    private EventPayload mPayload;
    private String mPropertyAddress;
    private TimeZone mTimeZone;

    public EventDetailPresenter(EventPayload payload, String propertyAddress, TimeZone timeZone) {
        mPayload = payload;
        mPropertyAddress = propertyAddress;
        mTimeZone = timeZone;
    }

    @Override
    public void takeView(EventDetailContract.View view) {
        mView = view;
        view.setViews(mPayload, mPropertyAddress, mTimeZone);
    }

    @Override
    public void dropView() {
        mView = null;
    }
}
