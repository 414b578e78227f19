// Stand-in for com.google.firebase.analytics.FirebaseAnalytics (firebase-analytics is not served
// here). Logged events are kept in memory, in order, instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics instance = new FirebaseAnalytics();

    private final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params));
    }

    /**
     * The events logged so far: name and parameters.
     */
    public List<Pair<String, Bundle>> getEvents() {
        return events;
    }
}
