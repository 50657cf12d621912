/*
 * Declares the badge screen's view and presenter pair. The view adds only showBadges, which
 * receives identifiers plus the host flag. The presenter adds nothing to BasePresenter.
 */
package com.obrilix.properlyv2.owner.contact.badges;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;

import java.util.ArrayList;

public interface BadgeDetailContract {
    interface View extends BaseView<BadgeDetailContract.Presenter> {

        void showBadges(ArrayList<String> mBadges, boolean host);
    }

    interface Presenter extends BasePresenter<BadgeDetailContract.View> {
    }
}
