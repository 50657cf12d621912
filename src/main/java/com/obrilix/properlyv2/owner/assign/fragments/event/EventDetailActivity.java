/*
 * Looks up the event named by the "eventId" extra through DataHandler, builds an
 * EventDetailPresenter from the event's payload, property address and time zone, and places a new
 * EventDetailFragment into main_content. The toolbar shows a fixed booking title with the property
 * title as subtitle, and the up arrow finishes the activity.
 */
package com.obrilix.properlyv2.owner.assign.fragments.event;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.misc.ui.ProperlyBaseActivity;
import com.obrilix.properlyv2.model.Event;
import com.obrilix.properlyv2.model.datalayer.DataHandler;

/**
 * Shows the booking behind the "eventId" extra in EventDetailFragment. An unknown event closes
 * the screen.
 */
public class EventDetailActivity extends ProperlyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_container);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.booking);

        Event event = DataHandler.getInstance().getEventByEventId(getIntent().getStringExtra("eventId"));
        // A missing event and an event without a payload both end the screen before any fragment
        // is created, because the presenter is built from that payload.
        if (event == null || event.getEventPayload() == null) {
            finish();
            return;
        }
        getSupportActionBar().setSubtitle(event.getPropertyTitle());

        // The fragment takes its presenter before it is added, so its first onResume shows the data.
        EventDetailFragment fragment = EventDetailFragment.newInstance();
        fragment.setPresenter(new EventDetailPresenter(event.getEventPayload(), event.getPropertyAddress(), event.getTimeZone()));
        // This runs on every onCreate, including after recreation; replace rather than add keeps a
        // single fragment in main_content even when one was restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
