/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (com.mobclick.android), which Maven Central
 * does not serve. Written from its callers (activities' onResume/onPause): usage statistics are not
 * collected or sent here, so both calls do nothing.
 */
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {

	private MobclickAgent() {
	}

	/** Start of an activity's visible session; nothing is recorded. */
	public static void onResume(Context context) {
	}

	/** End of an activity's visible session; nothing is recorded. */
	public static void onPause(Context context) {
	}
}
