// Stand-in for Volley's RequestQueue (the served Volley lacks the constructors the app calls): sends
// each added request through OkHttp off the main thread and delivers the parsed answer or the error
// on the main thread.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class RequestQueue {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Sends the request at once, with no start() call and no response cache, unlike Volley's
     * queue.
     */
    public <T> Request<T> add(final Request<T> request) {
        final okhttp3.Request httpRequest;
        try {
            httpRequest = toHttpRequest(request);
        } catch (AuthFailureError e) {
            mainHandler.post(() -> request.deliverError(e));
            return request;
        } catch (RuntimeException e) {
            mainHandler.post(() -> request.deliverError(new VolleyError(e)));
            return request;
        }
        CLIENT.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> request.deliverError(new VolleyError(e)));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (ResponseBody body = response.body()) {
                    int code = response.code();
                    if (code == 401 || code == 403) {
                        throw new AuthFailureError("HTTP " + code);
                    }
                    // Other failed statuses become a plain VolleyError with only the status text,
                    // where Volley gives a ServerError or ClientError carrying the response.
                    if (!response.isSuccessful()) {
                        throw new VolleyError("HTTP " + code);
                    }
                    T parsed = request.parseResponse(body == null ? "" : body.string());
                    mainHandler.post(() -> request.deliverResponse(parsed));
                } catch (VolleyError e) {
                    mainHandler.post(() -> request.deliverError(e));
                } catch (Exception e) {
                    mainHandler.post(() -> request.deliverError(new VolleyError(e)));
                }
            }
        });
        return request;
    }

    private static okhttp3.Request toHttpRequest(Request<?> request) throws AuthFailureError {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        if (request.getMethod() == Request.Method.POST) {
            byte[] body = request.getBody();
            builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body));
        } else {
            builder.get();
        }
        return builder.build();
    }
}
