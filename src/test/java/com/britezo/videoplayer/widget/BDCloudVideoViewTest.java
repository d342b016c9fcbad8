/*
 * Robolectric tests of BDCloudVideoView on ShadowMediaPlayer. Each test opens a URL that has
 * registered media info, advances the main looper so the delayed prepare and its callbacks run,
 * then checks playing state, position, surface layout, volume or error reporting. The create
 * listener keeps the shadow of each new player in mPlayer and gives it a 1000x400 video size.
 */
package com.britezo.videoplayer.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** The rules of the video view that the player rests on. */
@RunWith(RobolectricTestRunner.class)
public class BDCloudVideoViewTest {
	private static final String URL = "http://media.test/a.mp4";
	private BDCloudVideoView mView;
	private ShadowMediaPlayer mPlayer;
	private int mErrors;

	@Before
	public void setUp() {
		// Registers a 60000 ms duration and a 100 ms prepare delay, so idle(100) is enough to
		// reach the prepared state.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 100));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			mPlayer = shadow;
			ReflectionHelpers.setField(shadow, "videoWidth", 1000);
			ReflectionHelpers.setField(shadow, "videoHeight", 400);
		});
		mView = new BDCloudVideoView(Robolectric.buildActivity(Activity.class).setup().get(), null);
		// Counts each error and returns true, since the count is positive once incremented.
		mView.setOnErrorListener((mp, what, extra) -> ++mErrors > 0);
	}

	/**
	 * Runs the main-looper tasks that fall due within ms, which is how the shadow's delayed
	 * prepare fires.
	 */
	private static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	@Test
	public void startAndSeekBeforePreparedTakeEffectOncePrepared() {
		mView.setVideoPath(URL);
		mView.start();
		mView.seekTo(5000);
		assertFalse(mView.isPlaying());
		// Before prepare the view reports 0, though a seek to 5000 is pending.
		assertEquals(0, mView.getCurrentPosition());
		idle(100);
		assertTrue(mView.isPlaying());
		assertEquals(5000, mView.getCurrentPosition());
		assertEquals(60000, mView.getDuration());
	}

	@Test
	public void pauseWinsOverAnEarlierStart() {
		mView.setVideoPath(URL);
		mView.start();
		mView.pause();
		idle(100);
		assertFalse(mView.isPlaying());

		// This time the pause comes from the prepared callback, so the shadow has to stay
		// PREPARED.
		mView.setOnPreparedListener(mp -> mView.pause());
		mView.setVideoPath(URL);
		mView.start();
		idle(100);
		assertFalse(mView.isPlaying());
		assertEquals(ShadowMediaPlayer.State.PREPARED, mPlayer.getState());
	}

	@Test
	public void liveStreamIsNotSeekable() {
		mView.setPlayerLive(true);
		mView.setVideoPath(URL);
		mView.start();
		idle(100);
		mView.seekTo(30000);
		assertEquals(0, mView.getCurrentPosition());
	}

	@Test
	public void aspectRatioLaysOutTheSurface() {
		mView.setVideoPath(URL);
		idle(100);
		// The video is 1000x400 in a 400x200 view.
		int[][] sizes = {{400, 160}, {500, 200}, {1000, 400}, {400, 200}, {355, 200}, {266, 200}};
		// Worked sizes: ratio 0 scales 1000x400 down to the 400 width, giving 400x160; ratio 1
		// fills the 200 height, giving 500x200; ratio 4 is 200*16/9 = 355.5, truncated to 355;
		// ratio 5 is 200*4/3 = 266.7, truncated to 266.
		for (int ratio = 0; ratio < sizes.length; ratio++) {
			mView.setAspectRatio(ratio);
			mView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
			mView.layout(0, 0, 400, 200);
			View surface = mView.getChildAt(0);
			assertEquals("ratio " + ratio, sizes[ratio][0], surface.getWidth());
			assertEquals("ratio " + ratio, sizes[ratio][1], surface.getHeight());
			// The surface is centred, so ratio 1 gives (400-500)/2 = -50 and ratio 2 gives -300.
			assertEquals((400 - sizes[ratio][0]) / 2, surface.getLeft());
		}
	}

	@Test
	public void volumeIsOnTheHundredScaleBeforeAndAfterOpening() {
		// Set before any player exists, so the asserts show the stored 50 and 25 reaching the
		// player as 0.5 and 0.25 as soon as setVideoPath creates it.
		mView.setVolume(50, 25);
		mView.setVideoPath(URL);
		assertEquals(0.5f, mPlayer.getLeftVolume(), 0.001f);
		assertEquals(0.25f, mPlayer.getRightVolume(), 0.001f);
		mView.setVolume(100, 0);
		assertEquals(1f, mPlayer.getLeftVolume(), 0.001f);
		assertEquals(0f, mPlayer.getRightVolume(), 0.001f);
	}

	@Test
	public void aSourceThatCannotBeOpenedIsReportedAsAnError() {
		// No media info is registered for this URL; after 1000 ms the test expects exactly one
		// error.
		mView.setVideoPath("http://media.test/missing.mp4");
		mView.start();
		idle(1000);
		assertEquals(1, mErrors);
		assertFalse(mView.isPlaying());
	}
}
