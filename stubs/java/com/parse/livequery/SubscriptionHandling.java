// Stand-in for parse-livequery-android's SubscriptionHandling (not served): one subscription of a
// ParseLiveQueryClient, handing its events to the callback last set.
package com.parse.livequery;

import com.parse.ParseObject;
import com.parse.ParseQuery;

import org.json.JSONObject;

public class SubscriptionHandling<T extends ParseObject> {

    public enum Event {
        CREATE, ENTER, UPDATE, LEAVE, DELETE
    }

    public interface HandleEventsCallback<T extends ParseObject> {
        void onEvents(ParseQuery<T> query, Event event, T object);
    }

    final ParseQuery<T> query;
    final JSONObject subscriptionQuery;
    final int requestId;
    private volatile HandleEventsCallback<T> callback;

    SubscriptionHandling(ParseQuery<T> query, JSONObject subscriptionQuery, int requestId) {
        this.query = query;
        this.subscriptionQuery = subscriptionQuery;
        this.requestId = requestId;
    }

    /**
     * Replaces the earlier callback; the library's handleEvents adds to a list, so every callback
     * set is told.
     */
    public void handleEvents(HandleEventsCallback<T> callback) {
        this.callback = callback;
    }

    void deliver(Event event, T object) {
        HandleEventsCallback<T> current = callback;
        if (current != null) {
            current.onEvents(query, event, object);
        }
    }
}
