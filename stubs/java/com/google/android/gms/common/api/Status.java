// Stand-in for Google Play services' Status: the outcome of a services call (0 is success).
package com.google.android.gms.common.api;

public final class Status {
    public static final int SUCCESS = 0, INTERNAL_ERROR = 8, TIMEOUT = 15;

    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    public Status getStatus() {
        return this;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
