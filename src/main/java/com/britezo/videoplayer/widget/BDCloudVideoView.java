/*
 * Holds a SurfaceView child and at most one IjkMediaPlayer at a time. setVideoPath releases the
 * old player, creates a new one, applies the stored options, looping, volume, speed and display,
 * and then prepares asynchronously. Settings made while no player exists are kept in fields and
 * applied at the next setVideoPath. The player's callbacks reach this view first, which updates
 * mPrepared and the pending start and seek before forwarding to the listener set for each
 * callback. onMeasure sizes the surface from the video size and the aspect mode, and onLayout
 * centres it inside this view.
 */
package com.britezo.videoplayer.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.britezo.ijkplayer.module.UtilsBriteZo;

import org.json.JSONObject;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Shows the picture on a surface child and drives an IjkMediaPlayer. As with Android's VideoView,
 * start, pause and seekTo asked for before the player is prepared take effect once it is.
 */
public class BDCloudVideoView extends ViewGroup implements SurfaceHolder.Callback,
		IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener,
		IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener,
		IMediaPlayer.OnVideoSizeChangedListener {
	// In the order of IjkMediaPlayer.OPT_CATEGORY_FORMAT (1) to OPT_CATEGORY_PLAYER (4).
	private static final String[] OPTION_CATEGORIES = {"format", "codec", "sws", "player"};
	/**
	 * Passed to onError when setDataSource or prepareAsync throws, with extra 0.
	 */
	private static final int MEDIA_ERROR_UNKNOWN = 1;

	private final SurfaceView mSurfaceView;
	/**
	 * Non-null only between surfaceCreated and surfaceDestroyed. A player created in that window
	 * gets it at once; otherwise it gets it at surfaceCreated.
	 */
	private SurfaceHolder mSurfaceHolder;
	private IjkMediaPlayer mMediaPlayer;
	/**
	 * True only from onPrepared until release or an error. Every method that reads the player's
	 * state checks this flag first.
	 */
	private boolean mPrepared = false;
	/**
	 * Set by start and cleared by pause, stopPlayback, an error and completion. setVideoPath
	 * leaves it as it is, so a start asked for earlier also plays the next source once it is
	 * prepared.
	 */
	private boolean mPlayWhenPrepared = false;
	/**
	 * 0 means that no seek is pending.
	 */
	private int mSeekWhenPrepared = 0;
	/**
	 * Zero until the player reports a size. onMeasure then fills the whole view.
	 */
	private int mVideoWidth, mVideoHeight;
	private int mAspectRatio = 0;
	private boolean mLive = false;
	private boolean mLooping = false;
	/**
	 * Stored on the player's 0..1 scale.
	 */
	private float mLeftVolume = 1, mRightVolume = 1;
	private float mSpeed = 1;
	private Map<String, String> mHeaders;
	private JSONObject mOptions;
	private IMediaPlayer.OnPreparedListener mOnPreparedListener;
	private IMediaPlayer.OnErrorListener mOnErrorListener;
	private IMediaPlayer.OnCompletionListener mOnCompletionListener;
	private IMediaPlayer.OnInfoListener mOnInfoListener;
	private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

	public BDCloudVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSurfaceView = new SurfaceView(context);
		mSurfaceView.getHolder().addCallback(this);
		addView(mSurfaceView);
	}

	public void setVideoPath(String path) {
		// Releasing first also clears mPrepared, so calls made during the new prepare are
		// deferred.
		release();
		mMediaPlayer = new IjkMediaPlayer();
		mMediaPlayer.setOnPreparedListener(this);
		mMediaPlayer.setOnErrorListener(this);
		mMediaPlayer.setOnCompletionListener(this);
		mMediaPlayer.setOnInfoListener(this);
		mMediaPlayer.setOnBufferingUpdateListener(this);
		mMediaPlayer.setOnVideoSizeChangedListener(this);
		if (null != mOptions) {
			// Category i goes to IjkMediaPlayer category i + 1. For example, options
			// {player:{framedrop:1}} becomes setOption(4, "framedrop", "1"). A missing category
			// yields an empty map and sets nothing.
			for (int i = 0; i < OPTION_CATEGORIES.length; i++) {
				JSONObject category = mOptions.optJSONObject(OPTION_CATEGORIES[i]);
				for (Map.Entry<String, String> option : UtilsBriteZo.getMapFromJSON(category).entrySet()) {
					mMediaPlayer.setOption(i + 1, option.getKey(), option.getValue());
				}
			}
		}
		// These are stored settings, reapplied to each new player.
		mMediaPlayer.setLooping(mLooping);
		mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
		mMediaPlayer.setSpeed(mSpeed);
		if (null != mSurfaceHolder) {
			mMediaPlayer.setDisplay(mSurfaceHolder);
		}
		// A throw is reported like a player error: onError clears the prepared and play state and
		// forwards what 1, extra 0.
		try {
			mMediaPlayer.setDataSource(getContext(), Uri.parse(path), mHeaders);
			mMediaPlayer.prepareAsync();
		} catch (Exception e) {
			onError(mMediaPlayer, MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void start() {
		// Before prepare, this only records the request. Checking isPlaying avoids calling start
		// on a player that is already playing.
		if (mPrepared && !mMediaPlayer.isPlaying()) {
			mMediaPlayer.start();
		}
		mPlayWhenPrepared = true;
	}

	public void pause() {
		if (isPlaying()) {
			mMediaPlayer.pause();
		}
		// Cleared even before prepare, so an earlier start does not play at onPrepared.
		mPlayWhenPrepared = false;
	}

	// A live stream is not seekable.
	public void seekTo(int msec) {
		// A pending seek is not stored for a live stream either.
		if (mLive) {
			return;
		}
		// When prepared, the seek happens now and drops any pending one. Otherwise the latest
		// request replaces the stored one.
		if (mPrepared) {
			mMediaPlayer.seekTo(msec);
			mSeekWhenPrepared = 0;
		} else {
			mSeekWhenPrepared = msec;
		}
	}

	public boolean isPlaying() {
		return mPrepared && mMediaPlayer.isPlaying();
	}

	public int getCurrentPosition() {
		// 0 before prepare and after release. The player's long is narrowed to int.
		return mPrepared ? (int) mMediaPlayer.getCurrentPosition() : 0;
	}

	public int getDuration() {
		return mPrepared ? (int) mMediaPlayer.getDuration() : 0;
	}

	// On the 0..100 scale.
	public void setVolume(float left, float right) {
		// 50 becomes 0.5. The values are kept for players created later.
		mLeftVolume = left / 100;
		mRightVolume = right / 100;
		if (null != mMediaPlayer) {
			mMediaPlayer.setVolume(mLeftVolume, mRightVolume);
		}
	}

	public void setSpeed(float speed) {
		mSpeed = speed;
		if (null != mMediaPlayer) {
			mMediaPlayer.setSpeed(speed);
		}
	}

	public void setLooping(boolean looping) {
		mLooping = looping;
		if (null != mMediaPlayer) {
			mMediaPlayer.setLooping(looping);
		}
	}

	/**
	 * Within this class, the live flag only affects seekTo.
	 */
	public void setPlayerLive(boolean live) {
		mLive = live;
	}

	/**
	 * 0 fits the video inside keeping its ratio, 1 fills the view and crops, 2 keeps the video's
	 * own size, 3 stretches it to the view, 4 and 5 fit a 16:9 and a 4:3 picture inside.
	 */
	public void setAspectRatio(int aspectRatio) {
		// requestLayout re-runs onMeasure so that the new mode takes effect.
		mAspectRatio = aspectRatio;
		requestLayout();
	}

	/**
	 * Used only by the next setVideoPath; the current player is not changed.
	 */
	public void setHeaders(Map<String, String> headers) {
		mHeaders = headers;
	}

	// Categories "format", "codec", "sws" and "player", each an object of option names and values.
	public void setOptions(JSONObject options) {
		// Like the headers, the options apply only from the next setVideoPath.
		mOptions = options;
	}

	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	public void stopPlayback() {
		// Also clears the play request, so a later prepare does not start playback.
		release();
		mPlayWhenPrepared = false;
	}

	private void release() {
		if (null != mMediaPlayer) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		mPrepared = false;
	}

	// The prepared listener runs first, so a pause that it asks for wins over an earlier start.
	@Override
	public void onPrepared(IMediaPlayer mp) {
		// The flag is set first, so start, seekTo and getDuration called from the listener act on
		// the player directly. A seekTo made there also clears the pending seek.
		mPrepared = true;
		// Reads the size straight from the player so the surface is measured even before any
		// size-changed callback.
		onVideoSizeChanged(mp, mp.getVideoWidth(), mp.getVideoHeight());
		if (null != mOnPreparedListener) {
			mOnPreparedListener.onPrepared(mp);
		}
		// seekTo now runs on the prepared player and resets mSeekWhenPrepared to 0.
		if (0 != mSeekWhenPrepared) {
			seekTo(mSeekWhenPrepared);
		}
		if (mPlayWhenPrepared) {
			start();
		}
	}

	@Override
	public boolean onError(IMediaPlayer mp, int what, int extra) {
		// After an error, a start only records a request again until a new prepare succeeds. The
		// return value is true only when a listener handled the error.
		mPrepared = false;
		mPlayWhenPrepared = false;
		return null != mOnErrorListener && mOnErrorListener.onError(mp, what, extra);
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		// Completion clears the play request before the listener runs.
		mPlayWhenPrepared = false;
		if (null != mOnCompletionListener) {
			mOnCompletionListener.onCompletion(mp);
		}
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		// Returns false when no listener is set.
		return null != mOnInfoListener && mOnInfoListener.onInfo(mp, what, extra);
	}

	@Override
	public void onBufferingUpdate(IMediaPlayer mp, int percent) {
		if (null != mOnBufferingUpdateListener) {
			mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
		}
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mp, int width, int height) {
		mVideoWidth = width;
		mVideoHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This view takes the whole space it is offered, or 0 under UNSPECIFIED. Only the surface
		// child is sized to the video.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int videoWidth = mVideoWidth, videoHeight = mVideoHeight;
		// Modes 4 and 5 replace the video's own size with a fixed ratio.
		if (4 == mAspectRatio) {
			videoWidth = 16;
			videoHeight = 9;
		} else if (5 == mAspectRatio) {
			videoWidth = 4;
			videoHeight = 3;
		}
		// Mode 3, or a size that is still unknown, leaves the surface at the full view size. The
		// products are computed in long so that large sizes cannot overflow.
		if (3 != mAspectRatio && videoWidth > 0 && videoHeight > 0) {
			if (2 == mAspectRatio) {
				width = videoWidth;
				height = videoHeight;
			} else if (((long) videoWidth * height > (long) width * videoHeight) == (1 != mAspectRatio)) {
				// A wider video is bound by the width to fit, by the height to fill.
				height = width * videoHeight / videoWidth;
			} else {
				// For a 320x180 view and a 640x480 video: 640*180 is less than 320*480, so in mode
				// 0 the width becomes 180*640/480 = 240, giving 240x180. In mode 1 the height
				// becomes 320*480/640 = 240, giving 320x240.
				width = height * videoWidth / videoHeight;
			}
		}
		mSurfaceView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

	// Centres the surface; what passes the view's edges is clipped.
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// A surface larger than the view gets negative offsets. For example, 240 high in 180 gives
		// top -30.
		int left = (r - l - mSurfaceView.getMeasuredWidth()) / 2;
		int top = (b - t - mSurfaceView.getMeasuredHeight()) / 2;
		mSurfaceView.layout(left, top, left + mSurfaceView.getMeasuredWidth(), top + mSurfaceView.getMeasuredHeight());
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The surface is attached to the current player, if there is one; a later player gets it
		// in setVideoPath.
		mSurfaceHolder = holder;
		if (null != mMediaPlayer) {
			mMediaPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The player is detached when the surface goes away; the next surfaceCreated attaches it
		// again.
		mSurfaceHolder = null;
		if (null != mMediaPlayer) {
			mMediaPlayer.setDisplay(null);
		}
	}
}
