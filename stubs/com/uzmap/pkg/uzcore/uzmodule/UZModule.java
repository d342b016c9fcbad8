package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

/**
 * Stand-in for the app engine's module base class: the engine creates a module over its window,
 * calls its jsmethod_* methods, and calls the host hooks when the app pauses, resumes or cleans up.
 */
public class UZModule {
	private final UZWebView mWebView;

	public UZModule(UZWebView webView) {
		mWebView = webView;
	}

	public Context getContext() {
		return mWebView.getContext();
	}

	public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
		mWebView.getWindow().addView(view, params);
	}

	public void removeViewFromCurWindow(View view) {
		mWebView.getWindow().removeView(view);
	}

	public void onActivityPause() {
	}

	public void onActivityResume() {
	}

	public void onClean() {
	}
}
