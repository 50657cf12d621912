/*
 * Robolectric checks of the owner's property flows: listing, opening, adding by address search,
 * editing, deleting, details, photos, iCal calendars and merging duplicates. Each test logs in
 * through OwnerSeed, seeds properties on the backend and builds each screen from the intent the
 * previous one started. Outcomes are confirmed by polling backend rows with OwnerSeed.until. Data
 * singletons such as PropertyDataHandler, JobDataHandler and PropertyMergeValidator hold state
 * across screens, so several tests load them before opening a screen. Helpers at class level wrap
 * the address search, saving a new property, answering the time picker and reading validation
 * dialogs.
 */
package com.obrilix.properlyv2.owner.property;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.Manifest;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import com.obrilix.properlyv2.shared.address.PlaceAutoCompleteItem;
import com.obrilix.properlyv2.owner.assign.AssignJobActivity;
import com.obrilix.properlyv2.owner.contact.ContactsContainerActivity;
import com.obrilix.properlyv2.owner.property.checklists.PropertyChecklistActivity;
import com.obrilix.properlyv2.owner.property.details.PropertyDetailsActivity;
import com.obrilix.properlyv2.owner.property.detail.ICalActivity;
import com.obrilix.properlyv2.owner.property.detail.ICalConnectActivity;
import com.obrilix.properlyv2.model.datalayer.JobDataHandler;
import com.obrilix.properlyv2.model.datalayer.PropertyDataHandler;
import com.obrilix.properlyv2.owner.property.merge.PropertyMergeActivity;
import com.obrilix.properlyv2.owner.property.merge.PropertyMergeValidator;
import org.robolectric.android.controller.ActivityController;
import com.obrilix.properlyv2.owner.property.photos.PropertyFullScreenAlbumActivity;
import com.obrilix.properlyv2.owner.property.photos.PropertyPhotoActivity;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import com.obrilix.properlyv2.model.subclasses.ICalSetting;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import net.yazeed44.imagepicker.PickerActivity;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.owner.OwnerSeed;
import com.obrilix.properlyv2.owner.main.MainActivityOwner;
import com.obrilix.properlyv2.owner.property.detail.PropertyDetailActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PropertyJobsTest {

    /**
     * Runs after every test, even a failed one, so OwnerSeed.settle can let pending work finish
     * before the next test.
     */
    @After
    public void settle() throws Exception {
        OwnerSeed.settle();
    }

    @Test
    public void browseMyPropertiesAndOpenOne() throws Exception {
        String token = OwnerSeed.logInOwner();
        String propertyId = OwnerSeed.property(token, "Beach House");

        MainActivityOwner home = Robolectric.buildActivity(MainActivityOwner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityOwner.class)).setup().get();
        // Position 1 of the home pager holds the properties list, looked up by the
        // FragmentPagerAdapter tag format.
        Fragment page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":1");
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        // await keeps polling until OwnerSeed.row finds the row whose txt_address1 shows the
        // title, then returns that row.
        View row = Backend.await(() -> OwnerSeed.row(list, R.id.txt_address1, "Beach House"));

        row.findViewById(R.id.rlClickable).performClick();
        // getNextStartedActivity takes the intent off the queue, so it can be read only once.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(PropertyDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(propertyId, open.getStringExtra("propertyId"));
        // CLEAR_TOP is tested as a bit, because other flags may be set alongside it.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void myPropertiesStillShowAfterARotation() throws Exception {
        String token = OwnerSeed.logInOwner();
        OwnerSeed.property(token, "Turned House");

        ActivityController<MainActivityOwner> controller = Robolectric.buildActivity(MainActivityOwner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityOwner.class)).setup();
        // recreate() stands for a rotation, so the fragment is looked up on the new activity
        // instance from controller.get() rather than on the destroyed one.
        controller.recreate();
        Fragment page = controller.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":1");
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        Backend.await(() -> OwnerSeed.row(list, R.id.txt_address1, "Turned House"));
    }

    /**
     * Opens the detail screen the way the list row does, with CLEAR_TOP, and returns once the
     * title is non-empty, which shows the property data is bound; callers load the property first.
     */
    private static PropertyDetailActivity openProperty(String propertyId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyDetailActivity.class)
                .putExtra("propertyId", propertyId).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PropertyDetailActivity detail = Robolectric.buildActivity(PropertyDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.txtTitle);
        Backend.await(() -> title.getText().length() > 0 ? true : null);
        return detail;
    }

    @Test
    public void openAPropertyShowsItAndLeadsToItsParts() throws Exception {
        String token = OwnerSeed.logInOwner();
        String propertyId = OwnerSeed.property(token, "Lake Cabin");
        // The property is loaded ahead of time, so the detail screen can show it.
        OwnerSeed.loadProperty(propertyId);

        PropertyDetailActivity detail = openProperty(propertyId);
        assertEquals("Lake Cabin", ((TextView) detail.findViewById(R.id.txtTitle)).getText().toString());

        // Each tile below must pass the same propertyId on to its own screen.
        detail.findViewById(R.id.llChecklist).performClick();
        Intent checklists = OwnerSeed.started(detail, PropertyChecklistActivity.class);
        assertEquals(propertyId, checklists.getStringExtra("propertyId"));
        detail.findViewById(R.id.llPropertyDetails).performClick();
        assertEquals(propertyId, OwnerSeed.started(detail, PropertyDetailsActivity.class).getStringExtra("propertyId"));
        detail.findViewById(R.id.llCleaners).performClick();
        assertEquals(propertyId, OwnerSeed.started(detail, ContactsContainerActivity.class).getStringExtra("propertyId"));
        detail.findViewById(R.id.btnScheduleCleaning).performClick();
        assertEquals(propertyId, OwnerSeed.started(detail, AssignJobActivity.class).getStringExtra("propertyId"));
    }

    /**
     * Types into the address search as a person does and, once Google's (the stand-in's) suggestions show,
     * taps the row at index (-1: the last, "enter the address by hand"); a picked place fills the fields.
     */
    private static void searchAddress(Activity screen, String text, int index) throws Exception {
        // The search box or its adapter may be attached after setup, so both are awaited before
        // typing.
        AutoCompleteTextView search = Backend.await(() -> {
            AutoCompleteTextView box = screen.findViewById(R.id.edtSearchAddress);
            return box != null && box.getAdapter() != null ? box : null;
        });
        search.setText(text);
        // Waiting for a place id on row 0 ensures real suggestions are in the popup; the popup's
        // content is then read as the suggestions ListView.
        Backend.await(() -> search.isPopupShowing() && ((PlaceAutoCompleteItem) search.getAdapter().getItem(0)).getPlaceId() != null ? true : null);
        ListView suggestions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A negative index counts from the end: with 5 rows, -1 gives row 4, the last one.
        int row = index < 0 ? suggestions.getCount() + index : index;
        // performItemClick gets a real row view from the adapter and uses row as both position and
        // id.
        suggestions.performItemClick(suggestions.getAdapter().getView(row, null, suggestions), row, row);
        // Only a picked place fills the fields; the hand-entry row leaves them empty for the
        // caller to type.
        if (index >= 0) {
            EditText city = screen.findViewById(R.id.edtOwner_PropertyAddress_City);
            Backend.await(() -> city.getText().length() > 0 ? true : null);
            OwnerSeed.settle(); // a moment to read the address (its time zone is looked up meanwhile)
        }
        // Idling the main looper runs any UI work the pick posted before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The address step of a new property, as the properties list's "+" opens it (the device's location allowed). */
    private static PropertyEditActivity addressStep() {
        // Permissions are granted before setup(), because onCreate runs inside setup() with
        // whatever is granted at that moment.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Intent add = new Intent(RuntimeEnvironment.getApplication(), PropertyEditActivity.class).putExtra("newAddress", true);
        return Robolectric.buildActivity(PropertyEditActivity.class, add).setup().get();
    }

    /** Saves the address, titles the property and saves it; returns the backend's row once the property screen opens. */
    private static JSONObject saveNewProperty(String token, PropertyEditActivity edit, String title) throws Exception {
        // The first save commits the address step, and only then does the title field appear;
        // await returns it once present, and the second save stores the property.
        OwnerSeed.tapMenu(edit, R.id.action_save);
        Backend.await(() -> (EditText) edit.findViewById(R.id.edtTitle)).setText(title);
        OwnerSeed.tapMenu(edit, R.id.action_save);
        // Polls until exactly one row has the title, and hands back that row.
        JSONObject saved = OwnerSeed.until(() -> {
            JSONArray rows = OwnerSeed.find(token, "Property", new JSONObject().put("title", title));
            return rows.length() == 1 ? rows.getJSONObject(0) : null;
        });
        Backend.await(() -> edit.isFinishing() ? true : null);
        // The editor must close and open the detail screen for the newly saved objectId.
        assertEquals(saved.getString("objectId"), OwnerSeed.started(edit, PropertyDetailActivity.class).getStringExtra("propertyId"));
        return saved;
    }

    @Test
    public void addAPropertyFromItsAddress() throws Exception {
        String token = OwnerSeed.logInOwner();
        // three Portlands match (OR, ME, Victoria); the one nearer the search's centre (the map's default, San Francisco) comes first
        PropertyEditActivity edit = addressStep();
        // Index 0 takes the first suggestion, so the asserts below show which match was ranked
        // first.
        searchAddress(edit, "9 Harbor Rd Portland", 0);
        JSONObject saved = saveNewProperty(token, edit, "Harbor Loft");
        assertEquals("9 Harbor Rd", saved.getJSONObject("address").getString("street"));
        assertEquals("Oregon", saved.getJSONObject("address").getString("state"));
        // The time zone and coordinates come from the picked place, and the 1e-6 delta allows for
        // floating-point rounding.
        assertEquals("America/Los_Angeles", saved.getString("timeZone"));
        assertEquals(45.52002382, saved.getJSONObject("location").getDouble("latitude"), 1e-6);
    }

    @Test
    public void addAPropertyWithAnApartmentNumber() throws Exception {
        String token = OwnerSeed.logInOwner();
        PropertyEditActivity edit = addressStep();
        // An apartment marker in the query must not stop the place from resolving to its city and
        // state.
        searchAddress(edit, "9 Harbor Rd #2 Portland", 0);
        JSONObject saved = saveNewProperty(token, edit, "Harbor Flat 2");
        assertEquals("Portland", saved.getJSONObject("address").getString("city"));
        assertEquals("Oregon", saved.getJSONObject("address").getString("state"));
    }

    @Test
    public void addAPropertyTypedByHand() throws Exception {
        String token = OwnerSeed.logInOwner();
        PropertyEditActivity edit = addressStep();
        searchAddress(edit, "12 Elm St Toronto", -1); // the last row: enter the address by hand
        ((EditText) edit.findViewById(R.id.edtOwner_PropertyAddress_Street)).setText("12 Elm St");
        ((EditText) edit.findViewById(R.id.edtOwner_PropertyAddress_City)).setText("Toronto");
        ((EditText) edit.findViewById(R.id.edtOwner_PropertyAddress_Country)).setText("Canada");
        // No place was picked here, yet the saved row is checked for a time zone and a location as
        // well as the typed city.
        JSONObject saved = saveNewProperty(token, edit, "Lake Flat");
        assertEquals("Toronto", saved.getJSONObject("address").getString("city"));
        assertEquals("America/Toronto", saved.getString("timeZone"));
        assertEquals(43.69997988, saved.getJSONObject("location").getDouble("latitude"), 1e-6);
    }

    @Test
    public void changeAPropertysAddress() throws Exception {
        String token = OwnerSeed.logInOwner();
        String propertyId = OwnerSeed.property(token, "Moving House");
        OwnerSeed.loadProperty(propertyId);
        // Permissions are granted before SetAddressActivity is built, for the same reason as in
        // addressStep.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PropertyDetailActivity detail = openProperty(propertyId);
        shadowOf(detail).clickMenuItem(R.id.edit_property);
        PropertyEditActivity edit = Robolectric.buildActivity(PropertyEditActivity.class, OwnerSeed.started(detail, PropertyEditActivity.class)).setup().get();

        edit.findViewById(R.id.rlAddress).performClick();
        // The address row opens SetAddressActivity, whose result the edit screen waits for.
        Intent pick = OwnerSeed.started(edit, SetAddressActivity.class);
        SetAddressActivity address = Robolectric.buildActivity(SetAddressActivity.class, pick).setup().get();
        searchAddress(address, "5 Unter den Linden Berlin", 0);
        OwnerSeed.tapMenu(address, R.id.action_save);
        assertTrue(address.isFinishing());
        // Activities built separately are not linked, so the result code and intent are passed
        // back to the edit screen by hand.
        shadowOf(edit).receiveResult(pick, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        OwnerSeed.tapMenu(edit, R.id.action_save);

        // Polls until the city reads Berlin and hands back that row for the remaining checks.
        JSONObject moved = OwnerSeed.until(() -> {
            JSONObject row = OwnerSeed.get(token, "Property", propertyId);
            return "Berlin".equals(row.getJSONObject("address").optString("city")) ? row : null;
        });
        assertEquals("5 Unter den Linden", moved.getJSONObject("address").getString("street"));
        assertEquals("Europe/Berlin", moved.getString("timeZone"));
        assertEquals(13.40154862, moved.getJSONObject("location").getDouble("longitude"), 1e-6);
    }

    @Test
    public void editThenDeleteAProperty() throws Exception {
        String token = OwnerSeed.logInOwner();
        String propertyId = OwnerSeed.property(token, "Old Name");
        String checklist = OwnerSeed.checklist(token, propertyId, "Old checklist", "Lobby");
        OwnerSeed.loadProperty(propertyId);
        // The property's checklist is a Job row, so the job list is loaded and awaited until
        // getJobByID finds it.
        JobDataHandler.Companion.getInstance().loadJobList();
        Backend.await(() -> JobDataHandler.Companion.getInstance().getJobByID(checklist));
        PropertyDetailActivity detail = openProperty(propertyId);

        shadowOf(detail).clickMenuItem(R.id.edit_property);
        Intent editIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(PropertyEditActivity.class.getName(), editIntent.getComponent().getClassName());
        // The default of true makes the check fail when the extra is missing, not only when it is
        // true.
        assertFalse(editIntent.getBooleanExtra("newAddress", true));
        PropertyEditActivity edit = Robolectric.buildActivity(PropertyEditActivity.class, editIntent).setup().get();
        ((EditText) edit.findViewById(R.id.edtTitle)).setText("New Name");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // The editor finishes right after save, while the server write is confirmed by polling.
        assertTrue(edit.isFinishing());
        OwnerSeed.until(() -> "New Name".equals(OwnerSeed.get(token, "Property", propertyId).optString("title")) ? true : null);

        shadowOf(detail).clickMenuItem(R.id.delete_property);
        // Deleting asks for confirmation, and OwnerSeed.confirm answers it.
        OwnerSeed.confirm();
        assertTrue(detail.isFinishing());
        // Deletion sets a deleted flag on the property and on its checklist job; the rows stay
        // readable.
        OwnerSeed.until(() -> OwnerSeed.get(token, "Property", propertyId).optBoolean("deleted") ? true : null);
        OwnerSeed.until(() -> OwnerSeed.get(token, "Job", checklist).optBoolean("deleted") ? true : null);
    }

    @Test
    public void editPropertyDetails() throws Exception {
        String token = OwnerSeed.logInOwner();
        String propertyId = OwnerSeed.property(token, "Details House");
        OwnerSeed.loadProperty(propertyId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyDetailsActivity.class).putExtra("propertyId", propertyId);
        PropertyDetailsActivity details = Robolectric.buildActivity(PropertyDetailsActivity.class, intent).setup().get();

        LinearLayout sections = details.findViewById(R.id.llNoteContent);
        // The notes screen builds five sections; index 0 holds the access note and index 3 holds
        // the wifi fields.
        Backend.await(() -> sections.getChildCount() == 5 ? true : null);
        ((EditText) sections.getChildAt(0).findViewById(R.id.edtAccessNote)).setText("Key box code 1234");
        ((EditText) sections.getChildAt(3).findViewById(R.id.edtWifiName)).setText("HouseNet");
        ((EditText) sections.getChildAt(3).findViewById(R.id.edtWifiPassword)).setText("pa55word");
        // There is no save action here: pressing the home (up) button is what writes the details.
        shadowOf(details).clickMenuItem(android.R.id.home);

        // Polls until detailsAccess appears, and hands back that row for the remaining checks.
        JSONObject saved = OwnerSeed.until(() -> {
            JSONObject row = OwnerSeed.get(token, "Property", propertyId);
            return row.has("detailsAccess") ? row : null;
        });
        assertEquals("Key box code 1234", saved.getString("detailsAccess"));
        assertEquals("HouseNet", saved.getString("detailsWifiName"));
        assertEquals("pa55word", saved.getString("detailsWifiPassword"));
    }

    @Test
    public void managePropertyPhotos() throws Exception {
        String token = OwnerSeed.logInOwner();
        String propertyId = OwnerSeed.property(token, "Photo House");
        OwnerSeed.loadProperty(propertyId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyPhotoActivity.class).putExtra("objectId", propertyId);
        PropertyPhotoActivity photos = Robolectric.buildActivity(PropertyPhotoActivity.class, intent).setup().get();

        photos.findViewById(R.id.fab_add).performClick();
        Intent picker = OwnerSeed.started(photos, PickerActivity.class);
        // The picker is opened with a limit of 10 images.
        assertEquals(10, picker.getIntExtra("limitKey", 0));
        // The device's gallery can't be had: the test hands back a picked file as the picker does.
        shadowOf(photos).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("pickedImagesKey", new String[] {OwnerSeed.pictureFile(), OwnerSeed.pictureFile()}));

        // Polls until both uploaded pictures are listed, and keeps the URLs so the last check can
        // refer to them.
        JSONArray urls = OwnerSeed.until(() -> {
            JSONArray saved = OwnerSeed.get(token, "Property", propertyId).optJSONArray("pictureUrls");
            return saved != null && saved.length() == 2 ? saved : null;
        });
        OwnerSeed.settle();
        RecyclerView grid = photos.findViewById(R.id.recycler_view);
        // RecyclerView creates child views only after layout, so the grid is laid out before its
        // children are counted.
        OwnerSeed.layout(grid);
        assertEquals(2, grid.getChildCount());
        assertEquals(1, grid.getItemDecorationCount());
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.propertyPhoto).performClick();
        // Tapping position 1 opens the album at that same position.
        assertEquals(1, OwnerSeed.started(photos, PropertyFullScreenAlbumActivity.class).getIntExtra("clickedPosition", -1));

        // Edit mode makes a photo tap select the photo, and the fab then removes the selection, so
        // only the second URL should remain.
        shadowOf(photos).clickMenuItem(R.id.edit_frame);
        OwnerSeed.layout(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.propertyPhoto).performClick();
        photos.findViewById(R.id.fab_add).performClick();
        // Comparing the JSONArray text form checks both the content and the count: one entry,
        // equal to urls[1].
        OwnerSeed.until(() -> OwnerSeed.get(token, "Property", propertyId).getJSONArray("pictureUrls").toString()
                .equals(new JSONArray().put(urls.getString(1)).toString()) ? true : null);
    }

    @Test
    public void connectThenDisconnectAnICalCalendar() throws Exception {
        // A one-event calendar in CRLF lines, whose UID is later expected as the booking id.
        String ics = "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//test//EN\r\nBEGIN:VEVENT\r\nUID:booking-1@test\r\n"
                + "DTSTAMP:20261201T000000Z\r\nDTSTART;VALUE=DATE:20270110\r\nDTEND;VALUE=DATE:20270113\r\n"
                + "SUMMARY:Jane Guest\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";
        // Port 0 lets the system choose a free local port, which is then read back into the
        // calendar link.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bookings.ics", exchange -> {
            byte[] body = ics.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/calendar");
            // The body length is sent up front, so the response goes out with a fixed length
            // before the exchange closes.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The finally block stops the server even when an assert fails; stop(0) does not wait for
        // open exchanges.
        try {
            String token = OwnerSeed.logInOwner();
            String propertyId = OwnerSeed.property(token, "Calendar House");
            OwnerSeed.loadProperty(propertyId);
            PropertyDetailActivity detail = openProperty(propertyId);
            shadowOf(detail).clickMenuItem(R.id.iCal);
            Intent list = OwnerSeed.started(detail, ICalActivity.class);
            assertEquals(propertyId, list.getStringExtra("objectId"));
            ICalActivity ical = Robolectric.buildActivity(ICalActivity.class, list).setup().get();

            ical.findViewById(R.id.fab_add).performClick();
            Intent add = OwnerSeed.started(ical, ICalConnectActivity.class);
            ICalConnectActivity connect = Robolectric.buildActivity(ICalConnectActivity.class, add).setup().get();
            ((EditText) connect.findViewById(R.id.iCalTitleEditTxt)).setText("Bookings");
            ((EditText) connect.findViewById(R.id.iCalLinkEditTxt)).setText("http://127.0.0.1:" + server.getAddress().getPort() + "/bookings.ics");
            // Check-in is 15:00 and check-out is 11:00; the backend stores them as minutes after
            // midnight, for example 15*60 = 900.
            pickTime(connect.findViewById(R.id.checkInDateContainer), 15, 0);
            pickTime(connect.findViewById(R.id.checkoutDateContainer), 11, 0);
            connect.findViewById(R.id.connectButton).performClick();
            Backend.await(() -> connect.isFinishing() ? true : null);
            // The connect screen reports success through a boolean iCal extra in its result.
            assertTrue(shadowOf(connect).getResultIntent().getBooleanExtra("iCal", false));

            JSONObject setting = OwnerSeed.find(token, "ICalAdaptorSetting", new JSONObject().put("targetPropertyId", propertyId)).getJSONObject(0);
            assertEquals(15 * 60, setting.getInt("defaultCheckInTime"));
            assertEquals(11 * 60, setting.getInt("defaultCheckOutTime"));
            // Events are looked up by setting id, and a bookingId equal to the feed's UID shows
            // the local feed was fetched and imported.
            JSONArray bookings = OwnerSeed.find(null, "Event", new JSONObject().put("iCalSettingId", setting.getString("objectId")));
            assertEquals("booking-1@test", bookings.getJSONObject(0).getString("bookingId"));

            // Handing the result back is what refreshes the list, so the Bookings row can be
            // found.
            shadowOf(ical).receiveResult(add, Activity.RESULT_OK, shadowOf(connect).getResultIntent());
            RecyclerView settings = ical.findViewById(R.id.iCalRecyclerView);
            View row = Backend.await(() -> OwnerSeed.row(settings, R.id.txtTitle, "Bookings"));
            row.performClick();
            Intent change = OwnerSeed.started(ical, ICalConnectActivity.class);
            ICalConnectActivity edit = Robolectric.buildActivity(ICalConnectActivity.class, change).setup().get();
            // Editing an existing connection locks the link, so only the times can change.
            assertFalse(edit.findViewById(R.id.iCalLinkEditTxt).isEnabled());
            pickTime(edit.findViewById(R.id.checkoutDateContainer), 10, 30);
            edit.findViewById(R.id.connectButton).performClick();
            Backend.await(() -> edit.isFinishing() ? true : null);
            // 10:30 is stored as 10*60 + 30 = 630 minutes.
            assertEquals(10 * 60 + 30, OwnerSeed.get(token, "ICalAdaptorSetting", setting.getString("objectId")).getInt("defaultCheckOutTime"));
            row.findViewById(R.id.btnDisconnect).performClick();
            OwnerSeed.confirm();
            // Disconnecting removes the setting row entirely, while its events remain and are
            // flagged deleted.
            OwnerSeed.until(() -> OwnerSeed.find(token, "ICalAdaptorSetting", new JSONObject().put("targetPropertyId", propertyId)).length() == 0 ? true : null);
            assertTrue(OwnerSeed.find(null, "Event", new JSONObject().put("iCalSettingId", setting.getString("objectId"))).getJSONObject(0).getBoolean("deleted"));
        } finally {
            server.stop(0);
        }
    }

    /**
     * Clicking the container opens a TimePickerDialog, read as the latest dialog; its time is set
     * and confirmed, and the looper is idled so the chosen time is applied.
     */
    private static void pickTime(View container, int hour, int minute) {
        container.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mergeDuplicatePropertiesFromTheListBanner() throws Exception {
        String token = OwnerSeed.logInOwner();
        String first = OwnerSeed.property(token, "Twin Villa");
        // Two properties with the same title form a candidate couple for merging.
        String second = OwnerSeed.property(token, "Twin Villa");
        ActivityController<MainActivityOwner> controller = Robolectric.buildActivity(MainActivityOwner.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivityOwner.class)).setup();
        MainActivityOwner home = controller.get();
        Fragment page = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager_host + ":1");
        // The list row is awaited first, so the home screen has loaded before the refresh below.
        Backend.await(() -> OwnerSeed.row(page.getView().findViewById(R.id.recyclerView), R.id.txt_address1, "Twin Villa"));
        // The couples are told apart after a load has both properties at hand (pull to refresh);
        // the banner shows when the list is shown again.
        PropertyDataHandler.Companion.getInstance().loadPropertyList();
        Backend.await(() -> PropertyMergeValidator.getInstance().couplesExist() ? true : null);
        // pause().resume() shows the list again without recreating it, so the same page and banner
        // views stay valid.
        controller.pause().resume();
        View banner = page.getView().findViewById(R.id.llBannerContainer);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.findViewById(R.id.rlBannerPositive).performClick();
        Intent mergeIntent = OwnerSeed.started(home, PropertyMergeActivity.class);
        PropertyMergeActivity merge = Robolectric.buildActivity(PropertyMergeActivity.class, mergeIntent).setup().get();
        RecyclerView blocks = merge.findViewById(R.id.rvMergeList);
        // The merge list's adapter may still be null at first, and that counts as not ready.
        View block = Backend.await(() -> blocks.getAdapter() == null ? null : OwnerSeed.row(blocks, R.id.txtTitle, "Twin Villa"));
        block.findViewById(R.id.btnMerge).performClick();

        // Polls until the first property gains mergedTo; the second must point to the same target,
        // which keeps the shared title.
        JSONObject merged = OwnerSeed.until(() -> {
            JSONObject row = OwnerSeed.get(token, "Property", first);
            return row.has("mergedTo") ? row : null;
        });
        String target = merged.getJSONObject("mergedTo").getString("objectId");
        assertEquals(target, OwnerSeed.get(token, "Property", second).getJSONObject("mergedTo").getString("objectId"));
        assertEquals("Twin Villa", OwnerSeed.get(token, "Property", target).getString("title"));
    }

    @Test
    public void firstLoadLeavesOutRemovedPropertiesAndPairsSameTitles() throws Exception {
        String token = OwnerSeed.logInOwner();
        String kept = OwnerSeed.property(token, "Pair Flat");
        // A trailing space still pairs with "Pair Flat", while "Pair Flats" must stay unpaired.
        String twin = OwnerSeed.property(token, "Pair Flat ");
        String other = OwnerSeed.property(token, "Pair Flats");
        String deleted = OwnerSeed.property(token, "Deleted Flat");
        String leaving = OwnerSeed.property(token, "Leaving Flat");
        String merged = OwnerSeed.property(token, "Merged Flat");
        OwnerSeed.rest("PUT", "/parse/classes/Property/" + deleted, new JSONObject().put("deleted", true), token);
        OwnerSeed.rest("PUT", "/parse/classes/Property/" + leaving, new JSONObject().put("toBeDeleted", true), token);
        // The merged property points back at kept through a Property pointer.
        OwnerSeed.rest("PUT", "/parse/classes/Property/" + merged, new JSONObject().put("mergedTo", OwnerSeed.pointer("Property", kept)), token);

        OwnerSeed.loadProperty(kept);
        PropertyDataHandler properties = PropertyDataHandler.Companion.getInstance();
        // The first load keeps ordinary properties but leaves out rows marked deleted, toBeDeleted
        // or mergedTo.
        assertNotNull(properties.getPropertyById(other));
        assertNull(properties.getPropertyById(deleted));
        assertNull(properties.getPropertyById(leaving));
        assertNull(properties.getPropertyById(merged));

        // Couples are computed on a later load, so the list is loaded again and couplesExist is
        // awaited.
        properties.loadPropertyList();
        Backend.await(() -> PropertyMergeValidator.getInstance().couplesExist() ? true : null);
        // The couple is keyed by the title without the trailing space, and its keys are exactly
        // the two twins' ids.
        assertEquals(new HashSet<>(Arrays.asList(kept, twin)),
                PropertyMergeValidator.getInstance().getPropertyCouples().get("Pair Flat").keySet());
        assertEquals(1, PropertyMergeValidator.getInstance().getPropertyCouples().size());
    }

    @Test
    public void iCalConnectChecksItsFieldsBeforeConnecting() throws Exception {
        String token = OwnerSeed.logInOwner();
        String propertyId = OwnerSeed.property(token, "Checked Calendar House");
        // A known setting with the same link is passed in through the listSuggestedCleaner extra,
        // so the final check hits the duplicate-link rule.
        ICalSetting known = new ICalSetting();
        known.setSettingID("known");
        known.setTitle("Known");
        known.setLink("https://calendar.example.com/known.ics");
        ArrayList<ICalSetting> list = new ArrayList<>(Collections.singletonList(known));
        Intent add = new Intent(RuntimeEnvironment.getApplication(), ICalConnectActivity.class)
                .putExtra("objectId", propertyId).putExtra("timeZone", "America/Los_Angeles").putParcelableArrayListExtra("listSuggestedCleaner", list);
        ICalConnectActivity connect = Robolectric.buildActivity(ICalConnectActivity.class, add).setup().get();
        EditText title = connect.findViewById(R.id.iCalTitleEditTxt);
        EditText link = connect.findViewById(R.id.iCalLinkEditTxt);

        // The checks run in a fixed order: title, link, link scheme (ftp is rejected), check-in
        // time, check-out time, then duplicate link; one click shows the first failing rule.
        assertEquals("You need to enter a title", warningAfterConnect(connect));
        title.setText("Bookings");
        assertEquals("You need to enter a link", warningAfterConnect(connect));
        link.setText("ftp://calendar.example.com/new.ics");
        assertEquals("You need to enter a valid link", warningAfterConnect(connect));
        link.setText("https://calendar.example.com/known.ics");
        assertEquals("Enter default check in time", warningAfterConnect(connect));
        pickTime(connect.findViewById(R.id.checkInDateContainer), 16, 0);
        assertEquals("Enter default check out time", warningAfterConnect(connect));
        pickTime(connect.findViewById(R.id.checkoutDateContainer), 10, 0);
        assertEquals(connect.getString(R.string.ical_error_link_exists), warningAfterConnect(connect));

        // A failed check keeps the screen open and creates no setting row.
        assertFalse(connect.isFinishing());
        assertEquals(0, OwnerSeed.find(token, "ICalAdaptorSetting", new JSONObject().put("targetPropertyId", propertyId)).length());
    }

    /**
     * Taps connect, idles the looper so the warning dialog is shown, and returns that dialog's
     * message text.
     */
    private static String warningAfterConnect(ICalConnectActivity connect) {
        connect.findViewById(R.id.connectButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
