/*
 * Robolectric tests that walk an owner through the checklist screens: viewing, copying, deleting,
 * creating, building, editing, renaming, duplicating and sending checklists. Each test logs in an
 * owner, seeds properties and jobs on the backend through OwnerSeed, and loads them into the
 * JobDataHandler singleton. It then builds activities from intents carrying extras and clicks
 * their views or menu items. It checks either the intent of the next activity started or the rows
 * read back from the backend. Backend.await and OwnerSeed.until take lambdas that return null
 * until the awaited state exists, so checks wait out asynchronous loads and saves.
 */
package com.obrilix.properlyv2.owner.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.gms.maps.model.LatLng;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.model.Job;
import com.obrilix.properlyv2.model.data.AddressObject;
import com.obrilix.properlyv2.model.datalayer.JobDataHandler;
import com.obrilix.properlyv2.owner.OwnerSeed;
import com.obrilix.properlyv2.owner.job.builder.JobBuilderActivity;
import com.obrilix.properlyv2.owner.job.detail.JobDetailActivity;
import com.obrilix.properlyv2.owner.job.name.JobNameActivity;
import com.obrilix.properlyv2.owner.job.photoselection.JobPhotoSelectionActivity;
import com.obrilix.properlyv2.owner.job.portrait.ChecklistPortraitActivity;
import com.obrilix.properlyv2.owner.property.PropertyEditActivity;
import com.obrilix.properlyv2.owner.work.JobInstructionsActivity;
import com.obrilix.properlyv2.owner.work.TaskNoteActivity;
import com.obrilix.properlyv2.owner.property.checklists.PropertyChecklistActivity;
import com.obrilix.properlyv2.owner.property.detail.PropertyDetailActivity;
import androidx.appcompat.widget.Toolbar;
import com.obrilix.properlyv2.owner.assign.AssignJobActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.yazeed44.imagepicker.PickerActivity;
import net.yazeed44.imagepicker.PickerActivity_Landscape;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each test builds its own screens with Robolectric.buildActivity and setup, which takes an
 * activity through create, start and resume before any view is read.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecklistJobsTest {

    /**
     * Runs after every test, including failed ones, so whatever OwnerSeed.settle waits for does
     * not leak into the next test.
     */
    @After
    public void settle() throws Exception {
        OwnerSeed.settle();
    }

    /** Loads properties and checklists as the owner home does and waits until the app holds the job. */
    private static Job loadJob(String propertyId, String jobId) throws Exception {
        // A null propertyId skips loading a property, so only the job list is loaded.
        if (propertyId != null) {
            OwnerSeed.loadProperty(propertyId);
        }
        JobDataHandler.Companion.getInstance().loadJobList();
        // getJobByID returns null until loadJobList has brought the job in, and the await keeps
        // polling until it does, then returns that Job.
        return Backend.await(() -> JobDataHandler.Companion.getInstance().getJobByID(jobId));
    }

    private static PropertyChecklistActivity openChecklists(String propertyId) {
        // The do_job extra is false, so the checklists screen is opened for managing checklists
        // rather than for doing a job.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyChecklistActivity.class)
                .putExtra("propertyId", propertyId).putExtra("owner_role", OwnerSeed.ownerRole()).putExtra("do_job", false);
        return Robolectric.buildActivity(PropertyChecklistActivity.class, intent).setup().get();
    }

    private static JSONObject newJobOf(String token, String propertyId) throws Exception {
        // Only a single match ends the wait; zero or several jobs on the property return null, so
        // callers need a property that holds exactly the one new job.
        return OwnerSeed.until(() -> {
            JSONArray rows = OwnerSeed.find(token, "Job", new JSONObject().put("defaultProperty", OwnerSeed.pointer("Property", propertyId)));
            return rows.length() == 1 ? rows.getJSONObject(0) : null;
        });
    }

    private static JSONArray stepsOf(String token, JSONObject job) throws Exception {
        // Follows the job's jobInstructions pointer by objectId and returns its steps array; a job
        // without that pointer throws JSONException here.
        return OwnerSeed.get(token, "JobInstructions", job.getJSONObject("jobInstructions").getString("objectId")).getJSONArray("steps");
    }

    @Test
    public void seeAPropertysChecklistsThenCopyAndDeleteOne() throws Exception {
        String token = OwnerSeed.logInOwner();
        String propertyId = OwnerSeed.property(token, "Checklist House");
        // Seeds a checklist with two named steps, which the row below reports as two photos and
        // two tasks.
        String jobId = OwnerSeed.checklist(token, propertyId, "Deep clean", "Kitchen", "Bath");
        loadJob(propertyId, jobId);
        PropertyChecklistActivity checklists = openChecklists(propertyId);

        RecyclerView list = checklists.findViewById(R.id.recycler_view_checklists);
        // The row lookup returns null until the list has bound a row with this title, so the await
        // also waits for the adapter to fill.
        View row = Backend.await(() -> OwnerSeed.row(list, R.id.txtChecklistTitle, "Deep clean"));
        assertEquals(" 2 photos •  2 tasks", ((android.widget.TextView) row.findViewById(R.id.txtChecklistDetails)).getText().toString());
        // Tapping the row's touch area starts JobDetailActivity for this job, with its id under
        // jobId.
        row.findViewById(R.id.touchArea).performClick();
        assertEquals(jobId, OwnerSeed.started(checklists, JobDetailActivity.class).getStringExtra("jobId"));

        row.findViewById(R.id.btnChecklistOptions).performClick();
        // Option 2 in the options menu copies the checklist; the copy is found on the backend by
        // its copiedFrom field, not through the UI.
        OwnerSeed.choose(2);
        JSONObject copy = OwnerSeed.until(() -> {
            JSONArray rows = OwnerSeed.find(token, "Job", new JSONObject().put("copiedFrom", jobId));
            return rows.length() == 1 ? rows.getJSONObject(0) : null;
        });
        // The copy is stored as property independent but keeps the source title.
        assertTrue(copy.getBoolean("propertyIndependent"));
        assertEquals("Deep clean", copy.getString("title"));

        row.findViewById(R.id.btnChecklistOptions).performClick();
        // Option 3 deletes; the confirm dialog must be accepted before the delete is sent, and the
        // wait ends once the job's deleted flag reads true.
        OwnerSeed.choose(3);
        OwnerSeed.confirm();
        OwnerSeed.until(() -> OwnerSeed.get(token, "Job", jobId).optBoolean("deleted") ? true : null);
    }

    @Test
    public void createAChecklistFromPropertyPhotos() throws Exception {
        String token = OwnerSeed.logInOwner();
        Intent add = new Intent(RuntimeEnvironment.getApplication(), PropertyEditActivity.class).putExtra("newAddress", true);
        // newAddress true opens the edit screen for a brand new property.
        PropertyEditActivity edit = Robolectric.buildActivity(PropertyEditActivity.class, add).setup().get();
        // What the address step hands its activity (it geocodes through web services that can't be had here).
        Bundle address = new Bundle();
        // Map.of gives an immutable map, so it is copied into a HashMap to hand AddressObject a
        // mutable one.
        address.putSerializable("address", new AddressObject(new HashMap<>(Map.of("street", "4 Photo Ln", "city", "Portland", "country", "US"))));
        address.putParcelable("latlng", new LatLng(45.52, -122.68));
        address.putString("propertyTitle", "4 Photo Ln");
        address.putString("timeZone", "America/Los_Angeles");
        // Feeding the bundle in directly stands in for the address step; idling the main looper
        // then runs the UI work it posted before Save is tapped.
        edit.onAddressSuccess(address);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(edit).clickMenuItem(R.id.action_save);
        // Saving is asynchronous; the activity finishes only once the save has gone through.
        Backend.await(() -> edit.isFinishing() ? true : null);

        // The new property's screen goes straight on to picking photos for its first checklist.
        Intent created = OwnerSeed.started(edit, PropertyDetailActivity.class);
        // The started intent carries the new property's id under propertyId, which is read again
        // further on.
        PropertyDetailActivity property = Robolectric.buildActivity(PropertyDetailActivity.class, created).setup().get();
        Intent intent = OwnerSeed.started(property, JobPhotoSelectionActivity.class);
        JobPhotoSelectionActivity selection = Robolectric.buildActivity(JobPhotoSelectionActivity.class, intent).setup().get();
        RecyclerView photos = selection.findViewById(R.id.recyclerView);
        // Before any photos are picked the selection list shows a single item; tapping it and
        // choosing option 0 opens the image picker.
        Backend.await(() -> {
            OwnerSeed.layout(photos);
            return photos.getChildCount() == 1 ? true : null;
        });
        photos.getChildAt(0).performClick();
        OwnerSeed.choose(0);
        Intent picker = OwnerSeed.started(selection, PickerActivity.class);
        // Robolectric does not carry a result from one activity to another, so the picker's result
        // is delivered by hand with two picture files.
        shadowOf(selection).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("pickedImagesKey", new String[] {OwnerSeed.pictureFile(), OwnerSeed.pictureFile()}));
        // The count grows from 1 to 3: the first item plus the two picked photos.
        Backend.await(() -> {
            OwnerSeed.layout(photos);
            return photos.getChildCount() == 3 ? true : null;
        });
        // The photos just added come selected, numbered in turn.
        OwnerSeed.settle();
        // Next builds the checklist from the selected photos.
        shadowOf(selection).clickMenuItem(R.id.action_next);

        String propertyId = created.getStringExtra("propertyId");
        JSONObject job = newJobOf(token, propertyId);
        JSONArray steps = stepsOf(token, job);
        // The property's pictureUrls now hold the uploaded photos; each step must point at one of
        // them.
        JSONArray pictures = OwnerSeed.get(token, "Property", propertyId).getJSONArray("pictureUrls");
        assertEquals(2, steps.length());
        // Compared as sets so the check holds whatever order the steps were saved in.
        assertEquals(Set.of(pictures.getString(0), pictures.getString(1)),
                Set.of(steps.getJSONObject(0).getString("pictureUrl"), steps.getJSONObject(1).getString("pictureUrl")));
        Backend.await(() -> selection.isFinishing() ? true : null);
        Intent detail = OwnerSeed.started(selection, JobDetailActivity.class);
        assertEquals(job.getString("objectId"), detail.getStringExtra("jobId"));
        // The detail screen is told to load the instructions of the job it opens.
        assertTrue(detail.getBooleanExtra("load_instructions", false));
    }

    @Test
    public void buildAChecklistFromTheLibrary() throws Exception {
        String token = OwnerSeed.logInOwner();
        // A null token and property publish the checklist to the shared library rather than to an
        // owner's property.
        String published = OwnerSeed.checklist(null, null, "Turnover basics", "Beds", "Towels");
        String propertyId = OwnerSeed.property(token, "Builder House");
        OwnerSeed.loadProperty(propertyId);
        JobDataHandler.Companion.getInstance().listAllLibraryChecklists();
        ArrayList<Job> library = JobDataHandler.Companion.getInstance().getIndependentListByType(1);
        // Finds where the published checklist sits among library list type 1; the await returns
        // that index once the library load has placed it there.
        int position = Backend.await(() -> {
            ArrayList<Job> loaded = JobDataHandler.Companion.getInstance().getIndependentListByType(1);
            for (int i = 0; i < loaded.size(); i++) {
                if (loaded.get(i).getObjectId().equals(published)) {
                    return i;
                }
            }
            return null;
        });

        PropertyChecklistActivity checklists = openChecklists(propertyId);
        checklists.findViewById(R.id.fab_add).performClick();
        Intent builderIntent = OwnerSeed.started(checklists, JobBuilderActivity.class);
        JobBuilderActivity builder = Robolectric.buildActivity(JobBuilderActivity.class, builderIntent).setup().get();
        RecyclerView templates = builder.findViewById(R.id.gridView2);
        // findViewHolderForAdapterPosition returns null for positions not yet bound, so the grid
        // is scrolled and laid out before the template row is read.
        templates.scrollToPosition(position);
        OwnerSeed.layout(templates);
        templates.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlClickableArea).performClick();
        OwnerSeed.settle();
        // Next creates a job on the property from the chosen template.
        shadowOf(builder).clickMenuItem(R.id.action_next);

        JSONObject job = newJobOf(token, propertyId);
        JSONArray steps = stepsOf(token, job);
        assertEquals(2, steps.length());
        assertEquals("Beds", steps.getJSONObject(0).getString("title"));
        // The two library steps, Beds and Towels, carry through as the job's task count of 2.
        assertEquals(2, job.getInt("totalTaskCount"));
        Backend.await(() -> builder.isFinishing() ? true : null);
        // Finishing the builder starts both the detail screen and the portrait screen for the new
        // job.
        assertEquals(job.getString("objectId"), OwnerSeed.started(builder, JobDetailActivity.class).getStringExtra("jobId"));
        assertEquals(job.getString("objectId"), OwnerSeed.started(builder, ChecklistPortraitActivity.class).getStringExtra("jobId"));
    }

    @Test
    public void editAChecklistsDescriptionAndSteps() throws Exception {
        String token = OwnerSeed.logInOwner();
        String propertyId = OwnerSeed.property(token, "Edit House");
        String jobId = OwnerSeed.checklist(token, propertyId, "Weekly", "Hall", "Patio", "Garage");
        loadJob(propertyId, jobId);
        // CLEAR_TOP is added to the opening intent here; the other tests open the detail screen
        // without it.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class)
                .putExtra("jobId", jobId).putExtra("title", "Weekly").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityController<JobDetailActivity> detailScreen = Robolectric.buildActivity(JobDetailActivity.class, open).setup();
        JobDetailActivity detail = detailScreen.get();
        RecyclerView steps = detail.findViewById(R.id.gridView);
        // The adapter exists before it has items; waiting for more than one item waits for the
        // steps to arrive.
        Backend.await(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 1 ? true : null);

        detail.findViewById(R.id.lllDescription).performClick();
        Intent describe = OwnerSeed.started(detail, JobDescriptionActivity.class);
        JobDescriptionActivity description = Robolectric.buildActivity(JobDescriptionActivity.class, describe).setup().get();
        EditText text = description.findViewById(R.id.edtJobDescription);
        // 520 characters go in but only 500 stay, and the counter then reads 0, so the counter
        // shows what is left of the 500 limit.
        text.setText("x".repeat(520));
        assertEquals(500, text.length());
        assertEquals("0", ((TextView) description.findViewById(R.id.characterCount)).getText().toString());
        // The saved description is trimmed: the padded text is stored as Bring the ladder, which
        // the wait below matches exactly.
        text.setText("  Bring the ladder  ");
        shadowOf(description).clickMenuItem(R.id.action_save);
        OwnerSeed.until(() -> "Bring the ladder".equals(OwnerSeed.get(token, "Job", jobId).optString("jobDescription")) ? true : null);

        // In bulk edit mode, tapping position 2 marks Patio, the second of the three steps, as
        // Hall and Garage are what remain; the fab then saves the change.
        shadowOf(detail).clickMenuItem(R.id.bulk_edit);
        OwnerSeed.layout(steps);
        steps.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rlUpdate).performClick();
        detail.findViewById(R.id.fab).performClick();
        JSONArray left = OwnerSeed.until(() -> {
            JSONArray saved = stepsOf(token, OwnerSeed.get(token, "Job", jobId));
            return saved.length() == 2 ? saved : null;
        });
        assertEquals("Hall", left.getJSONObject(0).getString("title"));
        assertEquals("Garage", left.getJSONObject(1).getString("title"));

        detailScreen.pause().stop().destroy(); // the next logout's emptied tables would reach its property observer with no user
    }

    @Test
    public void backingOutOfAPinNoteAfterPickingAPhotoKeepsTheTaskWithoutIt() throws Exception {
        String token = OwnerSeed.logInOwner();
        String propertyId = OwnerSeed.property(token, "Pin House");
        // A single task pinned at the centre of its step's photo, with centre coordinates as
        // fractions of 0.5.
        JSONObject task = new JSONObject().put("objectId", "t0").put("taskTitle", "Wipe").put("centerX", 0.5).put("centerY", 0.5);
        JSONArray seeded = new JSONArray().put(new JSONObject().put("objectId", "s0").put("title", "Hall").put("section", "Finish")
                .put("pictureUrl", "hall").put("verificationNeeded", false).put("tasks", new JSONArray().put(task)));
        String instructionsId = OwnerSeed.create(token, "JobInstructions", new JSONObject().put("steps", seeded));
        // Job and instructions are created directly on the backend so the step can carry a pinned
        // task, which the checklist helper is not used for here.
        String jobId = OwnerSeed.create(token, "Job", new JSONObject().put("title", "Pins").put("totalStepCount", 1).put("totalTaskCount", 1)
                .put("jobInstructions", OwnerSeed.pointer("JobInstructions", instructionsId)).put("defaultProperty", OwnerSeed.pointer("Property", propertyId)));
        loadJob(propertyId, jobId);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("jobId", jobId).putExtra("title", "Pins");
        ActivityController<JobDetailActivity> detailScreen = Robolectric.buildActivity(JobDetailActivity.class, open).setup();
        JobDetailActivity detail = detailScreen.get();
        RecyclerView steps = detail.findViewById(R.id.gridView);
        Backend.await(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 1 ? true : null);
        OwnerSeed.layout(steps);
        // Position 1 holds the only step, Hall; tapping it opens the portrait screen.
        steps.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rlUpdate).performClick();
        ChecklistPortraitActivity portrait = Robolectric.buildActivity(ChecklistPortraitActivity.class,
                OwnerSeed.started(detail, ChecklistPortraitActivity.class)).setup().get();
        // The edit-tasks view is awaited until the portrait screen has built it, then tapped to
        // open the instructions screen.
        Backend.await(() -> portrait.<View>findViewById(R.id.clEditTasks)).performClick();
        ActivityController<JobInstructionsActivity> instructionsScreen = Robolectric.buildActivity(JobInstructionsActivity.class,
                OwnerSeed.started(portrait, JobInstructionsActivity.class)).setup();
        JobInstructionsActivity instructions = instructionsScreen.get();
        // Tapping the pin opens the task note for the seeded task.
        Backend.await(() -> instructions.<View>findViewById(R.id.imgPinPin)).performClick();

        Intent noteIntent = OwnerSeed.started(instructions, TaskNoteActivity.class);
        TaskNoteActivity note = Robolectric.buildActivity(TaskNoteActivity.class, noteIntent).setup().get();
        OwnerSeed.settle();
        note.findViewById(R.id.addImageIcon).performClick();
        // Option 0 from the image icon opens the landscape picker, whose result is delivered by
        // hand with one picture.
        OwnerSeed.choose(0);
        // The owner picks a photo, then backs out without saving the note.
        shadowOf(note).receiveResult(OwnerSeed.started(note, PickerActivity_Landscape.class), Activity.RESULT_OK,
                new Intent().putExtra("pickedImagesKey", new String[] {OwnerSeed.pictureFile()}));
        // Backing out of the note sets a result, which is forwarded by hand to the instructions
        // screen before it is backed out of and paused.
        note.onBackPressed();
        shadowOf(instructions).receiveResult(noteIntent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        instructions.onBackPressed();
        instructionsScreen.pause();

        // The task gains a pictureUrls field once the instructions are saved; the wait returns
        // null until it appears.
        JSONObject saved = OwnerSeed.until(() -> {
            JSONObject t = OwnerSeed.get(token, "JobInstructions", instructionsId).getJSONArray("steps").getJSONObject(0).getJSONArray("tasks").getJSONObject(0);
            return t.has("pictureUrls") ? t : null;
        });
        // The picked photo is not kept: the task is saved with an empty picture list.
        assertEquals(0, saved.getJSONArray("pictureUrls").length());

        detailScreen.pause().stop().destroy(); // the next logout's emptied tables would reach its property observer with no user
    }

    @Test
    public void renameAChecklistThenDuplicateItToAnotherProperty() throws Exception {
        String token = OwnerSeed.logInOwner();
        // nanoTime makes each property title unique, so the title lookups below match only this
        // test's properties.
        String home = OwnerSeed.property(token, "Source House " + System.nanoTime());
        String otherTitle = "Target House " + System.nanoTime();
        String other = OwnerSeed.property(token, otherTitle);
        String jobId = OwnerSeed.checklist(token, home, "Arrival", "Entry");
        // The target property is loaded so it shows up in the list of properties to duplicate
        // into.
        OwnerSeed.loadProperty(other);
        loadJob(home, jobId);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), JobDetailActivity.class).putExtra("jobId", jobId).putExtra("title", "Arrival");
        ActivityController<JobDetailActivity> detailScreen = Robolectric.buildActivity(JobDetailActivity.class, open).setup();
        JobDetailActivity detail = detailScreen.get();
        RecyclerView steps = detail.findViewById(R.id.gridView);
        Backend.await(() -> steps.getAdapter() != null && steps.getAdapter().getItemCount() > 1 ? true : null);
        shadowOf(detail).clickMenuItem(R.id.rename_job);
        // The rename menu item opens an AlertDialog; its EditText is found in the dialog's decor
        // view and filled before confirming.
        androidx.appcompat.app.AlertDialog rename = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = OwnerSeed.find((ViewGroup) rename.getWindow().getDecorView(), EditText.class);
        name.setText("Guest arrival");
        OwnerSeed.confirm();
        // The rename is checked on the backend before the checklists screen is opened, so that
        // screen's rows already show the new title.
        OwnerSeed.until(() -> "Guest arrival".equals(OwnerSeed.get(token, "Job", jobId).optString("title")) ? true : null);

        PropertyChecklistActivity checklists = openChecklists(home);
        RecyclerView list = checklists.findViewById(R.id.recycler_view_checklists);
        View row = Backend.await(() -> OwnerSeed.row(list, R.id.txtChecklistTitle, "Guest arrival"));
        row.findViewById(R.id.btnChecklistOptions).performClick();
        // Option 1 duplicates, which opens the name screen in duplicate mode with the title
        // suffixed with (copy).
        OwnerSeed.choose(1);
        Intent duplicateIntent = OwnerSeed.started(checklists, JobNameActivity.class);
        assertEquals("duplicate", duplicateIntent.getStringExtra("status"));
        JobNameActivity duplicate = Robolectric.buildActivity(JobNameActivity.class, duplicateIntent).setup().get();
        assertEquals("Guest arrival (copy)", ((EditText) duplicate.findViewById(R.id.edtJobName)).getText().toString());
        RecyclerView properties = duplicate.findViewById(R.id.recyclerView);
        View target = Backend.await(() -> OwnerSeed.row(properties, R.id.txtAddress1, otherTitle));
        // Tapping the target property's row selects it; the looper is idled so the selection is
        // applied before Done is tapped.
        target.findViewById(R.id.rlClickableArea).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        OwnerSeed.tapMenu(duplicate, R.id.action_done);

        // The target property held no jobs before, so the single job on it is the copy; its steps
        // follow the source's.
        JSONObject copy = newJobOf(token, other);
        assertEquals("Guest arrival (copy)", copy.getString("title"));
        assertEquals("Entry", stepsOf(token, copy).getJSONObject(0).getString("title"));
        Backend.await(() -> duplicate.isFinishing() ? true : null);

        detailScreen.pause().stop().destroy(); // the next logout's emptied tables would reach its property observer with no user
    }

    @Test
    public void onlyChecklistsWithStepsAreSentAndCopiesNeedATargetProperty() throws Exception {
        String token = OwnerSeed.logInOwner();
        String propertyId = OwnerSeed.property(token, "Rules House " + System.nanoTime());
        // With no step names the checklist has no steps, which is what the send rule below keys
        // on.
        String empty = OwnerSeed.checklist(token, propertyId, "Empty list");
        String full = OwnerSeed.checklist(token, propertyId, "Full list", "Sink");
        loadJob(propertyId, empty);
        loadJob(propertyId, full);
        PropertyChecklistActivity checklists = openChecklists(propertyId);
        RecyclerView list = checklists.findViewById(R.id.recycler_view_checklists);

        Backend.await(() -> OwnerSeed.row(list, R.id.txtChecklistTitle, "Empty list")).findViewById(R.id.btnChecklistOptions).performClick();
        // Option 0 sends; for the empty checklist it shows the no-photo warning toast instead of
        // opening the assign screen.
        OwnerSeed.choose(0);
        assertEquals(checklists.getString(R.string.h_no_photo_warning), ShadowToast.getTextOfLatestToast());
        OwnerSeed.row(list, R.id.txtChecklistTitle, "Full list").findViewById(R.id.btnChecklistOptions).performClick();
        OwnerSeed.choose(0);
        Intent send = OwnerSeed.started(checklists, AssignJobActivity.class);
        assertEquals(propertyId, send.getStringExtra("propertyId"));
        // Only the full checklist's id is sent, together with its property.
        assertEquals(Collections.singletonList(full), send.getStringArrayListExtra("jobIds"));
        // A second lookup fails with AssertionError, so the empty checklist's send started no
        // activity.
        assertThrows(AssertionError.class, () -> OwnerSeed.started(checklists, AssignJobActivity.class));

        OwnerSeed.row(list, R.id.txtChecklistTitle, "Full list").findViewById(R.id.btnChecklistOptions).performClick();
        OwnerSeed.choose(1);
        JobNameActivity duplicate = Robolectric.buildActivity(JobNameActivity.class, OwnerSeed.started(checklists, JobNameActivity.class)).setup().get();
        // The toolbar is found by an id from the io.intercom R class.
        Toolbar toolbar = duplicate.findViewById(io.intercom.android.R.id.toolbar);
        // The menu is built after setup, so the wait holds until the Done item exists.
        Backend.await(() -> toolbar.getMenu().findItem(R.id.action_done) != null ? true : null);
        // With no target property picked, Done is disabled, and tapping it leaves the screen open.
        assertFalse(toolbar.getMenu().findItem(R.id.action_done).isEnabled());
        OwnerSeed.tapMenu(duplicate, R.id.action_done);
        OwnerSeed.settle();
        assertFalse(duplicate.isFinishing());
    }
}
