/*
 * Robolectric tests that write model objects into the Room AppDatabase through its DAOs on a
 * worker thread and read them back through the LiveData queries. Before each test the tables are
 * cleared, so each case sees only the rows it inserts. Writes and synchronous DAO calls go through
 * inBackground, which blocks until a single-thread executor has run the work. LiveData reads go
 * through await, which observes the query and idles the main looper until a non-null value
 * arrives. The cases cover request lists by status and time window, the unsynced-mutation queue,
 * contacts, skills with progress, and properties with jobs up to a full clear.
 */
package com.obrilix.properlyv2.model.datalayer.sqllite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import com.calravan.api.graphql.type.JobStatus;
import com.obrilix.properlyv2.model.Contact;
import com.obrilix.properlyv2.model.Job;
import com.obrilix.properlyv2.model.JobRequest;
import com.obrilix.properlyv2.model.JobRequestOfflineMutation;
import com.obrilix.properlyv2.model.Property;
import com.obrilix.properlyv2.model.Skill;
import com.obrilix.properlyv2.model.data.AddressObject;
import com.obrilix.properlyv2.model.data.UserData;
import com.obrilix.properlyv2.model.subclasses.SkillContent;
import com.obrilix.properlyv2.model.subclasses.SkillProgress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Stores rows through the DAOs the way the data handlers do (off the main thread) and reads them
 * back through the same queries the screens observe, so a wrong table or column name fails here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDatabaseTest {

    /**
     * One minute in milliseconds (60,000); the request end times and query bounds are built from
     * it.
     */
    private static final long MINUTE = 60 * 1000L;
    /**
     * One day in milliseconds: 24 × 60 × 60,000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * MINUTE;

    /**
     * Set again before every test.
     */
    private AppDatabase db;

    @Before
    public void openAndClear() throws Exception {
        // The clear below has to run on a worker, like every write here, because Room rejects
        // database work on the main thread.
        db = AppDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication());
        // as DBWrapper does on logout
        inBackground(() -> db.clearAllTables());
    }

    @Test
    public void cleanerUpcomingListsFilterStoredRequests() throws Exception {
        // Each request's end time is given relative to this instant: "new", "accepted" and
        // "hosted" end a day ahead, "current" ended 30 minutes ago and "old" ended ten days ago.
        long now = new Date().getTime();
        List<JobRequest> requests = Arrays.asList(
                request("new", JobStatus.PENDING, now + DAY, false),
                request("accepted", JobStatus.ACCEPTED, now + DAY, false),
                request("current", JobStatus.INPROGRESS, now - 30 * MINUTE, false),
                request("hosted", JobStatus.ACCEPTED, now + DAY, true),
                request("old", JobStatus.PENDING, now - 10 * DAY, false));
        // The list bounds below are taken after this insert, from fresh clock readings.
        inBackground(() -> db.requestDao().insertAll(requests));

        // the bounds RequestsDataHandler passes for the cleaner's upcoming tabs
        long sevenDaysAgo = Calendar.getInstance().getTimeInMillis() - 7 * DAY;
        long fifteenMinutesAgo = new Date().getTime() - 15 * MINUTE;
        // Only "new" is expected: "old" is also PENDING, but its end lies ten days back, which is
        // before the seven-day bound.
        assertEquals(Arrays.asList("new"), ids(await(db.requestDao().getNewRequestListSync(sevenDaysAgo))));
        // "hosted" is ACCEPTED with the same end time as "accepted" and differs only in its host
        // flag, yet it is expected to be left out.
        assertEquals(Arrays.asList("accepted"),
                ids(await(db.requestDao().getAcceptedRequestListSync(fifteenMinutesAgo, sevenDaysAgo))));
        // "current" ended 30 minutes ago, which is before the fifteen-minute bound, and is still
        // expected in the current list.
        assertEquals(Arrays.asList("current"),
                ids(await(db.requestDao().getCurrentRequestListSync(fifteenMinutesAgo, sevenDaysAgo))));
        // Looking the row up by id checks that the status and title columns round-trip.
        JobRequest stored = await(db.requestDao().getRequestSync("accepted"));
        assertEquals(JobStatus.ACCEPTED, stored.getStatusB());
        assertEquals("Title accepted", stored.getTitle());
    }

    @Test
    public void offlineMutationQueueReadsRequestsWithPendingMutations() throws Exception {
        long now = new Date().getTime();
        // Only this request carries a pending START mutation, with id "m1" and no variables.
        JobRequest started = request("started", JobStatus.INPROGRESS, now + DAY, false);
        started.setStartMutation(new JobRequestOfflineMutation("m1", new HashMap<String, String>(),
                JobRequestOfflineMutation.TYPES.START));
        JobRequest synced = request("synced", JobStatus.ACCEPTED, now + DAY, false);
        inBackground(() -> {
            db.requestDao().insert(started);
            db.requestDao().insert(synced);
        });

        // This query returns a plain list, not LiveData, so it must run on the worker; the
        // AtomicReference carries the result back to the test thread once get() returns.
        AtomicReference<List<JobRequest>> pending = new AtomicReference<>();
        inBackground(() -> pending.set(db.requestDao().getRequestsWithUnsyncedMutations()));
        assertEquals(Arrays.asList("started"), ids(pending.get()));
        // The mutation object is read back from storage, including its id.
        assertEquals("m1", pending.get().get(0).getStartMutation().mutationId);
    }

    @Test
    public void contactListLeavesOutDeletedAndSortsByName() throws Exception {
        // c3 is marked deleted and should appear only in the deleted list and in the lookup by id.
        List<Contact> contacts = Arrays.asList(
                contact("c1", "Zoe", "Young", false),
                contact("c2", "Adam", "Brown", false),
                contact("c3", "Ann", "Abbot", true));
        inBackground(() -> db.contactDao().insertAll(contacts));

        List<Contact> list = await(db.contactDao().getContactListSync());
        // Adam Brown must come before Zoe Young although c1 was inserted first; the order is the
        // same whether the names are compared by first or by last name.
        assertEquals(Arrays.asList("c2", "c1"), Arrays.asList(list.get(0).getObjectId(), list.get(1).getObjectId()));
        assertEquals("Adam", list.get(0).getUserData().getFirstName());
        assertEquals(1, await(db.contactDao().getDeletedContactListSync()).size());
        // A deleted contact can still be fetched directly by its id.
        assertEquals("Abbot", await(db.contactDao().getContactSync("c3")).getUserData().getLastName());
    }

    @Test
    public void skillsComeBackWithTheirStoredProgress() throws Exception {
        SkillContent done = new SkillContent("s1");
        done.setTitle("Beds");
        SkillContent open = new SkillContent("s2");
        open.setTitle("Windows");
        // Only s1 gets a progress row, and its completion date marks it complete.
        SkillProgress progress = new SkillProgress("s1", 1);
        progress.setCompletedOn(new Date());
        // as SkillDataHandler.writeSkill does: content and progress in one transaction
        inBackground(() -> db.runInTransaction(() -> {
            db.skillDao().insertAll(Arrays.asList(done, open));
            db.skillProgressDao().insert(progress);
        }));

        // The expected order puts s2, which has no progress, ahead of the completed s1, even
        // though s1 was inserted first and "Beds" sorts before "Windows".
        List<Skill> skills = await(db.skillDao().getSkills());
        assertEquals("Windows", skills.get(0).getTitle());
        assertTrue(skills.get(1).isComplete());
        ArrayList<String> ids = new ArrayList<>(Arrays.asList("s1"));
        // The progress row is expected to carry an id made of "progress_" and the skill id.
        assertEquals("progress_s1", await(db.skillDao().getSkillsByIds(ids)).get(0).getProgress().getSkillProgressId());
        assertNotNull(await(db.skillProgressDao().getSkillById("s1")).getCompletedOn());
    }

    @Test
    public void ownerPropertyAndItsJobsReadBackUntilLogoutClearsThem() throws Exception {
        // Every object-valued field is given an empty value rather than left null before the
        // property is stored.
        Property property = new Property();
        property.objectId = "p1";
        property.title = "Beach house";
        property.address = new AddressObject();
        property.userData = new UserData(new HashMap<String, Object>());
        property.bedConfiguration = new ArrayList<>();
        property.otherAttributes = new ArrayList<>();
        Job job = new Job();
        job.setObjectId("j1");
        job.setTitle("Turnover");
        // Links the job to p1, which is what the by-property query below matches on.
        job.setDefaultPropertyId("p1");
        inBackground(() -> {
            db.propertyDao().insertAll(Arrays.asList(property));
            db.jobDao().insertAll(Arrays.asList(job));
        });

        assertEquals("Beach house", await(db.propertyDao().getPropertyByIdSync("p1")).title);
        assertEquals("Turnover", await(db.jobDao().getJobListByPropertySync("p1")).get(0).getTitle());

        // The same clear as a logout; afterwards the property list must come back empty, not null.
        inBackground(() -> db.clearAllTables());
        assertEquals(0, await(db.propertyDao().getPropertiesSync()).size());
    }

    /**
     * Builds a request whose start lies two hours before end (2 × 60 minutes = 7,200,000 ms) and
     * whose sender data is empty.
     */
    private static JobRequest request(String id, JobStatus status, long end, boolean host) {
        JobRequest request = new JobRequest();
        request.setObjectId(id);
        request.setTitle("Title " + id);
        request.setStatusB(status);
        request.setScheduledStartTime(new Date(end - 2 * 60 * MINUTE));
        request.setScheduledEndTime(new Date(end));
        request.setHost(host);
        request.setSenderData(new UserData(new HashMap<String, Object>()));
        return request;
    }

    /**
     * firstName and lastName are the map keys that UserData's getters read back in the contact
     * test.
     */
    private static Contact contact(String id, String first, String last, boolean deleted) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("firstName", first);
        user.put("lastName", last);
        Contact contact = new Contact();
        contact.setObjectId(id);
        contact.setUserData(new UserData(user));
        contact.setDeleted(deleted);
        return contact;
    }

    /**
     * Keeps the query's order, so the list assertions check ordering as well as membership.
     */
    private static List<String> ids(List<JobRequest> requests) {
        List<String> ids = new ArrayList<>();
        for (JobRequest request : requests) {
            ids.add(request.getObjectId());
        }
        return ids;
    }

    /** Room refuses database work on the main thread, so writes go to a worker as in the app. */
    private static void inBackground(Runnable work) throws Exception {
        // get() blocks the test thread until the work has finished and rethrows any failure
        // wrapped in an ExecutionException.
        Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Observes until Room's query executor has posted the first value. */
    private static <T> T await(LiveData<T> live) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        Observer<T> observer = value::set;
        live.observeForever(observer);
        // Polls at most 500 times at 10 ms, about five seconds plus looper time; idling the main
        // looper delivers the values Room posts, so the observer can see them.
        for (int i = 0; i < 500 && value.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The observer is detached before the assertion so that it is removed even when no value
        // arrived.
        live.removeObserver(observer);
        // A query whose only value is null also fails here, because null counts as not yet
        // delivered.
        assertNotNull("no value from " + live, value.get());
        return value.get();
    }
}
