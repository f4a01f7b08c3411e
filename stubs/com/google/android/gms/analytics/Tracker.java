// Stand-in for the analytics tracker (com.google.android.gms.analytics.Tracker), which replaces
// the real analytics library. Hits are logged and kept in memory instead of being sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private static final String TAG = "Tracker";

	private final String trackingId;
	private String screenName;
	private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public synchronized void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	/** Records the hit, adding the current screen name as "&cd" when one is set. */
	public synchronized void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(params);
		if (screenName != null)
			hit.put("&cd", screenName);
		hits.add(Collections.unmodifiableMap(hit));
		Log.d(TAG, trackingId + " hit " + hit);
	}

	/** For tests: the screen name last set, or null. */
	public synchronized String getScreenName() {
		return screenName;
	}

	/** For tests: a copy of every hit sent so far, oldest first. */
	public synchronized List<Map<String, String>> getHits() {
		return new ArrayList<Map<String, String>>(hits);
	}
}
