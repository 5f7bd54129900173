package com.rentevan.pipcamera.effect.pro.utils;

import android.util.Log;

/**
 * Writes the app's debug messages to the Android log.
 */
public class Logger {
	private static final String TAG = "PipCamera";

	public static void log(String message) {
		Log.d(TAG, message);
	}
}
