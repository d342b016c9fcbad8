package com.britezo.ijkplayer.module;

import android.graphics.Rect;

/**
 * The player's settings: whether the status bar height is added in full screen, and the small
 * view's rect in pixels.
 */
public class PlayConfig {
	private boolean mIsStatusBar;
	/**
	 * Pixels as left, top, right, bottom, set by open from the dp rect. Read by smallParams.
	 */
	private Rect mRect;

	/**
	 * Read by the service. Nothing in the module reads it.
	 */
	public boolean ismIsStatusBar() {
		return mIsStatusBar;
	}
	public void setmIsStatusBar(boolean mIsStatusBar) {
		this.mIsStatusBar = mIsStatusBar;
	}
	public Rect getmRect() {
		return mRect;
	}
	public void setmRect(Rect mRect) {
		this.mRect = mRect;
	}
}
