package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the app engine's window over an Activity (the engine itself is a host program and
 * is not rebuilt): gives the Context, holds the RelativeLayout that modules insert their views into,
 * and hands the app context to UZResourcesIDFinder.
 */
public class UZWebView {
	private final Activity mActivity;
	private final RelativeLayout mWindow;

	public UZWebView(Activity activity) {
		mActivity = activity;
		UZResourcesIDFinder.init(activity.getApplicationContext());
		mWindow = new RelativeLayout(activity);
		activity.setContentView(mWindow);
	}

	public Activity getContext() {
		return mActivity;
	}

	public RelativeLayout getWindow() {
		return mWindow;
	}
}
