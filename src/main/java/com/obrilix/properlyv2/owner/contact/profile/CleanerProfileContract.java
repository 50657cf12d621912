/*
 * The interface pair for the cleaner profile screen. The presenter decides which sections, buttons
 * and states to show and calls the view's display methods. The view hands user actions back
 * through the presenter's contact, delete, send-job and badge methods. The presenter's three
 * setters return the concrete presenter so they can be chained. The implementation reads the flags
 * they set in takeView.
 */
package com.obrilix.properlyv2.owner.contact.profile;

import android.content.Intent;

import com.obrilix.properlyv2.classes.misc.ui.BasePresenter;
import com.obrilix.properlyv2.classes.misc.ui.BaseView;
import com.obrilix.properlyv2.model.Profile;
import com.obrilix.properlyv2.model.data.SkillData;
import com.obrilix.properlyv2.model.data.UserData;
import com.parse.ParseException;

import java.util.ArrayList;

public interface CleanerProfileContract {
    interface View extends BaseView<Presenter> {
        void showServicesSection(Profile profile);
        void showSkills(ArrayList<SkillData> completedSkills);
        void maskContactInfo(Profile profile);

        void showBadges(Profile profile);

        void showResponseTime(Profile profile);

        void showHeaderSection(UserData userData);

        void showPropertiesSection(Profile profile);

        void showTestimonialsSection(Profile profile);

        /**
         * Both arguments are string resource ids. The presenter passes one pair in selecting mode
         * and another in send-job mode.
         */
        void showActionButton(int resId1, int resId2);

        void showPreview();

        void showAssignTipLayout();

        void showBadProfile();

        void sendSms(String phone);

        void sendEmail(String email);

        void callPhone(String phone);

        /**
         * Any of the three ids can be null if the presenter has not loaded the property, profile
         * or contact.
         */
        void sendJob(String propertyId, String profileId, String contactId);

        /**
         * Receives null when the removal call succeeded, otherwise the error it reported.
         */
        void showContactDeleted(ParseException e);

        void deleteContactDialog();

        void cleanerSelected(Intent intent);

        void toggleActionButton(boolean isActive);

        void showBadgeDetails(Profile profile);
    }

    interface Presenter extends BasePresenter<View> {
        CleanerProfileDetailPresenter setPreview();
        CleanerProfileDetailPresenter setSelecting();
        CleanerProfileDetailPresenter setPosition(int position);

        void deleteContact();

        void sendSms();

        void sendEmail();

        void callPhone();

        void sendJob();

        void showBadgeDetails();
    }
}
