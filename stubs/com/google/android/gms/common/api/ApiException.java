// Stand-in for com.google.android.gms.common.api.ApiException: a failed Play services call; the
// message starts with its status code, as the real one's does.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(int statusCode) {
        super(statusCode + ": ");
    }
}
