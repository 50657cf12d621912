// Stand-in for parse-livequery-android's ParseLiveQueryClient (not served): speaks parse-server's
// LiveQuery websocket protocol through OkHttp (connect with the app's keys and session, subscribe
// with each query's class and where clause, unsubscribe by request id) and hands create/enter/update/leave/delete events to
// the subscriptions on the main thread. A dropped connection is opened again by the next subscribe.
package com.parse.livequery;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.parse.LiveQueryHelper;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class ParseLiveQueryClient {

    private static final String TAG = "ParseLiveQueryClient";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static class Factory {
        public static ParseLiveQueryClient getClient(URI uri) {
            return new ParseLiveQueryClient(uri);
        }
    }

    private final URI uri;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, SubscriptionHandling<?>> subscriptions = new HashMap<>();
    private int nextRequestId = 1;
    private WebSocket webSocket;
    private boolean connected;

    private ParseLiveQueryClient(URI uri) {
        this.uri = uri;
    }

    public <T extends ParseObject> SubscriptionHandling<T> subscribe(ParseQuery<T> query) {
        JSONObject subscriptionQuery;
        try {
            subscriptionQuery = LiveQueryHelper.subscriptionQuery(query);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        synchronized (this) {
            SubscriptionHandling<T> handling = new SubscriptionHandling<>(query, subscriptionQuery, nextRequestId++);
            subscriptions.put(handling.requestId, handling);
            if (webSocket == null) {
                webSocket = CLIENT.newWebSocket(new Request.Builder().url(uri.toString()).build(), new Listener());
            } else if (connected) {
                sendSubscribe(handling);
            }
            return handling;
        }
    }

    public <T extends ParseObject> void unsubscribe(ParseQuery<T> query, SubscriptionHandling<T> handling) {
        synchronized (this) {
            if (subscriptions.remove(handling.requestId) == null || !connected) {
                return;
            }
            try {
                webSocket.send(new JSONObject().put("op", "unsubscribe").put("requestId", handling.requestId).toString());
            } catch (JSONException e) {
                Log.w(TAG, "unsubscribe", e);
            }
        }
    }

    private void sendSubscribe(SubscriptionHandling<?> handling) {
        try {
            JSONObject message = new JSONObject()
                    .put("op", "subscribe")
                    .put("requestId", handling.requestId)
                    .put("query", handling.subscriptionQuery);
            putSessionToken(message);
            webSocket.send(message.toString());
        } catch (JSONException e) {
            Log.w(TAG, "subscribe", e);
        }
    }

    private static void putSessionToken(JSONObject message) throws JSONException {
        ParseUser user = ParseUser.getCurrentUser();
        if (user != null && user.getSessionToken() != null) {
            message.put("sessionToken", user.getSessionToken());
        }
    }

    private void onServerMessage(JSONObject message) throws JSONException {
        String op = message.getString("op");
        switch (op) {
            case "connected":
                synchronized (this) {
                    connected = true;
                    for (SubscriptionHandling<?> handling : subscriptions.values()) {
                        sendSubscribe(handling);
                    }
                }
                break;
            case "create":
            case "enter":
            case "update":
            case "leave":
            case "delete":
                SubscriptionHandling<?> handling;
                synchronized (this) {
                    handling = subscriptions.get(message.getInt("requestId"));
                }
                if (handling != null) {
                    deliver(handling, SubscriptionHandling.Event.valueOf(op.toUpperCase(Locale.ROOT)), message.getJSONObject("object"));
                }
                break;
            // Errors are only logged; the library also passes them to the subscription's error
            // callbacks and the client's registered listeners.
            case "error":
                Log.w(TAG, message.optInt("code") + ": " + message.optString("error"));
                break;
            // Replies such as subscribed and unsubscribed end here unheard; the library passes
            // them to the subscription's subscribe and unsubscribe callbacks.
            default:
                break;
        }
    }

    private <T extends ParseObject> void deliver(SubscriptionHandling<T> handling, SubscriptionHandling.Event event, JSONObject json) throws JSONException {
        T object = LiveQueryHelper.objectFromJSON(json, handling.subscriptionQuery.getString("className"));
        mainHandler.post(() -> handling.deliver(event, object));
    }

    private synchronized void onClosed(WebSocket socket) {
        if (webSocket == socket) {
            webSocket = null;
            connected = false;
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            try {
                JSONObject connect = new JSONObject()
                        .put("op", "connect")
                        .put("applicationId", LiveQueryHelper.applicationId());
                String clientKey = LiveQueryHelper.clientKey();
                if (clientKey != null) {
                    connect.put("clientKey", clientKey);
                }
                putSessionToken(connect);
                socket.send(connect.toString());
            } catch (JSONException e) {
                Log.w(TAG, "connect", e);
            }
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            try {
                onServerMessage(new JSONObject(text));
            } catch (JSONException e) {
                Log.w(TAG, "message " + text, e);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(code, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            ParseLiveQueryClient.this.onClosed(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            // A failure is only logged; the library also reports socket errors and disconnects to
            // listeners added by registerListener, which this stub lacks.
            Log.w(TAG, "connection to " + uri + " failed", t);
            ParseLiveQueryClient.this.onClosed(socket);
        }
    }
}
