package com.obrilix.properlyv2.model.datalayer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.obrilix.properlyv2.classes.App;
import com.obrilix.properlyv2.classes.misc.CheckNetwork;
import com.obrilix.properlyv2.classes.misc.ErrorMessageHandler;
import com.obrilix.properlyv2.classes.misc.StringParserOBJ;
import com.obrilix.properlyv2.classes.misc.datetimeselection.DateTimeFormatHandler;
import com.obrilix.properlyv2.model.Event;
import com.obrilix.properlyv2.model.EventParse;
import com.obrilix.properlyv2.model.JobRequestParse;
import com.obrilix.properlyv2.model.ObserverData;
import com.obrilix.properlyv2.model.datalayer.sqllite.DBGetCallbackInterface;
import com.obrilix.properlyv2.owner.calendar.filter.filters.BookingsFilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterHelper;
import com.obrilix.properlyv2.owner.calendar.filter.filters.FilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.JobsFilterObject;
import com.obrilix.properlyv2.owner.calendar.filter.filters.TodoFilterObject;
import com.obrilix.properlyv2.parse.ParseConnector;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.livequery.ParseLiveQueryClient;
import com.parse.livequery.SubscriptionHandling;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Observers receive an ObserverData after each load, merge or filter change, so any screen that
 * shows these lists must register with this Observable.
 */
public class EventDataHandler extends Observable {

    /**
     * The four SORT_TYPE values are the keys of mHashMapLists and the type argument of
     * getSortedEvents.
     */
    public static final int SORT_TYPE_TODO = 0;
    public static final int SORT_TYPE_WATCH = 1;
    public static final int SORT_TYPE_CALENDAR = 2;
    public static final int SORT_TYPE_HISTORY = 3;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, which still fits in int arithmetic before it is widened
     * to long.
     */
    private static long TWENTYFOUR_HRS_IN_MS = 1000 * 60 * 60 * 24;
    /**
     * 86,400,000 * 1.5 = 129,600,000 ms, which is 36 hours.
     */
    private static long THIRTYSIX_HRS_IN_MS = (long) (TWENTYFOUR_HRS_IN_MS * 1.5);
    /**
     * isHistory falls back to this window when the day number can't be compared: an event that
     * started more than 36 hours ago counts as history.
     */
    public static long HISTORY_OFFSET = THIRTYSIX_HRS_IN_MS;
    /**
     * 2 * 86,400,000 = 172,800,000 ms, which is 48 hours. Both the initial calendar load and the
     * first history page start this far before the current time.
     */
    public static long HISTORY_OFFSET_INITIAL = TWENTYFOUR_HRS_IN_MS * 2;

    /**
     * The single instance, created lazily by getInstance and reused until the process ends. reset
     * empties it but does not replace it.
     */
    private static EventDataHandler mInstance;

    /**
     * Holds the merge threads waiting to run. The head of the queue is the thread that is running,
     * and it is removed only when it calls nextThread(this).
     */
    private Queue<Thread> threadQueue = new ConcurrentLinkedQueue<>();

    private long SEVEN_DAYS_IN_MS = TWENTYFOUR_HRS_IN_MS * 7;
    private long FIFTEEN_MINUTES_IN_MS = 1000 * 60 * 15;

    /**
     * Holds the events that are not history. It is final because every merge thread synchronizes
     * on it, so the lock object never changes even when the other lists are replaced.
     */
    final List<Event> eventList = new ArrayList<>();
    private List<Event> todoList = new ArrayList<>();
    private List<Event> watchList = new ArrayList<>();
    private List<Event> calendarList = new ArrayList<>();
    /**
     * Holds past events, kept sorted newest first by sort(historyList, false).
     */
    List<Event> historyList = new ArrayList<>();
    /**
     * Index of the next local history page to read. It advances only when a page returned rows.
     */
    private int historyPage = 0;
    /**
     * Set once the backend reports no further history page, or returns an empty one. After that,
     * loadHistoryEventList does nothing.
     */
    boolean isHistoryComplete = false;
    /**
     * False until the first backend history request. It decides whether loadHistoryEventList goes
     * to the backend or to local pages.
     */
    private boolean hasStartedLoadingHistory = false;

    private static final String EVENTS_DATE = "events_date";
    private static final String EVENTS_REMINDER_NAMES = "events_reminder_names";

    /**
     * Page index sent to both calendarLoadInitial and calendarLoadUpdates. It is reset to 0 when
     * the server answers with nextPage -1.
     */
    int backendPage = 0;
    /**
     * Time from which calendarLoadUpdates fetches changes. Epoch 0 means no sync has happened yet,
     * which routes loadBackendEventList to initialSetup.
     */
    private Date eventDateSync;
    /**
     * Oldest point reached in history. Epoch 0 means history loading has not started.
     */
    Date historyDateSync;
    SharedPreferences sharedPreferences;
    /**
     * Start of the window for the initial load, fixed on the first page so that later pages use
     * the same window unless the server returns a nextTime.
     */
    Date initialStartTime = null;
    private ArrayList<String> mReminderNames = new ArrayList<>();

    boolean init = false;  //Have we completed the initial load
    boolean loadingBackend = false;
    boolean loadingHistoryBackend = false;
    int historyBackendPage = 0;
    boolean loadingHistory = false;

    /**
     * Non-null while a live query subscription is active. getInstance checks it to decide whether
     * to subscribe again.
     */
    SubscriptionHandling<EventParse> subscriptionHandling;
    private ParseQuery<EventParse> liveQuery;

    private static final String MAIN_FILTER = "mainFilterKey_Events";
    /**
     * Maps a filter key (a property id, or MAIN_FILTER for all events) to that view's filter
     * objects, which are keyed by filter type such as "date" or "jobs".
     */
    private HashMap<String, HashMap<String, FilterObject>> mFilterMap;
    /**
     * Cached result of applying mFilterMap, under the same keys. It is rebuilt by filter and
     * refreshFilteredLists.
     */
    private HashMap<String, ArrayList<Event>> mFilteredListsMap;
    /**
     * Maps each SORT_TYPE to a map from property id to that property's events of that type.
     */
    HashMap<Integer, HashMap<String, ArrayList<Event>>> mHashMapLists;


    /**
     * Bound to the main looper, so the observer notifications that merge threads post run on the
     * main thread.
     */
    Handler handler;

    /**
     * Creates the instance on first use, loads the sync date and reminder names from the
     * "settings" preferences, and creates an empty bucket map for each of the four sort types. On
     * every call, it also starts the live query if no subscription exists and a user is logged in,
     * which lets a call after reset or login subscribe again.
     */
    protected static EventDataHandler getInstance() {
        if (mInstance == null) {
            mInstance = new EventDataHandler();
            mInstance.handler = new Handler(Looper.getMainLooper());
            mInstance.sharedPreferences = App.getMainContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
            mInstance.updateDates();
            mInstance.loadReminderNames();
            mInstance.mHashMapLists = new HashMap<>();
            mInstance.mHashMapLists.put(SORT_TYPE_TODO, new HashMap<>());
            mInstance.mHashMapLists.put(SORT_TYPE_WATCH, new HashMap<>());
            mInstance.mHashMapLists.put(SORT_TYPE_CALENDAR, new HashMap<>());
            mInstance.mHashMapLists.put(SORT_TYPE_HISTORY, new HashMap<>());
            mInstance.mFilterMap = new HashMap<>();
            mInstance.mFilteredListsMap = new HashMap<>();
            mInstance.historyPage = 0;
        }

        if (mInstance.subscriptionHandling == null && UserRepository.Companion.getInstance().getUser() != null) mInstance.eventLiverQuery();

        return mInstance;
    }

    /**
     * Returns the instance to its freshly created state and cancels the live query. The next
     * getInstance call subscribes again if a user is present. Because updateDates reads the stored
     * date again, a date already saved in preferences survives the reset.
     */
    protected void reset() {
        stopLiveQuery();
        eventDateSync = null;
        historyDateSync = null;
        eventList.clear();
        todoList = new ArrayList<>();
        watchList = new ArrayList<>();
        calendarList = new ArrayList<>();
        historyList = new ArrayList<>();
        mInstance.mHashMapLists = new HashMap<>();
        mInstance.mHashMapLists.put(SORT_TYPE_TODO, new HashMap<>());
        mInstance.mHashMapLists.put(SORT_TYPE_WATCH, new HashMap<>());
        mInstance.mHashMapLists.put(SORT_TYPE_CALENDAR, new HashMap<>());
        mInstance.mHashMapLists.put(SORT_TYPE_HISTORY, new HashMap<>());
        mInstance.mFilterMap = new HashMap<>();
        mInstance.mFilteredListsMap = new HashMap<>();
        historyPage = 0;
        isHistoryComplete = false;
        hasStartedLoadingHistory = false;
        backendPage = 0;
        initialStartTime = null;
        loadingBackend = false;
        loadingHistoryBackend = false;
        historyBackendPage = 0;
        loadingHistory = false;
        updateDates();
        loadReminderNames();
    }

    /**
     * Reads the stored sync date. When none is stored, it saves epoch 0, which makes the next
     * backend load a full initial setup.
     */
    private void updateDates() {
        String date = sharedPreferences.getString(EVENTS_DATE, "");

        //Initialize date
        if (date.length() == 0) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            eventDateSync = new Date(0);
            editor.putString(EVENTS_DATE, StringParserOBJ.objectToString(eventDateSync));
            editor.apply();
        } else {
            // The stored string is turned back into a Date by StringParserOBJ, the same helper
            // that wrote it.
            eventDateSync = (Date) StringParserOBJ.stringToObject(date);
        }

        //Initialize date
        if (historyDateSync == null) {
            // historyDateSync is only set if it is null, so an earlier history position is kept.
            // reset nulls it first.
            historyDateSync = new Date(0);
        }
    }

    /**
     * Leaves the current list unchanged when nothing is stored. Names come back in the set's
     * iteration order, not the order in which they were saved.
     */
    private void loadReminderNames() {
        Set<String> reminderNamesSet = sharedPreferences.getStringSet(EVENTS_REMINDER_NAMES, null);
        if(reminderNamesSet != null) {
            mReminderNames = new ArrayList<>(reminderNamesSet);
        }
    }

    /**
     * Public entry point for loading events. The first call reads cached events from the local
     * database before going to the backend, and later calls go straight to the backend. Without a
     * network connection, observers are told the load ended, with no server request.
     */
    void loadEventList() {

        if (!init) {
            DataHandler.getInstance().getDbWrapper().findEventsInBackground(new DBGetCallbackInterface() {
                @Override
                public void done(List data, Exception e) {
                    if (e == null) {
                        // init is only set inside this callback, so two calls made before it runs
                        // would both query the database. This second check stops the results from
                        // being merged twice.
                        if (!init) {  //make sure this is only activated once

                            processEvents(data);
                            init = true;
                        }
                    }

                    if (CheckNetwork.checkInternet(App.getMainContext())) {
                        // loadingBackend stops a second paging chain from starting while one is
                        // already running.
                        if (!loadingBackend) loadBackendEventList();
                    } else {
                        setChanged();
                        notifyObservers(new ObserverData(true, true, eventList.size()));
                    }
                }
            });
        } else {
            if (CheckNetwork.checkInternet(App.getMainContext())) {
                if (!loadingBackend) loadBackendEventList();
            } else {
                setChanged();
                notifyObservers(new ObserverData(true, true));
            }
        }
    }


    /**
     * Splits locally cached events into eventList or historyList with isHistory, then rebuilds the
     * sorted views. The work runs on the serial queue while holding eventList, so it cannot
     * interleave with a backend merge.
     */
    private void processEvents(final List<Event> data) {
        addThreadToQueue(new Thread() {
            @Override
            public void run() {
                synchronized (eventList) {
                    //Load Data into list
                    for (Event event : data) {
                        if (isHistory(event)) {
                            historyList.add(event);
                            if(!mHashMapLists.get(SORT_TYPE_HISTORY).containsKey(event.getPropertyId())) {
                                mHashMapLists.get(SORT_TYPE_HISTORY).put(event.getPropertyId(), new ArrayList<>());
                            }
                            mHashMapLists.get(SORT_TYPE_HISTORY).get(event.getPropertyId()).add(event);
                        } else {
                            eventList.add(event);
                        }
                    }
                    sortEvents();

                    handler.post(() -> {
                        setChanged();
                        notifyObservers(new ObserverData(false, true, eventList.size()));
                    });

                    // Each queued thread must finish by calling nextThread(this), which removes it
                    // from the queue and starts the next one. Without this call, the queue would
                    // stall.
                    nextThread(this);
                }
            }
        });
    }

    /**
     * A positive sync date means a full load has already completed, so only changes are fetched.
     * Otherwise the initial window is loaded.
     */
    private void loadBackendEventList() {
        if (eventDateSync != null && eventDateSync.getTime() > 0) {
            loadUpdatedEvents();
        } else {
            initialSetup();
        }
    }

    /**
     * Subscribes to events whose ownerRole is one of the user's act-as roles. Every create, update
     * or delete the server reports starts an update load, unless a load is already running.
     */
    private void eventLiverQuery() {
        ParseLiveQueryClient parseLiveQueryClient = ParseConnector.getLiveQueryClient();
        if (parseLiveQueryClient != null && UserRepository.Companion.getInstance().getUser() != null) {
            ParseQuery<EventParse> query = ParseQuery.getQuery(EventParse.class);
            query.whereContainedIn("ownerRole", UserRepository.Companion.getInstance().getUser().getActAsRole());
            subscriptionHandling = parseLiveQueryClient.subscribe(query);
            liveQuery = query;
            subscriptionHandling.handleEvents((query1, object, type) -> {
                if (!loadingBackend) {
                    loadBackendEventList();
                }
            });
        }
    }

    /**
     * The subscription is cancelled here, and its handler is also swapped for a no-op so any
     * incoming events are ignored.
     */
    private void stopLiveQuery() {
        if (subscriptionHandling != null) {
            subscriptionHandling.handleEvents((query, object, type) -> {
                //REPLACE LISTENER
            });
            ParseLiveQueryClient parseLiveQueryClient = ParseConnector.getLiveQueryClient();
            if (parseLiveQueryClient != null && liveQuery != null) {
                parseLiveQueryClient.unsubscribe(liveQuery, subscriptionHandling);
            }
        }
        // The fields are cleared even when no client was available to unsubscribe, so that
        // getInstance will try to subscribe again.
        subscriptionHandling = null;
        liveQuery = null;
    }

    /**
     * Fetches one page of changes made since eventDateSync. The response may contain "events",
     * "nextTime" and "nextPage". Any nextPage other than -1 calls loadBackendEventList again for
     * the next page, so the whole chain stays behind one loadingBackend flag.
     */
    private void loadUpdatedEvents() {
        loadingBackend = true;
        HashMap<String, Object> params = new HashMap<>();

        params.put("nextTime", eventDateSync);
        params.put("page", backendPage);

        ParseCloud.callFunctionInBackground("calendarLoadUpdates", params, (stats, exception) -> {
            if (exception == null) {
                HashMap<String, Object> result = (HashMap<String, Object>) stats;

                if (result.containsKey("events") && result.get("events") != null) {
                    List<EventParse> data = (List<EventParse>) result.get("events");
                    // processBackendEvents only queues the merge, so the sync date below is
                    // updated before these events are actually merged.
                    processBackendEvents(data);
                }

                if (result.containsKey("nextTime") && result.get("nextTime") != null && result.get("nextTime") instanceof Date) {
                    eventDateSync = (Date) result.get("nextTime");
                }

                int nextPage = (int) result.get("nextPage");

                // For example, nextPage 2 stores page 2 and requests it at once, while nextPage -1
                // ends the chain and resets the page to 0.
                if (nextPage > -1) {
                    backendPage = (int) result.get("nextPage");
                    loadBackendEventList();
                } else {
                    backendPage = 0;
                    loadingBackend = false;
                }

            } else {
                // On failure, the flag is cleared so the next trigger can retry from the same sync
                // date and page.
                ErrorMessageHandler.toastErrorMessage(exception.getMessage());
                loadingBackend = false;
                setChanged();
                notifyObservers(new ObserverData(true, true));
            }
        });
    }

    /**
     * Loads every event from 48 hours before the first call onward, page by page. When the last
     * page arrives, it switches to incremental updates.
     */
    private void initialSetup() {
        loadingBackend = true;

        long searchTime = new Date().getTime() - HISTORY_OFFSET_INITIAL;

        if (initialStartTime == null) {
            initialStartTime = new Date(searchTime);
        }

        HashMap<String, Object> params = new HashMap<>();

        params.put("nextTime", initialStartTime);
        params.put("page", backendPage);

        ParseCloud.callFunctionInBackground("calendarLoadInitial", params, (stats, exception) -> {
            if (exception == null) {

                HashMap<String, Object> result = (HashMap<String, Object>) stats;

                if (result.containsKey("events") && result.get("events") != null) {
                    List<EventParse> data = (List<EventParse>) result.get("events");
                    processBackendEvents(data);
                }

                int nextPage = (int) result.get("nextPage");

                if (nextPage > -1) {
                    backendPage = (int) result.get("nextPage");
                    if (result.containsKey("nextTime") && result.get("nextTime") != null && result.get("nextTime") instanceof Date) {
                        initialStartTime = (Date) result.get("nextTime");
                    }
                } else {
                    backendPage = 0;

                    loadingBackend = false;

                    // Setting the sync date 15 minutes back makes it positive, so the
                    // loadBackendEventList call below runs loadUpdatedEvents. For example, if
                    // setup ends at 12:00, the follow-up request asks for changes since 11:45,
                    // which covers edits made while the pages were loading.
                    eventDateSync = new Date(new Date().getTime() - FIFTEEN_MINUTES_IN_MS);
                }
                // This call runs after both outcomes: it continues the initial paging when more
                // pages remain, or starts the first update fetch when paging has finished.
                loadBackendEventList();
            } else {
                ErrorMessageHandler.toastErrorMessage(exception.getMessage());
                loadingBackend = false;
                setChanged();
                notifyObservers(new ObserverData(true, true));
            }
        });
    }

    /**
     * Requests one page of history from the server, going back from historyDateSync, and merges it
     * on the serial queue. hasStartedLoadingHistory is set even when a request is already running,
     * so later loadHistoryEventList calls read local pages instead.
     */
    private void loadHistoryBackendEventList() {
        hasStartedLoadingHistory = true;
        if (!loadingHistoryBackend) {

            //Start from the initial history offset when no history date has been synced yet
            if (historyDateSync.getTime() == 0) {
                // This gives the first history request the same 48-hour boundary that initialSetup
                // uses as its start.
                long searchTime = new Date().getTime() - HISTORY_OFFSET_INITIAL;
                historyDateSync = new Date(searchTime);
            }

            loadingHistoryBackend = true;
            HashMap<String, Object> params = new HashMap<>();

            params.put("nextTime", historyDateSync);
            params.put("page", historyBackendPage);

            ParseCloud.callFunctionInBackground("calendarLoadHistory", params, (HashMap<String, Object> result, ParseException exception) -> {
                if (exception == null) {
                    addThreadToQueue(new Thread() {
                        @Override
                        public void run() {
                            synchronized (eventList) {
                                // The callback reads "events" with no null check, so the server is
                                // expected to always include that key.
                                List<EventParse> events = (List<EventParse>) result.get("events");

                                if (events.size() > 0) {
                                    List<EventParse> data = events;
                                    ArrayList<Event> list = new ArrayList<>();

                                    for (EventParse eventParse : data) {
                                        Event event = new Event(eventParse);
                                        // Only events that isHistory still accepts are merged.
                                        // Events that are no longer history are skipped and are
                                        // not pinned locally.
                                        if (isHistory(event)) {
                                            list.add(event);

                                            // indexOf relies on Event equality, so an event
                                            // already present is replaced in place rather than
                                            // added twice. The same applies to the property bucket
                                            // below.
                                            int index = historyList.indexOf(event);
                                            if (index != -1) {
                                                historyList.set(index, event);
                                            } else {
                                                historyList.add(event);
                                            }

                                            if(!mHashMapLists.get(SORT_TYPE_HISTORY).containsKey(event.getPropertyId())) {
                                                mHashMapLists.get(SORT_TYPE_HISTORY).put(event.getPropertyId(), new ArrayList<>());
                                            }
                                            ArrayList<Event> bucket = mHashMapLists.get(SORT_TYPE_HISTORY).get(event.getPropertyId());
                                            int bucketIndex = bucket.indexOf(event);
                                            if (bucketIndex != -1) {
                                                bucket.set(bucketIndex, event);
                                            } else {
                                                bucket.add(event);
                                            }

                                            // historyDateSync tracks the earliest start time seen,
                                            // but the server's nextTime, when present, overrides
                                            // it below.
                                            if (event.getStartTime().before(historyDateSync))
                                                historyDateSync = event.getStartTime();
                                        }
                                    }

                                    // This sorts newest first; see sort for how ties are broken.
                                    sort(historyList, false);

                                    int nextPage = (int) result.get("nextPage");

                                    if (nextPage > -1) {
                                        historyBackendPage = (int) result.get("nextPage");
                                    } else {
                                        isHistoryComplete = true;
                                        historyBackendPage = 0;
                                    }

                                    if (result.containsKey("nextTime") && result.get("nextTime") != null && result.get("nextTime") instanceof Date) {
                                        historyDateSync = (Date) result.get("nextTime");
                                    }

                                    // Only the history events accepted above are saved to the
                                    // local database, so later local history pages can find them.
                                    DataHandler.getInstance().getDbWrapper().pinAllEventsInBackground(list, e -> {

                                        Log.i("Contact DateSync", historyDateSync.toString());
                                    });
                                } else {
                                    // An empty page ends backend history paging, just as nextPage
                                    // -1 does.
                                    isHistoryComplete = true;
                                }

                                handler.post(() -> {
                                    setChanged();
                                    notifyObservers(new ObserverData(true, true, events.size()));
                                });

                                nextThread(this);
                            }
                        }
                    });

                } else {
                    setChanged();
                    notifyObservers(new ObserverData(true, false, 0));
                    ErrorMessageHandler.toastErrorMessage(exception.getMessage());
                }

                loadingHistoryBackend = false;
            });
        }
    }

    /**
     * Loads the next page of history. The first call goes to the backend, and later calls read
     * local pages of the database, falling back to the backend when the local pages run out.
     * loadingHistory stops overlapping local reads, and isHistoryComplete stops all further
     * loading.
     */
    void loadHistoryEventList() {
        if (!loadingHistory && !isHistoryComplete) {
            if (!hasStartedLoadingHistory) { //Backend history loading has not started yet

                loadHistoryBackendEventList();

            } else { //Load history items from data layer

                loadingHistory = true;
                DataHandler.getInstance().getDbWrapper().findHistoryEventsInBackground(historyPage, new DBGetCallbackInterface() {
                    @Override
                    public void done(List data, Exception e) {

                        if (e == null) {
                            Thread eventListThread = new Thread() {
                                @Override
                                public void run() {
                                    synchronized (eventList) {
                                        if (data.size() > 0) {
                                            //Load Data into list
                                            for (Object event : data) {
                                                // Local rows are already Event objects, unlike the
                                                // EventParse objects that the backend returns.
                                                Event value = (Event) event;
                                                Log.d("Events", value.isProMarketPlaceJob() + "");
                                                if (isHistory(value)) {
                                                    int index = historyList.indexOf(value);
                                                    if (index != -1) {
                                                        historyList.set(index, value);
                                                    } else {
                                                        historyList.add(value);
                                                    }


                                                    if(!mHashMapLists.get(SORT_TYPE_HISTORY).containsKey(value.getPropertyId())) {
                                                        mHashMapLists.get(SORT_TYPE_HISTORY).put(value.getPropertyId(), new ArrayList<>());
                                                    }
                                                    ArrayList<Event> bucket = mHashMapLists.get(SORT_TYPE_HISTORY).get(value.getPropertyId());
                                                    int bucketIndex = bucket.indexOf(value);
                                                    if (bucketIndex != -1) {
                                                        bucket.set(bucketIndex, value);
                                                    } else {
                                                        bucket.add(value);
                                                    }

                                                    if (value.getStartTime().before(historyDateSync))
                                                        historyDateSync = value.getStartTime();
                                                }
                                            }

                                            sort(historyList, false);
                                        }

                                        // A full page of 20 means more local rows may follow. For
                                        // example, 20 rows move historyPage from 3 to 4 with no
                                        // backend call; 7 rows move it to 4 and also request the
                                        // next backend page; 0 rows leave it at 3 and request the
                                        // backend page.
                                        if (data.size() == 20) {
                                            historyPage++;
                                        } else {
                                            if (data.size() > 0) {
                                                historyPage++;
                                            }
                                            loadHistoryBackendEventList();
                                        }

                                        //Update the history list
                                        handler.post(() -> {
                                            setChanged();
                                            notifyObservers(new ObserverData(true, true, historyList.size()));
                                            // The flag is cleared only after observers have been
                                            // told, on the main thread, so a list that reacts to
                                            // the notice cannot start a second read while one is
                                            // still pending.
                                            loadingHistory = false;
                                        });

                                        nextThread(this);
                                    }
                                }
                            };

                            addThreadToQueue(eventListThread);
                        } else {
                            // On a database error, the flag is cleared at once and observers are
                            // told that nothing was loaded.
                            loadingHistory = false;
                            setChanged();
                            notifyObservers(new ObserverData(true, false, 0));
                        }
                    }
                });

                if (isHistoryComplete) {
                    setChanged();
                    notifyObservers(new ObserverData(true, false, 0));
                }
            }
        }
    }

    /**
     * Merges server events into the in-memory lists, saves them to the local database, and
     * persists the sync date. Each event is matched by Event equality: a known current event is
     * replaced or removed, a known history event is replaced or removed in both historyList and
     * its property bucket, and an unknown event that is not deleted goes to history or to current
     * according to isHistory. needsUpdate records whether anything new was added.
     */
    private void processBackendEvents(final List<EventParse> data) {
        addThreadToQueue(new Thread() {
            @Override
            public void run() {
                synchronized (eventList) {
                    boolean needsUpdate = false;

                    ArrayList<Event> list = new ArrayList<>();
                    for (EventParse eventParse : data) {
                        Event event = new Event(eventParse);

                        // Every received event is pinned, including deleted ones, so the local
                        // copy takes on the server's state.
                        list.add(event);

                        int index = eventList.indexOf(event);
                        int index2 = historyList.indexOf(event);

                        if (index != -1) {

                            if (event.isDeleted()) {
                                eventList.remove(index);
                            } else {
                                eventList.set(index, event);
                            }

                        } else if (index2 != -1) {
                            if (event.isDeleted()) {
                                historyList.remove(index2);
                                mHashMapLists.get(SORT_TYPE_HISTORY).get(event.getPropertyId()).remove(event);
                            } else {
                                historyList.set(index2, event);

                                if(mHashMapLists.get(SORT_TYPE_HISTORY).get(event.getPropertyId()) != null) {
                                    ArrayList<Event> bucket = mHashMapLists.get(SORT_TYPE_HISTORY).get(event.getPropertyId());
                                    int bucketIndex = bucket.indexOf(event);
                                    if (bucketIndex != -1) {
                                        bucket.set(bucketIndex, event);
                                    } else {
                                        bucket.add(event);
                                    }
                                } else {
                                    if(!mHashMapLists.get(SORT_TYPE_HISTORY).containsKey(event.getPropertyId())) {
                                        mHashMapLists.get(SORT_TYPE_HISTORY).put(event.getPropertyId(), new ArrayList<>());
                                    }
                                    // The event was in historyList but its property had no bucket,
                                    // so a bucket is created for it.
                                    mHashMapLists.get(SORT_TYPE_HISTORY).get(event.getPropertyId()).add(event);
                                    needsUpdate = true;
                                }
                            }

                        } else {
                            if (!event.isDeleted()) {
                                needsUpdate = true;

                                if (isHistory(event)) {
                                    historyList.add(event);

                                    if(!mHashMapLists.get(SORT_TYPE_HISTORY).containsKey(event.getPropertyId())) {
                                        mHashMapLists.get(SORT_TYPE_HISTORY).put(event.getPropertyId(), new ArrayList<>());
                                    }
                                    mHashMapLists.get(SORT_TYPE_HISTORY).get(event.getPropertyId()).add(event);

                                } else {
                                    eventList.add(event);
                                }
                            }
                        }

                        // Moves the sync date forward to the newest updatedAt received. This only
                        // happens once a sync date exists, so during the initial load, while the
                        // date is still epoch 0, it stays 0 until initialSetup sets it. For
                        // example, with the sync date at 11:45, an event updated at 11:52 moves it
                        // to 11:52.
                        if (eventDateSync != null && eventDateSync.getTime() != 0 && eventParse.getUpdatedAt().after(eventDateSync))
                            eventDateSync = eventParse.getUpdatedAt();

                    }

                    if (data.size() > 0 || needsUpdate) {
                        // Reminder names are recomputed from the current events only, and are also
                        // written to preferences.
                        setEventsReminderNames(FilterHelper.Companion.processForFiltering(eventList));
                    }

                    DataHandler.getInstance().getDbWrapper().pinAllEventsInBackground(list, e -> {
                        if (e == null) {
                            //Save the last date loaded
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The sync date is persisted only after the pin succeeds, so a failed
                            // local save leaves the stored date where it was, and those changes
                            // are fetched again after a restart.
                            editor.putString(EVENTS_DATE, StringParserOBJ.objectToString(eventDateSync));
                            editor.apply();

                            Log.i("Contact DateSync", eventDateSync.toString());
                        }
                    });

                    // Counts job requests whose actualEndTime is set, and stores the result as the
                    // jobs-done count. This runs after every merge, even an empty one.
                    ParseQuery<JobRequestParse> countQuery = JobRequestParse.getQuery()
                            .whereNotEqualTo("actualEndTime", null);

                    countQuery.countInBackground((count, e) -> {
                        if (e == null) {
                            DataHandler.getInstance().setJobsDoneCount(count);
                        }

                    });

                    if (data.size() > 0 || needsUpdate) {
                        sortEvents();
                    }

                    handler.post(() -> {
                        setChanged();
                        // The second argument is true only when the page contained events.
                        notifyObservers(new ObserverData(true, data.size() != 0, data.size()));
                    });

                    nextThread(this);
                }
            }
        });
    }

    private void sortEvents() {
        List<Event> todo = new ArrayList<>();
        List<Event> calendar = new ArrayList<>();
        List<Event> watch = new ArrayList<>();

        HashMap<Integer, HashMap<String, ArrayList<Event>>> sortedListsHashMap = new HashMap<>();
        // putAll copies only the outer map, so the inner per-property maps and lists are the same
        // objects as before. The clear below therefore empties the lists that getSortedEvents has
        // already handed out, before refilling them.
        sortedListsHashMap.putAll(mHashMapLists);

        clearHashMap(sortedListsHashMap);

        //Resort
        sort(eventList, true);

        List<Event> eventListCopy = new ArrayList<>();
        eventListCopy.addAll(eventList);

        List<Event> toRemove = new ArrayList<>();

        // Iterates over a copy because matching events are removed from eventList afterwards.
        for (Event event : eventListCopy) {
            if (isHistory(event)) {
                toRemove.add(event);
                historyList.add(event);

                if(!sortedListsHashMap.get(SORT_TYPE_HISTORY).containsKey(event.getPropertyId())) {
                    sortedListsHashMap.get(SORT_TYPE_HISTORY).put(event.getPropertyId(), new ArrayList<>());
                }
                sortedListsHashMap.get(SORT_TYPE_HISTORY).get(event.getPropertyId()).add(event);

            } else {
                if (event.needsCTA()) {
                    todo.add(event);

                    if(!sortedListsHashMap.get(SORT_TYPE_TODO).containsKey(event.getPropertyId())) {
                        sortedListsHashMap.get(SORT_TYPE_TODO).put(event.getPropertyId(), new ArrayList<>());
                    }
                    sortedListsHashMap.get(SORT_TYPE_TODO).get(event.getPropertyId()).add(event);
                }

                if (event.getStatus() == 1) {
                    watch.add(event);

                    if(!sortedListsHashMap.get(SORT_TYPE_WATCH).containsKey(event.getPropertyId())) {
                        sortedListsHashMap.get(SORT_TYPE_WATCH).put(event.getPropertyId(), new ArrayList<>());
                    }
                    sortedListsHashMap.get(SORT_TYPE_WATCH).get(event.getPropertyId()).add(event);
                }

                calendar.add(event);

                if(!sortedListsHashMap.get(SORT_TYPE_CALENDAR).containsKey(event.getPropertyId())) {
                    sortedListsHashMap.get(SORT_TYPE_CALENDAR).put(event.getPropertyId(), new ArrayList<>());
                }
                sortedListsHashMap.get(SORT_TYPE_CALENDAR).get(event.getPropertyId()).add(event);
            }
        }

        eventList.removeAll(toRemove);
        watchList = watch;
        todoList = todo;
        calendarList = calendar;
        mHashMapLists = sortedListsHashMap;

        sort(historyList, false);
        // Runs last, so that the filters see the new eventList and calendar buckets.
        refreshFilteredLists();
    }

    private void refreshFilteredLists() {
        for (String key : new ArrayList<>(mFilterMap.keySet())) {
            List<Event> source = key.equals(MAIN_FILTER) ? eventList : mHashMapLists.get(SORT_TYPE_CALENDAR).get(key);
            ArrayList<Event> filteredList = new ArrayList<>();
            if (source != null) {
                for (Event event : source) {
                    if (filterEvent(key, event)) {
                        filteredList.add(event);
                    }
                }
            }
            mFilteredListsMap.put(key, filteredList);
        }
    }

    private void clearHashMap(HashMap<Integer, HashMap<String, ArrayList<Event>>> sortedListsHashMap) {
        for(int j = 0; j < 3; j++) {
            Iterator iterator = sortedListsHashMap.get(j).keySet().iterator();
            while(iterator.hasNext()){
                String key = (String) iterator.next();
                sortedListsHashMap.get(j).get(key).clear();
            }
        }
    }

    /**
     * Orders by day, then start time, then objectId. asc=true puts the earliest first and false
     * puts the latest first: for example, days 3 and 5 sort as 3, 5 ascending and as 5, 3
     * descending. The result is written back into the same list object, so callers that hold a
     * reference to the list see the new order.
     */
    final void sort(List<Event> calendarList, final boolean asc) {

        List<Event> temp = new ArrayList<>();
        temp.addAll(calendarList);

        Collections.sort(temp, (o1, o2) -> {

            if (o1.getDay() == o2.getDay()) {
                if (o1.getStartTime().equals(o2.getStartTime())) {
                    if (o1.getObjectId().compareTo(o2.getObjectId()) > 0) {
                        return asc ? 1 : -1;
                    } else {
                        return !asc ? 1 : -1;
                    }
                } else {
                    if (o1.getStartTime().compareTo(o2.getStartTime()) > 0) {
                        return asc ? 1 : -1;
                    } else {
                        return !asc ? 1 : -1;
                    }
                }
            } else {
                if (o1.getDay() > o2.getDay()) {
                    return asc ? 1 : -1;
                } else {
                    return !asc ? 1 : -1;
                }
            }
        });

        calendarList.clear();

        calendarList.addAll(temp);
    }

    public List<Event> getEventList() {
        return eventList;
    }

    /**
     * Returns the live internal list, not a copy, so callers must not modify it. A null propertyId
     * gives the whole list for that type, where the calendar type is replaced by the MAIN_FILTER
     * result when a main filter is set. With a propertyId, the result is that property's bucket,
     * or its filtered list for the calendar type. An unknown type or property gives a new empty
     * list.
     */
    public List<Event> getSortedEvents(int type, String propertyId) {

        //If the propertyId is null, we assume that we're after all the events for this role
        if (propertyId == null) {
            switch (type) {
                case SORT_TYPE_TODO:
                    return todoList;
                case SORT_TYPE_WATCH:
                    return watchList;
                case SORT_TYPE_CALENDAR:
                    if (mFilterMap.get(MAIN_FILTER) != null) {
                        return mFilteredListsMap.get(MAIN_FILTER);
                    }
                    return calendarList;
                case SORT_TYPE_HISTORY:
                    return historyList;
                default:
                    return new ArrayList<>();
            }
        }
        if (mHashMapLists.get(type) != null && mHashMapLists.get(type).get(propertyId) != null) {
            if (type == SORT_TYPE_CALENDAR && mFilterMap.containsKey(propertyId) && mFilteredListsMap.containsKey(propertyId) && mFilteredListsMap.get(propertyId) != null) {
                return mFilteredListsMap.get(propertyId);
            } else {
                return mHashMapLists.get(type).get(propertyId);
            }
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Linear search that checks current events before history. It returns null for a null id or
     * when nothing matches.
     */
    public Event getEventByEventId(String eventId) {
        if (eventId != null) {
            for (Event event : eventList) {
                if (event.getObjectId().equals(eventId)) {
                    return event;
                }
            }
            for (Event event : historyList) {
                if (event.getObjectId().equals(eventId)) {
                    return event;
                }
            }
        }
        return null;
    }

    /**
     * With isHistory true, only historyList is searched. With false, the one-argument search runs,
     * which also checks history.
     */
    public Event getEventByEventId(String eventId, boolean isHistory) {
        if (eventId == null) return null;
        if (!isHistory) {
            return getEventByEventId(eventId);

        } else {
            for (Event event : historyList) {
                if (event.getObjectId().equals(eventId)) {
                    return event;
                }
            }
            return null;
        }
    }

    public void clearList() {
        eventList.clear();
    }

    /**
     * The date is not written to preferences, but it makes the next loadBackendEventList run
     * initialSetup.
     */
    public void resetDate() {
        eventDateSync = new Date(0);
    }

    /**
     * Replaces the in-memory list and saves the names as a string set, which drops duplicates and
     * does not keep their order.
     */
    private void setEventsReminderNames(ArrayList<String> mEventsReminderNames) {
        this.mReminderNames = mEventsReminderNames;
        Set<String> reminderNamesSet = new HashSet<>();
        reminderNamesSet.addAll(mReminderNames);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(EVENTS_REMINDER_NAMES, reminderNamesSet);
        editor.apply();
    }

    public ArrayList<String> getEventsReminderNames() {
        return mReminderNames;
    }

    /**
     * A null or empty propertyId selects the main, all-events filter. The result is null when no
     * filter is set for that key.
     */
    public HashMap<String, FilterObject> getFilters(String propertyId) {
        String key;
        if(TextUtils.isEmpty(propertyId)) {
            key = MAIN_FILTER;
        } else {
            key = propertyId;
        }
        return mFilterMap.get(key);
    }

    /**
     * Passing a null map removes the filter for that key. Either way, the filtered list is
     * recomputed at once and observers are notified.
     */
    public void setFilters(String propertyId, HashMap<String, FilterObject> filterMap) {
        String key;
        if (TextUtils.isEmpty(propertyId)) {
            key = MAIN_FILTER;
        } else {
            key = propertyId;
        }

        if (filterMap == null) {
            mFilterMap.remove(key);
        } else {
            mFilterMap.put(key, filterMap);
        }

        filter(key);
    }

    /**
     * Filters a snapshot of the source: all current events for MAIN_FILTER, otherwise that
     * property's calendar bucket. An unknown property gives an empty result. The count sent to
     * observers is the filtered size, or the size of eventList when the filter was removed.
     */
    private void filter(String propertyId) {
        ArrayList<Event> eventList = new ArrayList<>();
        if (propertyId.equals(MAIN_FILTER)) {
            eventList = new ArrayList<>(this.eventList);
        } else if (mHashMapLists.get(SORT_TYPE_CALENDAR) != null && mHashMapLists.get(SORT_TYPE_CALENDAR).get(propertyId) != null) {
            eventList = new ArrayList<>(mHashMapLists.get(SORT_TYPE_CALENDAR).get(propertyId));
        }

        if (mFilterMap.get(propertyId) != null) {
            ArrayList<Event> filteredList = new ArrayList<>();

            for (Event event : eventList) {
                if (filterEvent(propertyId, event)) {
                    filteredList.add(event);
                }
            }
            mFilteredListsMap.put(propertyId, filteredList);
        } else {
            mFilteredListsMap.remove(propertyId);
        }

        setChanged();
        notifyObservers(new ObserverData(true, true, mFilteredListsMap.get(propertyId) != null ? mFilteredListsMap.get(propertyId).size() : this.eventList.size()));
    }

    private boolean filterEvent(String mainKey, Event event) {
        if (checkFilterObject(mainKey, "date", event) == 0) return false;
        if (checkFilterObject(mainKey, "properties", event) == 0) return false;

        if (checkFilterObject(mainKey, "jobs", event) == 1 && checkFilterObject(mainKey, "sp", event) == 1)
            return true;
        //Always let the todo items pass
        if (checkFilterObject(mainKey, "todo", event) == 1) return true;
        if (checkFilterObject(mainKey, "bookings", event) == 1) return true;

        return false;
    }

    private int checkFilterObject(String mainKey, String secKey, Event event) {
        HashMap<String, FilterObject> currentFilter = mFilterMap.get(mainKey);
        if (currentFilter != null) {
            if (!currentFilter.containsKey(secKey)) {
                boolean filter;
                //No filter of this type: match on the event's own type, other types let the event pass
                switch (secKey) {
                    case "todo":
                        filter = TodoFilterObject.isPurelyATodoEvent(event);
                        break;
                    case "jobs":
                        filter = JobsFilterObject.isAJobEvent(event);
                        break;
                    case "bookings":
                        filter = BookingsFilterObject.isABookingEvent(event);
                        break;
                    default:
                        filter = true;
                        break;
                }
                return filter ? 1 : 0;
            } else {
                return currentFilter.get(secKey).processEvent(event);
            }
        }
        return 0;
    }

    /**
     * If the queue was empty, the new thread becomes the head and is started at once. Otherwise it
     * waits for the threads ahead of it to call nextThread. Being synchronized on this keeps the
     * peek and add atomic with nextThread.
     */
    private synchronized void addThreadToQueue(Thread thread) {
        if (threadQueue.peek() == null) {
            threadQueue.add(thread);
            nextThread(null);
        } else {
            threadQueue.add(thread);
        }
    }

    /**
     * With a finished thread as the argument, it removes that thread when it is the head and
     * starts the new head. With null, it only starts the head, which is correct only while that
     * head has not been started yet. For example, with A running and B queued, nextThread(A)
     * removes A and starts B.
     */
    final synchronized void nextThread(Thread thread) {
        Thread initThread = threadQueue.peek();
        if (initThread != null) {
            if (thread != null && initThread == thread) {
                threadQueue.remove();
                initThread = threadQueue.peek();
            }

            if (initThread != null) {
                initThread.start();
            }
        }
    }

    /**
     * An event is history when its day is 0 or less, or when its day is earlier than yesterday's
     * day number formatted with the "date_to_int" format. For example, if yesterday's number is
     * 500, day 499 is history and day 500 is not.
     */
    final boolean isHistory(Event event) {
        if (event.getDay() <= 0) {
            return true;
        }
        try {
            Calendar tmpCal = Calendar.getInstance();
            tmpCal.add(Calendar.DATE, -1);
            int yesterdayNumber = Integer.parseInt(DateTimeFormatHandler.getDateTimeFormater("date_to_int").format(tmpCal.getTime()));
            return !(event.getDay() >= yesterdayNumber);
        } catch (Exception e) {
            // This path runs only if the date formatting or parsing throws. It then compares times
            // instead: a flexible request uses its end time, any other event uses its start time,
            // and a missing time counts as history. For example, an event that started 40 hours
            // ago is history, and one that started 30 hours ago is not.
            if (event.isFlexibleRequest()) {
                if (event.getEndTime() == null) {
                    return true;
                } else {
                    return !(event.getEndTime().getTime() > new Date().getTime() - HISTORY_OFFSET);
                }
            } else {
                if (event.getStartTime() == null) {
                    return true;
                } else {
                    return !(event.getStartTime().getTime() > new Date().getTime() - HISTORY_OFFSET);
                }
            }
        }
    }
}
