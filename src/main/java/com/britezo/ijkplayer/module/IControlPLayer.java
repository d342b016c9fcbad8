package com.britezo.ijkplayer.module;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The events that IjkPlayerService reports, and the screen changes that it asks of the module.
 */
public interface IControlPLayer {
	/**
	 * Each callback gets the index that open was given, so a caller can tell its players apart.
	 */
	void playerErrorEnd(int index);
	void playerCompletion(int index);
	void bufferingStart(int index);
	void bufferingEnd(int index);
	void onPrepared(int index);
	void clickPlayBtn(int index);
	void clickPauseBtn(int index);
	/**
	 * isScreenFull is the state at the time of the click, before the back button changes anything.
	 */
	void clickBackBtn(int index,boolean isScreenFull);
	/**
	 * isScreenFull is the state that the full button asks for.
	 */
	void clickFullBtn(int index,boolean isScreenFull);
	/**
	 * key is the position of the chosen entry in the urls list.
	 */
	void onSelectQingxidu(int index,int key);
	void onDoubleTap(int index);
	void onSingleTapUp(int index);
	void onShowTopButton(int index);
	void onHideTopButton(int index);
	void hideActionBar();
	void showActionBar();
	void landscapeLeft();
	void landscapeRight();
	// Called with null on the layout without default controls.
	void setTextStyle(TextView textView);
	/**
	 * Called during setup. With no logo path given, the module hides logoBar.
	 */
	void onShowLogo(RelativeLayout logoBar,ImageView logoImage);
	void onShowThumbnail(GifImageView thumbnail);
}
