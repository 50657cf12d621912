/*
 * Pairs the event detail screen with its presenter: the presenter hands the event, property
 * address and time zone to the view through setViews for display.
 */
package com.obrilix.properlyv2.owner.assign.fragments.event;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;
import com.obrilix.properlyv2.model.data.EventPayload;

import java.util.TimeZone;

public interface EventDetailContract {

    interface View extends BaseView<Presenter> {
        void setViews(EventPayload payload, String propertyAddress, TimeZone timeZone);
    }

    interface Presenter extends BasePresenter<View> {

    }
}
