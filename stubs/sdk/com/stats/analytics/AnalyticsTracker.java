// Stand-in for the analytics tracker: no analytics service, events are only logged.
package com.stats.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AnalyticsTracker {

    public static void trackEvent(Context context, String eventId, Map<String, String> params) {
        Log.d("AnalyticsTracker", eventId + " " + params);
    }
}
