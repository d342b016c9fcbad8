/*
 * Hands each IMediaPlayer call to an android.media.MediaPlayer and relays that player's callbacks
 * to the IMediaPlayer listeners, passing itself as the player, whereas IjkMediaPlayer plays
 * through its own native decoder.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native video player (its native libraries are not served): hands each call on
 * to android.media.MediaPlayer. The native player's options have no counterpart there; they are
 * kept as set.
 */
public class IjkMediaPlayer implements IMediaPlayer, MediaPlayer.OnPreparedListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {
	public static final int OPT_CATEGORY_FORMAT = 1;
	public static final int OPT_CATEGORY_CODEC = 2;
	public static final int OPT_CATEGORY_SWS = 3;
	public static final int OPT_CATEGORY_PLAYER = 4;

	private final MediaPlayer mPlayer = new MediaPlayer();
	private final Map<String, String> mOptions = new HashMap<String, String>();
	private float mSpeed = 1;
	private OnPreparedListener mOnPreparedListener;
	private OnCompletionListener mOnCompletionListener;
	private OnErrorListener mOnErrorListener;
	private OnInfoListener mOnInfoListener;
	private OnBufferingUpdateListener mOnBufferingUpdateListener;
	private OnVideoSizeChangedListener mOnVideoSizeChangedListener;

	public IjkMediaPlayer() {
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnErrorListener(this);
		mPlayer.setOnInfoListener(this);
		mPlayer.setOnBufferingUpdateListener(this);
		mPlayer.setOnVideoSizeChangedListener(this);
	}

	// Kept under "category:name"; nothing in MediaPlayer reads them.
	public void setOption(int category, String name, String value) {
		// Unlike IjkMediaPlayer, which applies each option to its native player, the value only
		// lands in the map here, and a repeated category and name replaces it.
		mOptions.put(category + ":" + name, value);
	}

	// MediaPlayer starts playing when a speed is set while paused, so a speed set then waits
	// for start().
	public void setSpeed(float speed) {
		mSpeed = speed;
		if (mPlayer.isPlaying()) {
			mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(speed));
		}
	}

	@Override
	public void setDisplay(SurfaceHolder holder) {
		mPlayer.setDisplay(holder);
	}

	@Override
	public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
		mPlayer.setDataSource(context, uri, headers);
	}

	@Override
	public void prepareAsync() {
		mPlayer.prepareAsync();
	}

	@Override
	public void start() {
		mPlayer.start();
		mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
	}

	@Override
	public void pause() {
		mPlayer.pause();
	}

	@Override
	public void seekTo(long msec) {
		// Narrowed to int for MediaPlayer, whereas IjkMediaPlayer keeps the long.
		mPlayer.seekTo((int) msec);
	}

	@Override
	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	@Override
	public long getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	@Override
	public long getDuration() {
		return mPlayer.getDuration();
	}

	@Override
	public int getVideoWidth() {
		return mPlayer.getVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		return mPlayer.getVideoHeight();
	}

	@Override
	public void setVolume(float left, float right) {
		mPlayer.setVolume(left, right);
	}

	@Override
	public void setLooping(boolean looping) {
		mPlayer.setLooping(looping);
	}

	@Override
	public void release() {
		mPlayer.release();
	}

	@Override
	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	@Override
	public void setOnInfoListener(OnInfoListener listener) {
		mOnInfoListener = listener;
	}

	@Override
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		mOnBufferingUpdateListener = listener;
	}

	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		mOnVideoSizeChangedListener = listener;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (null != mOnPreparedListener) {
			mOnPreparedListener.onPrepared(this);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (null != mOnCompletionListener) {
			mOnCompletionListener.onCompletion(this);
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return null != mOnErrorListener && mOnErrorListener.onError(this, what, extra);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		return null != mOnInfoListener && mOnInfoListener.onInfo(this, what, extra);
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (null != mOnBufferingUpdateListener) {
			mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
		}
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		if (null != mOnVideoSizeChangedListener) {
			mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height);
		}
	}
}
