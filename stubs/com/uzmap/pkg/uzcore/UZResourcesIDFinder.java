package com.uzmap.pkg.uzcore;

import android.content.Context;

/**
 * Stand-in for the app engine's resource finder: resolves a resource name in the app's package
 * through Resources.getIdentifier. The engine (here UZWebView) hands it the app context at start.
 */
public class UZResourcesIDFinder {
	private static Context mContext;

	public static void init(Context context) {
		mContext = context;
	}

	public static int getResLayoutID(String name) {
		return getResID(name, "layout");
	}

	public static int getResIdID(String name) {
		return getResID(name, "id");
	}

	public static int getResDrawableID(String name) {
		return getResID(name, "drawable");
	}

	private static int getResID(String name, String type) {
		return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
	}
}
