/*
 * Tests install this class as the MediaPlayer shadow, then read its public fields once the player
 * under test has opened a source or set a speed.
 */
package com.britezo.ijkplayer.module;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.util.Map;

// Robolectric's media player, which also keeps the headers and the speed that it is given.
@Implements(MediaPlayer.class)
public class RecordingMediaPlayer extends ShadowMediaPlayer {
	public Map<String, String> headers;
	/**
	 * Stays at 1 until setPlaybackParams is called.
	 */
	public float speed = 1;

	@Implementation
	@Override
	protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
		this.headers = headers;
		super.setDataSource(context, uri, headers);
	}

	@Implementation
	protected void setPlaybackParams(PlaybackParams params) {
		// No super call follows, so the speed is recorded and nothing more is done.
		speed = params.getSpeed();
	}
}
