/*
 * Bridges the app engine's script calls to a single player. jsmethod_open closes any earlier
 * player, builds a PlayConfig and an IjkPlayerService from the call's parameters, and inserts the
 * view that the service returns into the window at the given rect. Later jsmethod calls act on
 * that service and view, and those that return a value answer their own context once. The service
 * reports user and player events back through the IControlPLayer methods, and each is sent to the
 * open call's context. Full screen swaps the view's layout params between MATCH_PARENT and the
 * small rect, requests an orientation, and then tells the service.
 */
package com.britezo.ijkplayer.module;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * The module that the app engine loads: its jsmethod_* calls open and drive an IjkPlayerService,
 * and every player event goes to the open call's callback as {eventType, index}.
 */
public class IjkPlayerModule extends UZModule implements IControlPLayer {
	/**
	 * Null before open and after close. The activity hooks check for null; the jsmethods other
	 * than open and close do not, so they need an open player.
	 */
	private IjkPlayerService mService;
	private View mVideoView;
	/**
	 * Kept after close. Every event is answered on it, and onShowLogo and onShowThumbnail read
	 * their paths from its parameters.
	 */
	private UZModuleContext mOpenContext;
	/**
	 * Parsed once per open and applied by setTextStyle to the text views that the service hands
	 * over.
	 */
	private int mTextColor;

	public IjkPlayerModule(UZWebView webView) {
		super(webView);
	}

	/**
	 * rect {x, y, w, h} in dp (the width by default, 16:9), title, urls [{name, url}], key, index,
	 * isStatusBar, textColor, logo, thumbnail, and a parameter for each of the service's settings.
	 */
	public void jsmethod_open(UZModuleContext moduleContext) {
		// Closing first means a second open releases the earlier service and takes its view out of
		// the window instead of leaving both there. The argument is not read by close.
		jsmethod_close(moduleContext);
		mOpenContext = moduleContext;
		// Color.parseColor throws on a string it cannot read, so a bad textColor stops open before
		// anything is built.
		mTextColor = Color.parseColor(moduleContext.optString("textColor", "#FFFFFF"));
		JSONObject rect = moduleContext.optJSONObject("rect");
		// An absent rect falls back to an empty object, so every field below takes its default.
		if (null == rect) {
			rect = new JSONObject();
		}
		int x = UZCoreUtil.dipToPix(rect.optInt("x"));
		int y = UZCoreUtil.dipToPix(rect.optInt("y"));
		// The width stays in dp here because the height default and the pixel rect are both
		// derived from it. It defaults to the screen width converted back to dp.
		int w = rect.optInt("w", UZCoreUtil.pixToDip(getContext().getResources().getDisplayMetrics().widthPixels));
		PlayConfig config = new PlayConfig();
		config.setmIsStatusBar(moduleContext.optBoolean("isStatusBar"));
		// Without h, the height is w * 9 / 16 in integer dp. For example, w 320 gives h 180, so
		// the rect is (x, y, x + dipToPix(320), y + dipToPix(180)). With w 100 the height is 56,
		// because 56.25 is truncated.
		config.setmRect(new Rect(x, y, x + UZCoreUtil.dipToPix(w), y + UZCoreUtil.dipToPix(rect.optInt("h", w * 9 / 16))));
		mService = new IjkPlayerService(moduleContext.optInt("index"), config);
		// Each setter gets the service's own current value as its default, so a parameter that is
		// left out keeps whatever the service started with.
		mService.setDefaultBtn(moduleContext.optBoolean("defaultBtn", mService.isDefaultBtn()));
		mService.setTopView(moduleContext.optBoolean("isTopView", mService.isTopView()));
		mService.setFullBtn(moduleContext.optBoolean("isFullBtn", mService.isFullBtn()));
		mService.setBackBtn(moduleContext.optBoolean("isBackBtn", mService.isBackBtn()));
		mService.setScalingMode(moduleContext.optInt("scalingMode", mService.getScalingMode()));
		mService.setShowSpeed(moduleContext.optBoolean("isShowSpeed", mService.isShowSpeed()));
		mService.setMute(moduleContext.optBoolean("isMute", mService.isMute()));
		mService.setShowProcessView(moduleContext.optBoolean("isShowProcessView", mService.isShowProcessView()));
		mService.setShowTimeLable(moduleContext.optBoolean("isShowTimeLable", mService.isShowTimeLable()));
		mService.setUiLive(moduleContext.optBoolean("isUiLive", mService.isUiLive()));
		mService.setAutoPlay(moduleContext.optBoolean("isAutoPlay", mService.isAutoPlay()));
		mService.setLoop(moduleContext.optBoolean("isLoop", mService.isLoop()));
		mService.setSmallOpenGesture(moduleContext.optBoolean("isSmallOpenGesture", mService.isSmallOpenGesture()));
		mService.setOpenGesture(moduleContext.optBoolean("isOpenGesture", mService.isOpenGesture()));
		mService.setSmallShowQxd(moduleContext.optBoolean("isSmallShowQxd", mService.isSmallShowQxd()));
		mService.setSmallShowSpeed(moduleContext.optBoolean("isSmallShowSpeed", mService.isSmallShowSpeed()));
		mService.setProcess(moduleContext.optInt("process", mService.getProcess()));
		// Both are null when left out.
		mService.setHeaders(moduleContext.optJSONObject("headers"));
		mService.setOptions(moduleContext.optJSONObject("options"));
		// The view is built only after every setting above. This module is passed as the listener
		// that receives the service's events, and key chooses the starting entry of urls.
		mVideoView = mService.initVideoView(getContext(), moduleContext.optString("title"),
				moduleContext.optJSONArray("urls"), moduleContext.optInt("key"), this);
		// smallParams reads back the rect that was just stored in the config.
		insertViewToCurWindow(mVideoView, smallParams());
	}

	public void jsmethod_play(UZModuleContext moduleContext) {
		// The service builds a fresh view for the new list. replaceView puts it at the old view's
		// size and place.
		replaceView(mService.playUrl(moduleContext.optString("title"), moduleContext.optJSONArray("urls"),
				moduleContext.optInt("key"), this));
	}

	public void jsmethod_updateUrls(UZModuleContext moduleContext) {
		// The boolean from updateUrlDatas goes out under status. The last flag is true here, while
		// sendEvent passes false for the open context's repeated events.
		answer(moduleContext, new JSONObject(), "status", mService.updateUrlDatas(moduleContext.optJSONArray("urls")), true);
	}

	public void jsmethod_start(UZModuleContext moduleContext) {
		mService.start();
	}

	public void jsmethod_pause(UZModuleContext moduleContext) {
		mService.pause();
	}

	public void jsmethod_seekTo(UZModuleContext moduleContext) {
		mService.seekTo(moduleContext.optInt("process"));
	}

	public void jsmethod_setSpeed(UZModuleContext moduleContext) {
		// Defaults to normal speed, 1, when speed is left out.
		mService.setSpeed((float) moduleContext.optDouble("speed", 1));
	}

	// volume, or left and right, on the 0..100 scale.
	public void jsmethod_setVolume(UZModuleContext moduleContext) {
		// The presence of left selects per-channel volume; otherwise the single volume value is
		// used.
		if (moduleContext.has("left")) {
			mService.setStreamVolume((float) moduleContext.optDouble("left"), (float) moduleContext.optDouble("right"));
		} else {
			mService.setStreamVolume(moduleContext.optInt("volume"));
		}
	}

	public void jsmethod_getCurrentPosition(UZModuleContext moduleContext) {
		// The value is answered once, on this call's own context, and not on the open context.
		answer(moduleContext, new JSONObject(), "currentPosition", mService.getCurrentPosition(), true);
	}

	public void jsmethod_getDuration(UZModuleContext moduleContext) {
		answer(moduleContext, new JSONObject(), "duration", mService.getDuration(), true);
	}

	public void jsmethod_full(UZModuleContext moduleContext) {
		// An absent full reads as false, which leaves full screen.
		setScreenFull(moduleContext.optBoolean("full"));
	}

	/**
	 * Does nothing when no player is open. The service is destroyed before its view leaves the
	 * window.
	 */
	public void jsmethod_close(UZModuleContext moduleContext) {
		if (null != mService) {
			mService.onDestroy();
			removeViewFromCurWindow(mVideoView);
			// Clearing both fields together lets a later open or close see that nothing is open.
			mService = null;
			mVideoView = null;
		}
	}

	@Override
	public void onActivityPause() {
		if (null != mService) {
			mService.onPause();
		}
	}

	@Override
	public void onActivityResume() {
		if (null != mService) {
			mService.onResume();
		}
	}

	@Override
	public void onClean() {
		// Shares close's path. Null is accepted because close never reads its argument.
		jsmethod_close(null);
	}

	/**
	 * The rect is in pixels, and its left and top become margins from the window's origin. An open
	 * with rect {x:0,y:0,w:320,h:180} gives a dipToPix(320) by dipToPix(180) view at 0,0.
	 */
	private RelativeLayout.LayoutParams smallParams() {
		Rect rect = mService.getmConfig().getmRect();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect.width(), rect.height());
		params.leftMargin = rect.left;
		params.topMargin = rect.top;
		return params;
	}

	private void replaceView(View view) {
		// The old view's params are copied into a new object, so the new view keeps the current
		// size, small or full, without sharing params with the view being removed. It is inserted
		// before the old one is removed.
		insertViewToCurWindow(view, new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) mVideoView.getLayoutParams()));
		removeViewFromCurWindow(mVideoView);
		// Every later call and full-screen change acts on the new view.
		mVideoView = view;
	}

	private void setScreenFull(boolean isScreenFull) {
		// Leaving full screen rebuilds the small params from the rect stored at open, not from the
		// view's previous params.
		mVideoView.setLayoutParams(isScreenFull ? new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT) : smallParams());
		getActivity().setRequestedOrientation(isScreenFull ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The service is told last, after the layout and orientation have already changed.
		mService.syncScreenFullState(isScreenFull);
	}

	private Activity getActivity() {
		// The cast holds only when the module's context is an Activity.
		return (Activity) getContext();
	}

	/**
	 * The event object always carries eventType and index. A non-null key and value are added as a
	 * third field, for example duration in onPrepared.
	 */
	private void sendEvent(String eventType, int index, String key, Object value) {
		try {
			// The flag is false, so the open context can keep taking answers after this one.
			answer(mOpenContext, new JSONObject().put("eventType", eventType).put("index", index), key, value, false);
		} catch (JSONException e) {
		}
	}

	/**
	 * putOpt adds nothing when the key or value is null, so ret goes out unchanged. If putOpt
	 * throws, no answer is sent.
	 */
	private static void answer(UZModuleContext moduleContext, JSONObject ret, String key, Object value, boolean delete) {
		try {
			moduleContext.success(ret.putOpt(key, value), delete);
		} catch (JSONException e) {
		}
	}

	@Override
	public void playerErrorEnd(int index) {
		sendEvent("playerErrorEnd", index, null, null);
	}

	@Override
	public void playerCompletion(int index) {
		sendEvent("playerCompletion", index, null, null);
	}

	@Override
	public void bufferingStart(int index) {
		sendEvent("bufferingStart", index, null, null);
	}

	@Override
	public void bufferingEnd(int index) {
		sendEvent("bufferingEnd", index, null, null);
	}

	@Override
	public void onPrepared(int index) {
		// The duration is read from the service at the moment the player reports ready.
		sendEvent("onPrepared", index, "duration", mService.getDuration());
	}

	@Override
	public void clickPlayBtn(int index) {
		sendEvent("clickPlayBtn", index, null, null);
	}

	@Override
	public void clickPauseBtn(int index) {
		sendEvent("clickPauseBtn", index, null, null);
	}

	// In full screen the back button leaves it.
	@Override
	public void clickBackBtn(int index, boolean isScreenFull) {
		// In full screen, the small layout and portrait orientation are restored first. The event
		// still carries the state as it was before the click.
		if (isScreenFull) {
			setScreenFull(false);
		}
		sendEvent("clickBackBtn", index, "isScreenFull", isScreenFull);
	}

	@Override
	public void clickFullBtn(int index, boolean isScreenFull) {
		// Follows whatever state the service passes in, then reports that same state.
		setScreenFull(isScreenFull);
		sendEvent("clickFullBtn", index, "isScreenFull", isScreenFull);
	}

	// Rebuilds the player for the chosen source, resuming where it was.
	@Override
	public void onSelectQingxidu(int index, int key) {
		// The position must be cached before selectVrView builds the new player, so that the new
		// player can resume at it.
		mService.setCurrentTimeCache();
		replaceView(mService.selectVrView(key, this));
		sendEvent("onSelectQingxidu", index, "key", key);
	}

	@Override
	public void onDoubleTap(int index) {
		sendEvent("onDoubleTap", index, null, null);
	}

	@Override
	public void onSingleTapUp(int index) {
		sendEvent("onSingleTapUp", index, null, null);
	}

	@Override
	public void onShowTopButton(int index) {
		sendEvent("onShowTopButton", index, null, null);
	}

	@Override
	public void onHideTopButton(int index) {
		sendEvent("onHideTopButton", index, null, null);
	}

	@Override
	public void hideActionBar() {
		// FLAG_FULLSCREEN hides the status bar. An activity without an action bar returns null,
		// which is skipped.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ActionBar actionBar = getActivity().getActionBar();
		if (null != actionBar) {
			actionBar.hide();
		}
	}

	@Override
	public void showActionBar() {
		getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ActionBar actionBar = getActivity().getActionBar();
		if (null != actionBar) {
			actionBar.show();
		}
	}

	@Override
	public void landscapeLeft() {
		// Landscape with the device's left side up, matching the message 1 from
		// OrientationSensorUtils.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	public void landscapeRight() {
		// The reverse landscape, for the device turned the other way.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
	}

	@Override
	public void setTextStyle(TextView textView) {
		if (null != textView) {
			textView.setTextColor(mTextColor);
		}
	}

	@Override
	public void onShowLogo(RelativeLayout logoBar, ImageView logoImage) {
		// The path comes from the open call's parameters. An empty or absent logo hides the whole
		// bar.
		String logo = mOpenContext.optString("logo");
		if (TextUtils.isEmpty(logo)) {
			logoBar.setVisibility(View.GONE);
		} else {
			logoImage.setImageBitmap(BitmapFactory.decodeFile(logo));
		}
	}

	@Override
	public void onShowThumbnail(GifImageView thumbnail) {
		String path = mOpenContext.optString("thumbnail");
		// Without a thumbnail path, the image view is left as the layout set it.
		if (!TextUtils.isEmpty(path)) {
			thumbnail.setImageBitmap(BitmapFactory.decodeFile(path));
		}
	}
}
