// Stand-in for the Cloudinary Android SDK's UploadRequest (the upload host can't be had): runs the
// preprocess chain on the file and keeps the result in the app's files/cloudinary folder under its
// public id, then reports the stored file's URL and the public id through the callback on the main
// thread.
package com.cloudinary.android;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.cloudinary.android.callback.ErrorInfo;
import com.cloudinary.android.callback.UploadCallback;
import com.cloudinary.android.preprocess.PreprocessChain;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the URI, runs any preprocess chain and writes the bytes to files/cloudinary/<public id> on
 * one background thread that all requests share, posting callbacks to the main thread; unlike
 * Cloudinary's SDK nothing goes over the network, and url and secure_url both give the stored
 * file's URI.
 */
public class UploadRequest {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final Context context;
    private final Uri uri;
    private final Map<String, Object> options = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PreprocessChain preprocessChain;
    private UploadCallback callback;

    UploadRequest(Context context, Uri uri) {
        this.context = context;
        this.uri = uri;
    }

    public UploadRequest option(String name, Object value) {
        options.put(name, value);
        return this;
    }

    public UploadRequest preprocess(PreprocessChain preprocessChain) {
        this.preprocessChain = preprocessChain;
        return this;
    }

    public UploadRequest unsigned(String uploadPreset) {
        options.put("upload_preset", uploadPreset);
        return this;
    }

    public UploadRequest callback(UploadCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * In Cloudinary's SDK dispatch hands the request to its scheduler, but here it starts at once,
     * exactly like startNow.
     */
    public String dispatch(Context context) {
        return startNow(context);
    }

    public String startNow(Context context) {
        String requestId = UUID.randomUUID().toString();
        EXECUTOR.execute(() -> run(requestId));
        return requestId;
    }

    private void run(String requestId) {
        report(() -> callback.onStart(requestId));
        Object publicIdOption = options.get("public_id");
        String publicId = publicIdOption != null ? publicIdOption.toString() : UUID.randomUUID().toString();
        try {
            byte[] bytes = read(uri);
            if (preprocessChain != null) {
                bytes = preprocessChain.execute(bytes);
            }
            File file = new File(context.getFilesDir(), "cloudinary/" + publicId);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
            long total = bytes.length;
            report(() -> callback.onProgress(requestId, total, total));
            Map<String, Object> result = new HashMap<>();
            result.put("public_id", publicId);
            result.put("url", Uri.fromFile(file).toString());
            result.put("secure_url", Uri.fromFile(file).toString());
            result.put("bytes", total);
            report(() -> callback.onSuccess(requestId, result));
        } catch (IOException | RuntimeException e) {
            ErrorInfo error = new ErrorInfo(String.valueOf(e.getMessage()));
            report(() -> callback.onError(requestId, error));
        }
    }

    private byte[] read(Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new IOException("cannot open " + uri);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private void report(Runnable call) {
        if (callback != null) {
            mainHandler.post(call);
        }
    }
}
