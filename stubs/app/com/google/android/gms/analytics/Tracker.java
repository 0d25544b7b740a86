/*
 * Stand-in for the analytics service's Tracker: only the members MyApp calls. It sends nothing.
 */
package com.google.android.gms.analytics;

public class Tracker {

	public void enableExceptionReporting(boolean enable) {
	}

	public void enableAdvertisingIdCollection(boolean enable) {
	}

	public void enableAutoActivityTracking(boolean enable) {
	}
}
