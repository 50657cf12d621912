/*
 * Drives a cleaner's work on a job end to end under Robolectric: starting with its location and
 * time checks, ticking tasks, verification photos and retakes, problem and other reports, and the
 * offline photo upload queue, each checked against what the owner then sees. Private helpers fake
 * the device around the app: standAt feeds a GPS fix, aCamera registers a camera and external
 * storage, takePhoto fulfils the capture intent, pickPhoto returns a gallery pick, and work and
 * reportFrom reach the screens through the clicks a cleaner makes. Each test builds its job
 * through CleanerSeed, runs the screens, then polls the owner's side with ownerSees or
 * Backend.await. closeScreens runs after every test.
 */
package com.obrilix.properlyv2.cleaner.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.calravan.api.graphql.fragment.ProblemFields;
import com.calravan.api.graphql.fragment.ProgressSummaryFields;
import com.calravan.api.graphql.fragment.StepFields;
import com.calravan.api.graphql.type.JobStatus;
import com.obrilix.properlyv2.Backend;
import com.obrilix.properlyv2.R;
import com.obrilix.properlyv2.classes.imagehandling.OfflineImageHandler;
import com.obrilix.properlyv2.classes.imagehandling.UploadImageBackgroundService;
import com.obrilix.properlyv2.classes.misc.ui.WarningDialogActivity;
import com.obrilix.properlyv2.cleaner.CleanerSeed;
import com.obrilix.properlyv2.cleaner.detailactivity.JobDetailActivity;
import com.obrilix.properlyv2.cleaner.work.jobReport.ReportProblemActivity;
import com.obrilix.properlyv2.cleaner.work.portrait.JobProgressPortraitActivity;
import com.obrilix.properlyv2.cleaner.work.portrait.RetakeVerificationActivity;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A cleaner's work on a job: the start and its checks, tasks, verification photos, retakes, reports. */
@RunWith(RobolectricTestRunner.class)
public class JobWorkTest {

    /**
     * Runs after every test, passed or failed.
     */
    @After
    public void closeScreens() {
        Backend.closeScreens();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The device stands at the property (the location checks pass). */
    private static void atTheProperty() {
        // These coordinates are what the start test later reads back as the recorded start
        // latitude, -36.85 within 0.001.
        standAt(-36.85, 174.76);
    }

    private static void standAt(double latitude, double longitude) {
        // Both location permissions are granted first, so the app's location requests are not
        // refused before the fix arrives.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        // The GPS provider is enabled before simulateLocation so the fix comes from an active
        // provider.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
    }

    /**
     * A camera app is installed and may be used. The public Pictures folder lies in external storage, as on a
     * device (each Robolectric test has its own folders, which the file provider's cached roots must follow).
     */
    private static void aCamera() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // FileProvider keeps its path roots in the static sCache map; clearing it through
        // reflection makes the provider rebuild them from this test's folders, and
        // getDeclaredField throws if the field is not there.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A ResolveInfo registered for ACTION_IMAGE_CAPTURE makes the package manager report an
        // app for the capture intent, so the app can resolve it; nothing in the test launches the
        // named class.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /** Takes the photo the camera intent asked for: writes it to the file the app made for it and returns RESULT_OK. */
    private static void takePhoto(Activity activity) throws Exception {
        // The capture must be the next activity started for a result; the assert fails if anything
        // else was started for a result first.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The file the app made for the photo is taken to be the most recently modified one in
        // Pictures; max().get() throws if the folder is empty.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        File newest = Arrays.stream(files).max(Comparator.comparingLong(File::lastModified)).get();
        // Fills that file with photo data, as the camera would, before the result arrives.
        CleanerSeed.photo(newest);
        // The result carries no data intent; the photo is already in the file the app chose.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
    }

    /** Opens the job screen of a started job through its detail's resume button. */
    private static JobProgressPortraitActivity work(CleanerSeed seed) throws Exception {
        // The resume button's intent is opened through Backend.open, then the helper waits until a
        // resumed step page lists tasks, so callers can click task rows at once.
        JobDetailActivity detail = seed.openDetail();
        detail.findViewById(R.id.txtStartJob).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        JobProgressPortraitActivity activity = Backend.open(JobProgressPortraitActivity.class, intent);
        Backend.await(() -> currentStep(activity) != null ? true : null);
        return activity;
    }

    /** The view of the step page the pager shows, once its tasks are listed. */
    private static View currentStep(JobProgressPortraitActivity activity) {
        // Gives null until the pager exists with an adapter, so the method can be polled.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        if (pager == null || pager.getAdapter() == null) {
            return null;
        }
        // A pager keeps neighbouring pages' views alive too; only a resumed fragment whose task
        // list has at least one laid-out row counts as the shown step.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View v = f.getView();
            RecyclerView tasks = v == null ? null : v.findViewById(R.id.recyclerStepTasks);
            if (tasks != null && tasks.getChildCount() > 0 && f.isResumed()) {
                return v;
            }
        }
        return null;
    }

    /** Opens the report screen through the job screen's problem icon. */
    private static ReportProblemActivity reportFrom(JobProgressPortraitActivity activity) throws Exception {
        // The problem icon must start ReportProblemActivity; the screen is built from that same
        // intent, and the helper waits until main_content turns visible before any field is
        // touched.
        activity.findViewById(R.id.imgReportProblemToggle).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReportProblemActivity.class.getName(), intent.getComponent().getClassName());
        ReportProblemActivity report = Robolectric.buildActivity(ReportProblemActivity.class, intent).setup().get();
        Backend.await(() -> report.findViewById(R.id.main_content).getVisibility() == View.VISIBLE ? true : null);
        return report;
    }

    /** Adds a photo picked from the gallery (the picker's result). */
    private static void pickPhoto(ReportProblemActivity report) throws Exception {
        report.findViewById(R.id.btnAddPhoto).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(report).getNextStartedActivityForResult();
        // System.nanoTime gives each pick its own file under files/picked, so two picks in one
        // test do not overwrite each other.
        File photo = CleanerSeed.photo(new File(app().getFilesDir(), "picked/" + System.nanoTime() + ".jpg"));
        // The picker's result hands the path back in the pickedImagesKey string-array extra.
        shadowOf(report).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("pickedImagesKey", new String[] {photo.getAbsolutePath()}));
    }

    @Test
    public void startingAtThePropertyOpensTheChecklistAndRecordsTheStart() throws Exception {
        // At the property, with a start 5 minutes out, the click goes straight to the job screen
        // with startJob true and no warning between.
        atTheProperty();
        CleanerSeed seed = new CleanerSeed().send(5).accept().logInCleaner();
        JobDetailActivity detail = seed.openDetail();
        detail.findViewById(R.id.txtStartJob).performClick();

        Intent work = shadowOf(detail).getNextStartedActivity();
        assertEquals(JobProgressPortraitActivity.class.getName(), work.getComponent().getClassName());
        assertTrue(work.getBooleanExtra("startJob", false));
        Backend.open(JobProgressPortraitActivity.class, work);
        // The lambda gives null until the job is INPROGRESS, then its progress summary, which must
        // hold the start time and place.
        ProgressSummaryFields progress = seed.ownerSees(job -> job.status() == JobStatus.INPROGRESS
                ? job.progress().fragments().progressSummaryFields() : null);
        assertNotNull(progress.actualStartTime());
        assertEquals(-36.85, progress.startLocation().latitude(), 0.001);
    }

    @Test
    public void tickingATaskShowsItDoneToTheOwner() throws Exception {
        // send(0) puts the start at now; accept and start move the job along before the cleaner
        // logs in, so the detail's button resumes the job.
        CleanerSeed seed = new CleanerSeed().send(0).accept().start().logInCleaner();
        JobProgressPortraitActivity activity = work(seed);
        RecyclerView tasks = currentStep(activity).findViewById(R.id.recyclerStepTasks);
        // One click on the first row must tick only that task: the owner sees task 0 complete,
        // titled TASKS[0], and task 1 still open.
        tasks.getChildAt(0).performClick();
        StepFields step = seed.ownerSees(job -> {
            StepFields s = CleanerSeed.step(job);
            return s.tasks().get(0).fragments().taskFields().isComplete() ? s : null;
        });
        assertEquals(CleanerSeed.TASKS[0], step.tasks().get(0).fragments().taskFields().title());
        assertEquals(false, step.tasks().get(1).fragments().taskFields().isComplete());
    }

    @Test
    public void aTaskTickedThenUntickedCountsAsNotDone() throws Exception {
        CleanerSeed seed = new CleanerSeed().send(0).accept().start().logInCleaner();
        // The job screen is opened here rather than through work, so the detail activity stays in
        // hand and its txtIncompleteTasks counter can be read.
        JobDetailActivity detail = seed.openDetail();
        detail.findViewById(R.id.txtStartJob).performClick();
        JobProgressPortraitActivity activity = Backend.open(JobProgressPortraitActivity.class, shadowOf(detail).getNextStartedActivity());
        RecyclerView tasks = Backend.await(() -> currentStep(activity)).findViewById(R.id.recyclerStepTasks);
        TextView done = detail.findViewById(R.id.txtIncompleteTasks);
        tasks.getChildAt(0).performClick();
        // After the first tick the counter starts with "1 of "; the second click on the same row
        // must bring it back to "0 of 3".
        Backend.await(() -> done.getText().toString().startsWith("1 of ") ? true : null);
        tasks.getChildAt(0).performClick();
        Backend.await(() -> done.getText().toString().startsWith("1 of ") ? null : true);
        assertEquals("0 of 3", done.getText().toString());
    }

    @Test
    public void aVerificationPhotoReachesTheOwner() throws Exception {
        aCamera();
        CleanerSeed seed = new CleanerSeed().send(0).accept().start().logInCleaner();
        JobProgressPortraitActivity activity = work(seed);
        // With no photo yet, the verification toggle starts the camera capture that takePhoto then
        // fulfils.
        currentStep(activity).findViewById(R.id.rlVerificationToggle).performClick();
        takePhoto(activity);
        StepFields step = seed.ownerSees(job -> CleanerSeed.step(job).verificationPictureIdentifier() != null ? CleanerSeed.step(job) : null);
        assertTrue(step.isVerificationComplete());
        // The uploaded photo must sit under the app's cloudinary folder, named by its identifier,
        // and hold data.
        assertTrue(new File(app().getFilesDir(), "cloudinary/" + step.verificationPictureIdentifier()).length() > 0);
    }

    @Test
    public void aPhotoTheOwnerTurnedDownIsRetaken() throws Exception {
        aCamera();
        // The seed already holds the verification photo first-take with the owner's thumbs-down
        // and a comment, so the toggle opens the retake screen instead of the camera.
        CleanerSeed seed = new CleanerSeed().send(0).accept().start().verificationPhoto("first-take")
                .ownerFeedback("first-take", "down", "Streaks on the counter").logInCleaner();
        JobProgressPortraitActivity activity = work(seed);
        currentStep(activity).findViewById(R.id.rlVerificationToggle).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(RetakeVerificationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("first-take", intent.getStringExtra("verification_url"));

        RetakeVerificationActivity retake = Robolectric.buildActivity(RetakeVerificationActivity.class, intent).setup().get();
        RecyclerView comments = retake.findViewById(R.id.commentsRecyclerView);
        View comment = Backend.await(() -> comments.getChildCount() > 0 ? comments.getChildAt(0) : null);
        assertTrue(CleanerSeed.texts(comment).contains("Streaks on the counter"));
        assertEquals(View.VISIBLE, retake.findViewById(R.id.btnThumbsDown).getVisibility());
        // Opening the retake screen must mark the owner's feedback as viewed: the owner's
        // getVerificationPhotosFeedback is polled until every entry has viewed true, an empty
        // array passing at once; checked exceptions become AssertionError since the lambda cannot
        // throw them.
        Backend.await(() -> {
            try {
                JSONArray feedback = (JSONArray) Backend.callFunction(seed.owner[2], "getVerificationPhotosFeedback",
                        new JSONObject().put("jobRequestId", seed.jobId));
                for (int i = 0; i < feedback.length(); i++) {
                    if (!feedback.getJSONObject(i).getBoolean("viewed")) {
                        return null;
                    }
                }
                return true;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // Retake starts the camera from the retake screen, so takePhoto reads that screen's
        // capture.
        retake.findViewById(R.id.btnRetake).performClick();
        takePhoto(retake);
        ImageView shown = retake.findViewById(R.id.imgVerificationImage);
        Backend.await(() -> shown.getDrawable()); // the new photo is shown
        ((Toolbar) retake.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        // Done must finish the screen; the owner's view is then polled until the step's identifier
        // differs from first-take, and that new identifier's file must hold data.
        Backend.await(() -> retake.isFinishing() ? true : null);
        String second = seed.ownerSees(job -> "first-take".equals(CleanerSeed.step(job).verificationPictureIdentifier())
                ? null : CleanerSeed.step(job).verificationPictureIdentifier());
        assertTrue(new File(app().getFilesDir(), "cloudinary/" + second).length() > 0);
    }

    @Test
    public void aProblemReportWithAPhotoReachesTheOwner() throws Exception {
        CleanerSeed seed = new CleanerSeed().send(0).accept().start().logInCleaner();
        ReportProblemActivity problem = reportFrom(work(seed));
        pickPhoto(problem);
        // Sending waits until the screen counts the picked photo as Total: 1.
        Backend.await(() -> "Total: 1".contentEquals(((TextView) problem.findViewById(R.id.uploadedPhotoCount)).getText()) ? true : null);
        ((EditText) problem.findViewById(R.id.problemTitleEditText)).setText("Leaking tap");
        ((EditText) problem.findViewById(R.id.problemEditText)).setText("Drips under the sink");
        ((Toolbar) problem.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send, 0);
        // Send finishes the screen at once; the report then reaches the owner with its title, note
        // and the title of the step it was filed from.
        assertTrue(problem.isFinishing());

        ProblemFields reported = seed.ownerSees(job -> job.problems().isEmpty() ? null : job.problems().get(0).fragments().problemFields());
        assertEquals("Leaking tap", reported.title());
        assertEquals("Drips under the sink", reported.note());
        assertEquals(CleanerSeed.STEP, reported.stepTitle());
        String picture = reported.pictureIdentifiers().get(0);
        // The photo file can land after the report itself, so its presence is polled rather than
        // asserted.
        Backend.await(() -> new File(app().getFilesDir(), "cloudinary/" + picture).exists() ? true : null);
    }

    @Test
    public void aProblemReportWithOnlyAPhotoIsSent() throws Exception {
        // No title or note: a photo alone must be enough for send to finish the screen and file a
        // report with exactly one picture.
        CleanerSeed seed = new CleanerSeed().send(0).accept().start().logInCleaner();
        ReportProblemActivity problem = reportFrom(work(seed));
        pickPhoto(problem);
        Backend.await(() -> "Total: 1".contentEquals(((TextView) problem.findViewById(R.id.uploadedPhotoCount)).getText()) ? true : null);
        ((Toolbar) problem.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send, 0);
        assertTrue(problem.isFinishing());
        ProblemFields reported = seed.ownerSees(job -> job.problems().isEmpty() ? null : job.problems().get(0).fragments().problemFields());
        assertEquals(1, reported.pictureIdentifiers().size());
    }

    @Test
    public void anOtherReportWithAPhotoReachesTheOwner() throws Exception {
        CleanerSeed seed = new CleanerSeed().send(0).accept().start().logInCleaner();
        ReportProblemActivity report = reportFrom(work(seed));
        // The other-report tab is used with a note and a photo; the owner sees it counted as
        // additionalReportCount 1 in the progress summary.
        report.findViewById(R.id.btnOtherReport).performClick();
        pickPhoto(report);
        ((EditText) report.findViewById(R.id.problemEditText)).setText("Fridge restocked");
        ((Toolbar) report.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send, 0);
        assertTrue(report.isFinishing());
        seed.ownerSees(job -> job.progress().fragments().progressSummaryFields().additionalReportCount() == 1 ? true : null);
    }

    @Test
    public void startingAwayFromThePropertyWarnsAndStartsOnlyOnceConfirmed() throws Exception {
        standAt(-41.29, 174.78); // Wellington, 490 km away
        CleanerSeed seed = new CleanerSeed().send(5).accept().logInCleaner();
        JobDetailActivity detail = seed.openDetail();
        detail.findViewById(R.id.txtStartJob).performClick();
        // Away from the property the click starts WarningDialogActivity of type locationWarning,
        // its first note line naming the property's address, and nothing else is started.
        Intent warning = shadowOf(detail).getNextStartedActivity();
        assertEquals(WarningDialogActivity.class.getName(), warning.getComponent().getClassName());
        assertEquals("locationWarning", warning.getStringExtra("type"));
        assertTrue(warning.getStringArrayExtra("note")[0].contains("1 Beach Road"));
        assertNull(shadowOf(detail).getNextStartedActivity());

        // Only an OK result from the warning starts the job screen, with startJob true and exactly
        // once.
        shadowOf(detail).receiveResult(warning, Activity.RESULT_OK, null);
        Intent work = shadowOf(detail).getNextStartedActivity();
        assertEquals(JobProgressPortraitActivity.class.getName(), work.getComponent().getClassName());
        assertTrue(work.getBooleanExtra("startJob", false));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void startingLongBeforeTheTimeWarnsInThePropertysTimeZone() throws Exception {
        atTheProperty();
        // tomorrow 20:00 UTC is the day after in Auckland, where the property is
        ZonedDateTime start = ZonedDateTime.now(ZoneOffset.UTC).plusDays(1).withHour(20).withMinute(0);
        // The minutes from now to that instant become the start, 20 to 44 hours ahead by the
        // current UTC hour; at 08:00 UTC now it is 36 hours, long before the time.
        CleanerSeed seed = new CleanerSeed().send((int) Duration.between(ZonedDateTime.now(ZoneOffset.UTC), start).toMinutes())
                .accept().logInCleaner();
        JobDetailActivity detail = seed.openDetail();
        detail.findViewById(R.id.txtStartJob).performClick();
        Intent warning = shadowOf(detail).getNextStartedActivity();
        assertEquals("timeWarning", warning.getStringExtra("type"));
        // The second note line must be that instant's date in Pacific/Auckland in a US-English
        // pattern: 20:00 UTC on a Monday is Tuesday morning there, so the note names Tuesday.
        assertEquals(DateTimeFormatter.ofPattern("EEEE, MMMM dd, yyyy", Locale.US).format(start.withZoneSameInstant(ZoneId.of("Pacific/Auckland"))),
                warning.getStringArrayExtra("note")[1]);
        // Cancelling the warning must start nothing.
        shadowOf(detail).receiveResult(warning, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void anEmptyProblemReportIsNotSent() throws Exception {
        CleanerSeed seed = new CleanerSeed().send(0).accept().start().logInCleaner();
        ReportProblemActivity problem = reportFrom(work(seed));
        ((Toolbar) problem.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send, 0);
        // With no title, note or photo, send shows the validation toast and leaves the screen
        // open.
        assertEquals(problem.getString(R.string.c_problem_report_validation), ShadowToast.getTextOfLatestToast());
        assertFalse(problem.isFinishing());
    }

    /** The image paths the app keeps in its upload queue (OfflineImageHandler.OFFLINE_IMAGES), oldest first. */
    private static List<String> queuedImages() throws Exception {
        // The queue is a JSON array string in the settings preferences, read as empty when the key
        // is unset; each entry's parsePath is collected in array order.
        JSONArray queue = new JSONArray(app().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getString(OfflineImageHandler.OFFLINE_IMAGES, "[]"));
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < queue.length(); i++) {
            paths.add(queue.getJSONObject(i).getString("parsePath"));
        }
        return paths;
    }

    /**
     * Photos of a report sent offline wait in the upload queue; a photo queued while the queue is being uploaded is
     * uploaded too. The app hands the queue's service to the JobScheduler, which Robolectric does not run: the test
     * runs its work on a thread of its own, as the scheduler would.
     */
    @Test
    public void aPhotoQueuedWhileTheQueueUploadsIsUploadedToo() throws Exception {
        // the handler binds the queue's preferences once per process; each Robolectric test has its own application
        Field handler = OfflineImageHandler.class.getDeclaredField("mInstance");
        handler.setAccessible(true);
        // Setting the static field to null drops the instance an earlier test left behind.
        handler.set(null, null);
        CleanerSeed seed = new CleanerSeed().send(0).accept().start().logInCleaner();
        JobProgressPortraitActivity activity = work(seed);
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so the same object can be restored; setting null makes
        // the device look offline.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ReportProblemActivity first = reportFrom(activity);
        pickPhoto(first);
        pickPhoto(first);
        Backend.await(() -> "Total: 2".contentEquals(((TextView) first.findViewById(R.id.uploadedPhotoCount)).getText()) ? true : null);
        ((EditText) first.findViewById(R.id.problemTitleEditText)).setText("Leaking tap");
        ((Toolbar) first.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send, 0);
        // Sent offline, the report's two photos wait in the queue; the second path is kept to
        // recognise the moment only it remains.
        assertEquals(2, queuedImages().size());
        String second = queuedImages().get(1);
        // A second report gets a photo but is not sent yet, so its photo can be queued while the
        // upload runs.
        ReportProblemActivity next = reportFrom(activity);
        pickPhoto(next);
        Backend.await(() -> "Total: 1".contentEquals(((TextView) next.findViewById(R.id.uploadedPhotoCount)).getText()) ? true : null);
        ((EditText) next.findViewById(R.id.problemTitleEditText)).setText("Broken lamp");

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The service is built through Robolectric and its onHandleWork reached by reflection with
        // setAccessible, then run on its own thread; a reflective failure there becomes an
        // AssertionError on that thread.
        UploadImageBackgroundService service = Robolectric.buildService(UploadImageBackgroundService.class).create().get();
        Method onHandleWork = UploadImageBackgroundService.class.getDeclaredMethod("onHandleWork", Intent.class);
        onHandleWork.setAccessible(true);
        Thread worker = new Thread(() -> {
            try {
                onHandleWork.invoke(service, new Intent());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        worker.start();
        // the first photo is on its way, the service waits before the next; the network drops as the next report goes
        Backend.await(() -> {
            try {
                // The wait ends when the queue holds just the second photo: the first has left the
                // queue and the second is pending.
                return queuedImages().equals(Collections.singletonList(second)) ? true : null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Offline again, the next report is sent, so its photo joins the queue behind the pending
        // one: two entries, the newest last.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((Toolbar) next.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_send, 0);
        List<String> queued = queuedImages();
        assertEquals(2, queued.size());
        String late = queued.get(1);
        // Back online before the join, so the running work can upload both remaining photos.
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // join waits at most 30000 ms; a worker still alive after that fails the test.
        worker.join(30000);
        assertFalse(worker.isAlive());
        // The late photo must end up under cloudinary and the queue empty, so a photo queued
        // during the run was not dropped.
        Backend.await(() -> new File(app().getFilesDir(), "cloudinary/" + late).exists() ? true : null);
        assertEquals(Collections.emptyList(), queuedImages());
    }
}
