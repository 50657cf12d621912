/*
 * Turns a Retrofit response holding a JSON map into a single onResult call carrying either the
 * "result" entry or a Throwable, for subclasses to handle.
 */
package com.obrilix.properlyv2.cloud.api;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class APIHashMapCallback implements Callback<HashMap> {

    public APIHashMapCallback() {}

    @Override
    public void onResponse(Call<HashMap> call, Response<HashMap> response) {
        HashMap result = null;
        Throwable throwable = null;
        // Only status 200 with a body holding "result" counts as success; a 201 carrying "result"
        // has no error body and so reports unknown.error.
        if (response.raw().code() == 200 && response.body() != null && response.body().containsKey("result")) {
            result = (HashMap) response.body().get("result");
        } else if (response.errorBody() == null) {
            // Successful response without a "result" entry
            throwable = getDefaultThrowable();
        } else {
            try {
                // Reading the error body consumes it; its "error" field becomes the message only
                // when it is a String, otherwise or on a parse failure the default applies.
                HashMap errorHash = new ObjectMapper().readValue(response.errorBody().string(), new TypeReference<HashMap<String, Object>>(){});
                if (errorHash.containsKey("error") && errorHash.get("error") != null && errorHash.get("error") instanceof String) {
                    throwable = new Throwable((String) errorHash.get("error"));
                } else {
                    throwable = getDefaultThrowable();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throwable = getDefaultThrowable();
            }
        }
        onResult(result, throwable);
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        // Network or conversion failures pass their own throwable with a null result.
        onResult(null, t);
    }
    
    public abstract void onResult(HashMap result, Throwable error);

    private Throwable getDefaultThrowable() {
        return new Throwable("unknown.error");
    }
}
