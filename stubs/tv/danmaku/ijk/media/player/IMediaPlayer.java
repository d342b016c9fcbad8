/*
 * Declares only the members and callbacks that the module and its video view use, whereas the
 * ijkplayer interface declares more, such as OnSeekCompleteListener.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Map;

/**
 * Stand-in for the native video player's interface (not served by any registry): the members
 * that the module and its video view call. IjkMediaPlayer implements it.
 */
public interface IMediaPlayer {
	int MEDIA_INFO_VIDEO_RENDERING_START = 3;
	int MEDIA_INFO_BUFFERING_START = 701;
	int MEDIA_INFO_BUFFERING_END = 702;

	void setDisplay(SurfaceHolder holder);

	void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException;

	void prepareAsync();

	void start();

	void pause();

	void seekTo(long msec);

	boolean isPlaying();

	long getCurrentPosition();

	long getDuration();

	int getVideoWidth();

	int getVideoHeight();

	void setVolume(float left, float right);

	void setLooping(boolean looping);

	void release();

	void setOnPreparedListener(OnPreparedListener listener);

	void setOnCompletionListener(OnCompletionListener listener);

	void setOnErrorListener(OnErrorListener listener);

	void setOnInfoListener(OnInfoListener listener);

	void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

	void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnCompletionListener {
		void onCompletion(IMediaPlayer mp);
	}

	interface OnErrorListener {
		boolean onError(IMediaPlayer mp, int what, int extra);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}

	interface OnBufferingUpdateListener {
		void onBufferingUpdate(IMediaPlayer mp, int percent);
	}

	interface OnVideoSizeChangedListener {
		void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
	}
}
