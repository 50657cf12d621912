/*
 * Shows the details of one booking event for an owner: title, property address, partner and date
 * range, check-in and check-out times, guest line, tags, property details, bed configuration and a
 * list of other information. Drawing happens only in setViews, which the presenter calls from
 * takeView each time the fragment resumes. The presenter must be supplied through setPresenter
 * beforehand, otherwise nothing is filled. Taps on picture entries in the information list come
 * back through itemClicked and open a full-screen image scroller.
 */
package com.obrilix.properlyv2.owner.assign.fragments.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.obrilix.properlyv2.classes.misc.ui.chips.TagChipsAdapter;
import com.obrilix.properlyv2.classes.misc.ui.images.ImageScrollerActivity;
import com.obrilix.properlyv2.domain.event.EventHelperKt;
import com.obrilix.properlyv2.domain.property.PropertyHelperKt;
import com.obrilix.properlyv2.model.data.EventPayload;
import com.obrilix.properlyv2.model.data.OtherInformation;
import com.obrilix.properlyv2.model.data.Partner;
import com.obrilix.properlyv2.parse.ProperlyParseConfig;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class EventDetailFragment extends Fragment implements EventDetailContract.View, OtherInformationListener {

    private EventDetailContract.Presenter mPresenter;

    private TagChipsAdapter mTagChipsAdapter;
    private TextView txtEventTitle, txtEventDesc, txtPropertyInfo, txtBedConfiguration, txtBookingTimeCheckin, txtBookingTimeCheckout, txtGuestName, txtPropertyDetails;
    private TagFlowLayout tagFlowLayout;
    private RecyclerView recyclerView;
    private OtherInformationAdapter otherInformationAdapter;
    private LinearLayout llPropertyDetails;

    /**
     * The arguments bundle stays empty; all data reaches the fragment through the presenter rather
     * than through arguments.
     */
    public static EventDetailFragment newInstance() {
        EventDetailFragment fragment = new EventDetailFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once here, before any view exists, so the same instance outlives
        // view recreation and is reattached to the RecyclerView in setViews. Passing this routes
        // its item clicks to itemClicked.
        otherInformationAdapter = new OtherInformationAdapter(getContext(), this);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.fragment_owner_event_detail, container, false);

        txtEventTitle = view.findViewById(R.id.txtEventTitle);
        txtEventDesc = view.findViewById(R.id.txtEventDesc);
        txtPropertyInfo = view.findViewById(R.id.txtPropertyInfo);
        llPropertyDetails = view.findViewById(R.id.llPropertyDetails);
        txtPropertyDetails = view.findViewById(R.id.txtPropertyDetails);
        txtBedConfiguration = view.findViewById(R.id.txtBedConfiguration);
        txtBookingTimeCheckin = view.findViewById(R.id.txtBookingTimeCheckin);
        txtBookingTimeCheckout = view.findViewById(R.id.txtBookingTimeCheckout);
        txtGuestName = view.findViewById(R.id.txtGuestName);
        tagFlowLayout = view.findViewById(R.id.tagFlowLayout);
        recyclerView = view.findViewById(R.id.recyclerView);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Binding happens on every resume, so setViews can run several times on the same views;
        // without a presenter the screen stays unfilled.
        if (mPresenter != null)
            mPresenter.takeView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is dropped only in onDestroy, not onPause, so the presenter keeps its reference
        // to this fragment while the fragment is stopped.
        if (mPresenter != null)
            mPresenter.dropView();
    }

    /**
     * Builds a fresh chip adapter from the event's tags when there is at least one; an empty tag
     * list hides the whole chip row instead.
     */
    private void initTagFlowLayout(EventPayload eventPayload) {

        if (eventPayload.getTags().size() > 0) {
            mTagChipsAdapter = new TagChipsAdapter(eventPayload.getTags());

            tagFlowLayout.setAdapter(mTagChipsAdapter);
            mTagChipsAdapter.refresh(eventPayload.getTags());
        } else {
            tagFlowLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void setViews(EventPayload eventPayload, String propertyAddres, TimeZone timeZone) {
        // A null or empty booking title hides the title view rather than showing it blank.
        if (eventPayload.getBookingTitle() != null && eventPayload.getBookingTitle().length() > 0)
            txtEventTitle.setText(eventPayload.getBookingTitle());
        else
            txtEventTitle.setVisibility(View.GONE);

        txtPropertyInfo.setText(propertyAddres);

        String eventDesc = "";
        // The description is built as partner, separator, then date range. A partner known to the
        // config contributes its title; an unknown but non-empty partner value is shown as is;
        // otherwise nothing. With a known partner and both dates the text reads title, " · ",
        // short arrival date, " - ", short departure date; with a partner but a missing date it
        // ends with the separator.
        Partner partner = ProperlyParseConfig.getInstance().getPartner(eventPayload.getBookingPartner());

        if (partner != null)
            eventDesc += partner.getTitle() + " · ";
        else if (eventPayload.getBookingPartner() != null && eventPayload.getBookingPartner().length() > 0)
            eventDesc += eventPayload.getBookingPartner() + " · ";

        // The range appears only when both dates are present, and it is formatted in the supplied
        // time zone rather than the device's.
        if (eventPayload.getBookingArrivalDate() != null && eventPayload.getBookingDepartureDate() != null) {
            DateFormat df = DateTimeFormatHandler.getDateTimeFormater("date_short", timeZone);
            eventDesc += df.format(eventPayload.getBookingArrivalDate()) + " - " + df.format(eventPayload.getBookingDepartureDate());
        }

        txtEventDesc.setText(eventDesc);

        DateFormat df1 = DateTimeFormatHandler.getDateTimeFormater("date_and_time", timeZone);
        // Check-in and check-out use the longer date-and-time format and fall back to an empty
        // string when their date is missing.
        txtBookingTimeCheckin.setText(eventPayload.getBookingArrivalDate() != null ? df1.format(eventPayload.getBookingArrivalDate()) : "");
        txtBookingTimeCheckout.setText(eventPayload.getBookingDepartureDate() != null ? df1.format(eventPayload.getBookingDepartureDate()) : "");

        String guestName = "";

        // The literal value "Guest" is replaced by the localized guest string; any other non-empty
        // name is shown unchanged.
        if (eventPayload.getGuestNameOrBookingTitle() != null && eventPayload.getGuestNameOrBookingTitle().length() > 0)
            guestName += eventPayload.getGuestNameOrBookingTitle().equals("Guest") ? getString(R.string.guest) : eventPayload.getGuestNameOrBookingTitle();

        // The guest count is appended only when a name was produced, so a count without a name
        // shows nothing. The count is truncated to int for both the text and the plural lookup;
        // for 2 guests the line reads name, " · 2 ", then the plural form for 2.
        if (eventPayload.getBookingNumberOfGuests() > 0 && guestName.length() > 0)
            guestName += " · " + (int) eventPayload.getBookingNumberOfGuests() + " " + getActivity().getResources().getQuantityString(R.plurals.guest, (int) eventPayload.getBookingNumberOfGuests());

        txtGuestName.setText(guestName);

        initTagFlowLayout(eventPayload);

        // When the helper returns an empty string, the whole property details container is hidden,
        // not just its text.
        String propertyDetailsString = EventHelperKt.getPropertyDetailsString(getResources(), eventPayload);
        if (propertyDetailsString.length() > 0) {
            txtPropertyDetails.setText(propertyDetailsString);
        } else {
            llPropertyDetails.setVisibility(View.GONE);
        }

        Map<String, ArrayList<OtherInformation>> additionalInformationMap = PropertyHelperKt.getAdditionalInformationMap(eventPayload.getOtherAttributes());

        // The adapter and layout manager are set again on each call, and refresh replaces the
        // adapter's groups with the map built from the event's other attributes.
        recyclerView.setAdapter(otherInformationAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        otherInformationAdapter.refresh(additionalInformationMap);

        String bedConfigurationString = EventHelperKt.getBedConfigurationString(eventPayload);

        if (bedConfigurationString.length() > 0) {
            txtBedConfiguration.setText(bedConfigurationString);
        } else {
            txtBedConfiguration.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void showInternetToast() {

    }

    @Override
    public void setPresenter(EventDetailContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void itemClicked(String type, HashMap<String, Object> data) {
        // Only picture entries open a screen. The type must equal TYPE_PICTURES and the map must
        // hold a value under that same key, which is cast to a list of image URLs. Other types are
        // ignored.
        if (!TextUtils.isEmpty(type) && type.equals(OtherInformationListener.TYPE_PICTURES) && data.containsKey(OtherInformationListener.TYPE_PICTURES)) {
            Intent intent = new Intent(getContext(), ImageScrollerActivity.class);
            intent.putExtra("url", (ArrayList<String>) data.get(OtherInformationListener.TYPE_PICTURES));
            // The title extra carries the map's title entry only when it is a String; anything
            // else, including a missing entry, sends null.
            intent.putExtra("title", data.get("title") == null || !(data.get("title") instanceof String) ? null : (String) data.get("title"));
            startActivity(intent);
        }
    }
}
