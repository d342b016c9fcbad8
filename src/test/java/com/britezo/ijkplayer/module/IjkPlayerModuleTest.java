/*
 * Each test builds a fresh activity, web view and module, and usually opens a 320x180 dp player
 * over the two registered 60 s sources. The tests then drive the player as the engine and a user
 * would: jsmethod calls through call(), clicks on views found by resource name, touches on the
 * player's root view, and accelerometer events. They check the shadow players, view visibility,
 * texts and icons, and the answers recorded on the open context. The main looper only moves
 * through idle(), so every timing in the tests is looper time. mPlayers records every MediaPlayer
 * created, and player() is the latest one, so checks follow the player through each rebuild.
 */
package com.britezo.ijkplayer.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Each feature through the module as the engine calls it, then the rules that they rest on. */
@RunWith(RobolectricTestRunner.class)
public class IjkPlayerModuleTest {
	/**
	 * Both sources are registered as 60 s long in setUp.
	 */
	private static final String SD = "http://media.test/sd.mp4", HD = "http://media.test/hd.mp4";
	private static final String TWO = "urls:[{name:'SD',url:'" + SD + "'},{name:'HD',url:'" + HD + "'}]";
	/**
	 * Players in order of creation. A rebuild adds a new player and keeps the old one in the list.
	 */
	private final List<MediaPlayer> mPlayers = new ArrayList<MediaPlayer>();
	private Activity mActivity;
	private UZWebView mWebView;
	private IjkPlayerModule mModule;
	private UZModuleContext mOpen;
	private SensorManager mSensors;
	private Sensor mAccelerometer;

	@Before
	public void setUp() {
		// These must be registered before any open so that prepare finds media info. They are
		// 60000 ms long and prepare 100 ms after prepareAsync.
		playable(SD, 60000);
		playable(HD, 60000);
		// Every player gets a 640x480 video size, which the surface measurement tests rely on.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			mPlayers.add(player);
			ReflectionHelpers.setField(shadow, "videoWidth", 640);
			ReflectionHelpers.setField(shadow, "videoHeight", 480);
		});
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mSensors = mActivity.getSystemService(SensorManager.class);
		// The activity's sensor manager needs an accelerometer before any open, so the orientation
		// listener has a sensor and tilt can reach it.
		mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(mSensors).addSensor(mAccelerometer);
		mWebView = new UZWebView(mActivity);
		mModule = new IjkPlayerModule(mWebView);
	}

	/**
	 * length is the duration in ms; the 100 ms prepare delay is the same for every source.
	 */
	private static ShadowMediaPlayer.MediaInfo playable(String url, int length) {
		ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(length, 100);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), info);
		return info;
	}

	// A 320x180 dp player; prepared 100 ms after, auto played 300 ms later.
	private void open(String params) throws Exception {
		mOpen = new UZModuleContext("{rect:{x:0,y:0,w:320,h:180},title:'Film'," + params + "}");
		mModule.jsmethod_open(mOpen);
		// One ms is enough to run the work that open posts, without reaching the 100 ms prepare.
		idle(1);
	}

	// Calls a jsmethod by name, as the engine does.
	private UZModuleContext call(String method, String params) throws Exception {
		UZModuleContext context = new UZModuleContext(params);
		// Looked up by name, so a misspelt method fails with NoSuchMethodException. A throw inside
		// the method comes wrapped in InvocationTargetException.
		IjkPlayerModule.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(mModule, context);
		// Lets the tasks posted by the call run before the test checks anything.
		idle(1);
		return context;
	}

	private static void idle(long ms) {
		// Moves the main looper clock forward by ms and runs every task that falls due.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T view(String id) {
		// Looks views up in the activity by resource name, so a view that is not in the window,
		// such as a control left out with defaultBtn false, gives null.
		return (T) mActivity.findViewById(UZResourcesIDFinder.getResIdID(id));
	}

	private int visibility(String id) {
		return view(id).getVisibility();
	}

	private String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	private int icon(String id) {
		// Compares icons by the resource id the drawable was created from.
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	private static int drawable(String name) {
		return UZResourcesIDFinder.getResDrawableID("mo_playmodule_player_" + name);
	}

	// Within the frames that the clock may move by.
	private void assertPosition(int expected) {
		// 200 ms of tolerance either way.
		assertEquals(expected, player().getCurrentPosition(), 200);
	}

	private MediaPlayer player() {
		// Always the newest player, so after play or a source change the checks go to the rebuilt
		// one.
		return mPlayers.get(mPlayers.size() - 1);
	}

	private RecordingMediaPlayer recording() {
		// The cast holds only while MediaPlayer's shadow is RecordingMediaPlayer. Its speed and
		// headers fields are read in the tests.
		return (RecordingMediaPlayer) shadowOf(player());
	}

	private List<String> events() {
		// Event types in the order they were answered on the open context.
		List<String> types = new ArrayList<String>();
		for (JSONObject event : mOpen.getAnswers()) {
			types.add(event.optString("eventType"));
		}
		return types;
	}

	private JSONObject lastEvent() {
		return mOpen.getAnswers().get(mOpen.getAnswers().size() - 1);
	}

	// A touch on the player in pixels: down at (x1, y1), a move to each next point of the path,
	// up at the last; a tap where the path stays at (x1, y1).
	private void touch(float x1, float y1, float... path) {
		// The parent of the surfaceView view is the player's root, which takes the touches.
		View root = (View) view("surfaceView").getParent();
		long time = android.os.SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x1, y1, 0));
		float x2 = x1, y2 = y1;
		for (int i = 0; i < path.length; i += 2) {
			// Points equal to the current one send no move, so tap(), whose path repeats the down
			// point, sends only down and up.
			if (path[i] != x2 || path[i + 1] != y2) {
				x2 = path[i];
				y2 = path[i + 1];
				root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x2, y2, 0));
			}
		}
		// The up event lands at the last distinct point of the path.
		root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x2, y2, 0));
		idle(1);
	}

	private void tap() {
		// A tap in the middle of the player.
		touch(160, 90, 160, 90);
	}

	private void tilt(float x) {
		// Gravity on the x axis only. In the full-screen test, -9.8 gives reverse landscape and
		// 9.8 gives landscape.
		shadowOf(mSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(mAccelerometer)
				.setValues(new float[] {x, 0, 0}).build());
		idle(1);
	}

	private static File image(String name) throws Exception {
		// Writes an 8x6 PNG to the temp directory, whose path is passed as a logo or cover.
		File file = new File(System.getProperty("java.io.tmpdir"), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void opensAtTheKeyAndAutoPlaysAfterPrepare() throws Exception {
		// key 1 selects the second source, HD.
		open(TWO + ",key:1");
		// Before prepare, the loading view and the cover are both shown.
		assertEquals(View.VISIBLE, visibility("app_video_loading"));
		assertEquals(View.VISIBLE, visibility("app_video_ll_bg"));
		assertEquals(DataSource.toDataSource(HD), shadowOf(player()).getDataSource());
		assertEquals("HD", text("app_video_qingxidu"));
		assertEquals("Film", text("app_video_title"));
		// The 100 ms prepare delay has passed, so onPrepared arrives carrying the 60000 ms
		// duration.
		idle(100);
		assertEquals(View.GONE, visibility("app_video_loading"));
		assertEquals(Arrays.asList("onPrepared"), events());
		assertEquals(60000, lastEvent().getInt("duration"));
		// Auto play comes 300 ms later and is reported as clickPlayBtn; the cover then hides.
		idle(300);
		assertEquals(Arrays.asList("onPrepared", "clickPlayBtn"), events());
		assertTrue(player().isPlaying());
		assertEquals(View.GONE, visibility("app_video_ll_bg"));
	}

	@Test
	public void playsAnotherListWithAnotherTitle() throws Exception {
		open(TWO);
		idle(500);
		MediaPlayer first = player();
		// play releases the earlier player to END and leaves one child view in the window.
		call("play", "{title:'Other',urls:[{name:'HD',url:'" + HD + "'}],key:0}");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(1, mWebView.getWindow().getChildCount());
		assertEquals("Other", text("app_video_title"));
		idle(500);
		assertTrue(player().isPlaying());
		assertEquals(DataSource.toDataSource(HD), shadowOf(player()).getDataSource());
	}

	@Test
	public void qualityRebuildsThePlayerAndResumesWhereItWas() throws Exception {
		open(TWO);
		// Plays for 5 s so that there is a position to resume from.
		idle(5000);
		int position = player().getCurrentPosition();
		// The second menu slot holds the second source's name.
		TextView hd = view("menu_item1");
		view("app_video_qingxidu").performClick();
		assertEquals(View.VISIBLE, visibility("qingxud_box"));
		assertEquals("HD", hd.getText().toString());
		hd.performClick();
		// The key event arrives at once; the view is replaced in place, leaving one child.
		assertEquals(1, lastEvent().getInt("key"));
		assertEquals(1, mWebView.getWindow().getChildCount());
		// The rebuilt player prepares after 100 ms, then plays HD from the saved position.
		idle(100);
		assertEquals(DataSource.toDataSource(HD), shadowOf(player()).getDataSource());
		assertEquals("HD", text("app_video_qingxidu"));
		assertTrue(player().isPlaying());
		assertPosition(position);
	}

	@Test
	public void replacesTheSourcesAtTheSameLength() throws Exception {
		open(TWO);
		TextView second = view("menu_item1");
		// A list of the same length is accepted and its names replace those in the menu.
		UZModuleContext update = call("updateUrls", "{urls:[{name:'Low',url:'" + SD + "'},{name:'High',url:'" + HD + "'}]}");
		assertTrue(update.getAnswers().get(0).getBoolean("status"));
		view("app_video_qingxidu").performClick();
		assertEquals("High", second.getText().toString());
	}

	@Test
	public void playAndPauseWithTheStoredStartSoughtOnce() throws Exception {
		// process 20000 is where playback starts once prepared.
		open(TWO + ",process:20000");
		idle(500);
		assertTrue(player().isPlaying());
		assertPosition(20000);
		assertEquals(drawable("icon_media_pause"), icon("app_video_play"));
		view("app_video_play").performClick();
		assertFalse(player().isPlaying());
		assertEquals(drawable("icon_media_play"), icon("app_video_play"));
		// A seek while paused, followed by start, plays from 40 s, not from the stored 20 s again.
		call("seekTo", "{process:40000}");
		call("start", "{}");
		assertTrue(player().isPlaying());
		assertPosition(40000);
		call("pause", "{}");
		assertFalse(player().isPlaying());
		// The start and pause calls are reported just as the button clicks are.
		assertEquals(Arrays.asList("onPrepared", "clickPlayBtn", "clickPauseBtn", "clickPlayBtn", "clickPauseBtn"), events());
	}

	@Test
	public void seeksByCallDragAndSwipe() throws Exception {
		open(TWO + ",isSmallOpenGesture:true");
		idle(500);
		call("seekTo", "{process:30000}");
		assertPosition(30000);
		SeekBar bar = view("app_video_seekBar");
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		// Simulates a drag: only the stop of tracking seeks to the bar's progress.
		listener.onStartTrackingTouch(bar);
		bar.setProgress(40000);
		listener.onStopTrackingTouch(bar);
		idle(1);
		assertPosition(40000);
		call("pause", "{}");
		call("seekTo", "{process:30000}");
		// A 160 px swipe to the right from 30 s shows +15 s and a target of 00:45 out of 01:00,
		// with gestures turned on for the small view.
		touch(100, 90, 260, 90);
		assertEquals(View.VISIBLE, visibility("app_video_fastForward_box"));
		assertEquals("+15s", text("app_video_fastForward"));
		assertEquals("00:45/", text("app_video_fastForward_target"));
		assertEquals("01:00", text("app_video_fastForward_all"));
		// The seek is applied after the up, once the looper runs.
		idle(1);
		assertPosition(45000);
	}

	@Test
	public void speedFromTheMenuAndTheCall() throws Exception {
		open(TWO);
		idle(500);
		// The speed list replaces the menu view; its item2 is 1.5x.
		view("app_video_speed").performClick();
		assertEquals(View.VISIBLE, visibility("speed_view"));
		assertEquals(View.GONE, visibility("menu_view"));
		view("speed_item2").performClick();
		assertEquals("X1.5", text("app_video_speed"));
		assertEquals(View.GONE, visibility("qingxud_box"));
		// The speed reaches the player through the recording shadow.
		assertEquals(1.5f, recording().speed, 0.001f);
		call("setSpeed", "{speed:2}");
		assertEquals(2f, recording().speed, 0.001f);
	}

	@Test
	public void volumeFromTheCallsMuteAndSwipe() throws Exception {
		// isMute starts the player at volume 0.
		open(TWO + ",isMute:true,isSmallOpenGesture:true");
		assertEquals(0f, shadowOf(player()).getLeftVolume(), 0.001f);
		// 50 on the 0..100 scale becomes 0.5 on both channels.
		call("setVolume", "{volume:50}");
		assertEquals(0.5f, shadowOf(player()).getRightVolume(), 0.001f);
		call("setVolume", "{left:20,right:80}");
		assertEquals(0.2f, shadowOf(player()).getLeftVolume(), 0.001f);
		assertEquals(0.8f, shadowOf(player()).getRightVolume(), 0.001f);
		// A 90 px upward swipe on the right half shows 55% and applies it to both channels.
		touch(240, 170, 240, 125, 240, 80);
		assertEquals(View.VISIBLE, visibility("app_video_volume_box"));
		assertEquals("55%", text("app_video_volume"));
		assertEquals(0.55f, shadowOf(player()).getLeftVolume(), 0.001f);
	}

	@Test
	public void brightnessFromASwipeOnTheLeft() throws Exception {
		open(TWO + ",isSmallOpenGesture:true");
		ContentResolver resolver = mActivity.getContentResolver();
		// Brightness starts in automatic mode at 100. A 90 px upward swipe on the left half
		// switches it to manual, sets 105, and shows 41%.
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 100);
		touch(80, 170, 80, 125, 80, 80);
		assertEquals(105, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS));
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE));
		assertEquals(View.VISIBLE, visibility("app_video_brightness_box"));
		assertEquals("41%", text("app_video_brightness"));
	}

	@Test
	public void positionDurationTimeLabelsAndBuffer() throws Exception {
		open(TWO);
		idle(500);
		assertEquals(player().getCurrentPosition(), call("getCurrentPosition", "{}").getAnswers().get(0).getInt("currentPosition"));
		assertEquals(60000, call("getDuration", "{}").getAnswers().get(0).getInt("duration"));
		tap();
		assertEquals("00:00", text("app_video_currentTime_left"));
		assertEquals("01:00", text("app_video_endTime_left"));
		// Calls the player's own buffering listener with 50%.
		MediaPlayer.OnBufferingUpdateListener buffer = ReflectionHelpers.getField(player(), "mOnBufferingUpdateListener");
		buffer.onBufferingUpdate(player(), 50);
		// One second of play later, the current-time label reads 00:01.
		idle(1000);
		assertEquals("00:01", text("app_video_currentTime_left"));
		SeekBar bar = view("app_video_seekBar");
		assertEquals(60000, bar.getMax());
		// 50% of the 60000 max shows as a secondary progress of 30000.
		assertEquals(30000, bar.getSecondaryProgress());
	}

	@Test
	public void aTapTogglesThePanelWhichHidesAfterFiveSeconds() throws Exception {
		open(TWO);
		idle(500);
		// A tap shows the panel. In the small view, the quality, speed, back and lock controls
		// stay hidden by default.
		tap();
		assertEquals(View.VISIBLE, visibility("ll_bottom_bar"));
		assertEquals(View.VISIBLE, visibility("app_video_top_box"));
		assertEquals(View.VISIBLE, visibility("app_video_full"));
		assertEquals(View.VISIBLE, visibility("app_video_ll_seek"));
		assertEquals(View.VISIBLE, visibility("app_video_lift"));
		assertEquals(View.GONE, visibility("app_video_qingxidu"));
		assertEquals(View.GONE, visibility("app_video_speed"));
		assertEquals(View.GONE, visibility("app_video_finish"));
		assertEquals(View.GONE, visibility("app_video_lock"));
		assertEquals(UZCoreUtil.dipToPix(38), view("app_video_top_view").getLayoutParams().height);
		assertEquals(UZCoreUtil.dipToPix(10), view("app_video_topleft").getLayoutParams().width);
		// The panel is still shown at 4.8 s and gone by 5.1 s.
		idle(4800);
		assertEquals(View.VISIBLE, visibility("ll_bottom_bar"));
		idle(300);
		assertEquals(View.GONE, visibility("ll_bottom_bar"));
		// The first tap shows the panel again and the second hides it. Each tap is reported.
		tap();
		tap();
		assertEquals(View.GONE, visibility("ll_bottom_bar"));
		// Indexes 0 and 1 are onPrepared and clickPlayBtn, so 2 to 4 are the three taps.
		assertEquals(Collections.nCopies(3, "onSingleTapUp"), events().subList(2, 5));
	}

	@Test
	public void fullScreenByButtonAndCallAndBackLeavesIt() throws Exception {
		open(TWO);
		idle(500);
		// The full button fills the parent, requests landscape, and sets FLAG_FULLSCREEN on the
		// window.
		view("app_video_full").performClick();
		View player = (View) view("surfaceView").getParent();
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mActivity.getRequestedOrientation());
		assertTrue((mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(Arrays.asList("onShowTopButton", "clickFullBtn"), events().subList(2, 4));
		assertTrue(lastEvent().getBoolean("isScreenFull"));
		assertEquals(drawable("icon_media_small"), icon("app_video_full"));
		assertEquals(View.VISIBLE, visibility("app_video_lock"));
		// Back in full screen restores portrait, the 180 dp height and the window flags before it
		// reports.
		view("app_video_finish").performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, mActivity.getRequestedOrientation());
		assertEquals(UZCoreUtil.dipToPix(180), player.getLayoutParams().height);
		assertEquals(0, mActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		assertEquals("clickBackBtn", lastEvent().getString("eventType"));
		// A back click in the small view reports isScreenFull false and leaves the layout as it
		// is.
		view("app_video_finish").performClick();
		assertFalse(lastEvent().getBoolean("isScreenFull"));
		assertEquals(UZCoreUtil.dipToPix(180), player.getLayoutParams().height);
		// The full call makes the same change as the button.
		call("full", "{full:true}");
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, player.getLayoutParams().height);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mActivity.getRequestedOrientation());
	}

	@Test
	public void eventsReachTheCaller() throws Exception {
		String clip = "http://media.test/clip.mp4";
		playable(clip, 3000);
		// A 3 s clip without looping, so playback completes within the test.
		open("isLoop:false,urls:[{name:'SD',url:'" + clip + "'}]");
		idle(500);
		// Buffering info toggles the loading view and is reported as events.
		shadowOf(player()).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		assertEquals(View.VISIBLE, visibility("app_video_loading"));
		shadowOf(player()).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		assertEquals(View.GONE, visibility("app_video_loading"));
		// Taps 100 ms apart: the first is reported as a single tap and the second as a double tap.
		tap();
		idle(100);
		tap();
		idle(3000);
		// An unregistered url fails to prepare, which is reported as playerErrorEnd while the
		// loading view stays shown.
		call("play", "{urls:[{name:'SD',url:'http://media.test/missing.mp4'}]}");
		assertEquals(Arrays.asList("onPrepared", "clickPlayBtn", "bufferingStart", "bufferingEnd", "onSingleTapUp",
				"onDoubleTap", "playerCompletion", "playerErrorEnd"), events());
		assertEquals(View.VISIBLE, visibility("app_video_loading"));
	}

	@Test
	public void turningTheDeviceInFullScreenTurnsThePicture() throws Exception {
		open(TWO);
		idle(500);
		call("full", "{full:true}");
		// In full screen, tilting turns the picture to follow the device; in the small view it
		// stays portrait.
		tilt(-9.8f);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, mActivity.getRequestedOrientation());
		tilt(9.8f);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mActivity.getRequestedOrientation());
		call("full", "{full:false}");
		tilt(-9.8f);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, mActivity.getRequestedOrientation());
	}

	@Test
	public void screenStaysOnPauseResumeAndCloseReleasesAll() throws Exception {
		open(TWO);
		idle(500);
		// A wake lock is held while the video plays.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// The activity's pause and resume pause and restart playback.
		mModule.onActivityPause();
		assertFalse(player().isPlaying());
		mModule.onActivityResume();
		assertTrue(player().isPlaying());
		// The new view from play takes its own wake lock. Close releases it, empties the window,
		// ends the player and unregisters the sensor listeners.
		call("play", "{urls:[{name:'HD',url:'" + HD + "'}]}");
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		call("close", "{}");
		assertFalse(lock.isHeld());
		assertEquals(0, mWebView.getWindow().getChildCount());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player()).getState());
		assertTrue(shadowOf(mSensors).getListeners().isEmpty());
	}

	@Test
	public void showsTheLogoAndTheCover() throws Exception {
		// Both images are loaded from the file paths given. A second open without a logo hides the
		// logo bar.
		open(TWO + ",logo:'" + image("logo.png") + "',thumbnail:'" + image("cover.png") + "'");
		assertEquals(View.VISIBLE, visibility("app_video_logoimagebar"));
		assertTrue(((ImageView) view("app_video_logoimage")).getDrawable() instanceof BitmapDrawable);
		assertTrue(((ImageView) view("app_video_iv_trumb")).getDrawable() instanceof BitmapDrawable);
		open(TWO);
		assertEquals(View.GONE, visibility("app_video_logoimagebar"));
	}

	@Test
	public void scalingHeadersOptionsAndLoopReachThePlayer() throws Exception {
		open(TWO + ",scalingMode:2,headers:{Referer:'http://app.test'},options:{player:{framedrop:1}}");
		idle(500);
		// The surface is 320x240: the 640x480 video scaled to the 320 px width is taller than the
		// 180 px view.
		View surface = ((ViewGroup) view("surfaceView")).getChildAt(0);
		assertEquals(320, surface.getWidth());
		assertEquals(240, surface.getHeight());
		assertEquals(Collections.singletonMap("Referer", "http://app.test"), recording().headers);
		Map<String, String> options = ReflectionHelpers.getField(ReflectionHelpers.getField(view("surfaceView"), "mMediaPlayer"), "mOptions");
		// The player category is number 4, so framedrop is stored under 4:framedrop.
		assertEquals(Collections.singletonMap("4:framedrop", "1"), options);
		// isLoop was not given, and the player still loops.
		assertTrue(player().isLooping());
	}

	@Test
	public void anOutOfRangeKeyFallsBackToTheFirstSource() throws Exception {
		// A key past the end of urls plays the first source.
		open(TWO + ",key:7");
		assertEquals(DataSource.toDataSource(SD), shadowOf(player()).getDataSource());
		assertEquals("SD", text("app_video_qingxidu"));
	}

	@Test
	public void aSeekPastTheEndOrBelowZeroRestartsAtZero() throws Exception {
		open(TWO);
		idle(500);
		call("seekTo", "{process:30000}");
		// 90000 is past the 60000 end, and like -5, it lands at 0.
		call("seekTo", "{process:90000}");
		assertPosition(0);
		call("seekTo", "{process:30000}");
		call("seekTo", "{process:-5}");
		assertPosition(0);
	}

	@Test
	public void volumeIsClampedAndZeroShowsOff() throws Exception {
		open(TWO + ",isSmallOpenGesture:true");
		// Volumes above 100 clamp to 1 and below 0 clamp to 0, per channel.
		call("setVolume", "{volume:150}");
		assertEquals(1f, shadowOf(player()).getLeftVolume(), 0.001f);
		call("setVolume", "{left:-3,right:300}");
		assertEquals(0f, shadowOf(player()).getLeftVolume(), 0.001f);
		assertEquals(1f, shadowOf(player()).getRightVolume(), 0.001f);
		call("setVolume", "{volume:5}");
		// A downward swipe from 5% reaches 0, which shows as off with the off icon.
		touch(240, 10, 240, 100);
		assertEquals("off", text("app_video_volume"));
		assertEquals(drawable("volume_off_white_36dp"), icon("app_video_volume_icon"));
		assertEquals(0f, shadowOf(player()).getLeftVolume(), 0.001f);
	}

	@Test
	public void aBackwardSwipeStopsAtTheStart() throws Exception {
		open(TWO + ",isSmallOpenGesture:true");
		idle(500);
		call("seekTo", "{process:10000}");
		// From 10 s, a 160 px swipe to the left shows -10s rather than more, because the target
		// stops at 00:00.
		touch(260, 90, 100, 90);
		assertEquals("-10s", text("app_video_fastForward"));
		assertEquals("00:00/", text("app_video_fastForward_target"));
		idle(1);
		assertPosition(0);
	}

	@Test
	public void gesturesAreOffInTheSmallViewByDefault() throws Exception {
		open(TWO);
		idle(500);
		// Without isSmallOpenGesture, a swipe in the small view changes nothing.
		touch(240, 170, 240, 80);
		assertEquals(View.GONE, visibility("app_video_volume_box"));
		assertEquals(1f, shadowOf(player()).getLeftVolume(), 0.001f);
	}

	@Test
	public void timeLabelsShowHoursOnlyWhenThereAreAny() throws Exception {
		// 3725000 ms is 1 h 2 min 5 s, so the end label shows hours. The current time, with no
		// hours, shows only minutes and seconds.
		playable("http://media.test/long.mp4", 3725000);
		open("urls:[{name:'SD',url:'http://media.test/long.mp4'}]");
		idle(500);
		tap();
		assertEquals("01:02:05", text("app_video_endTime_left"));
		assertEquals("00:00", text("app_video_currentTime_left"));
	}

	@Test
	public void theMenuHasFourSlotsWithLinesBetween() throws Exception {
		StringBuilder urls = new StringBuilder("urls:[");
		// Five sources; the menu shows the first four and the line after the fourth.
		for (int i = 0; i < 5; i++) {
			playable("http://media.test/" + i, 60000);
			urls.append(i > 0 ? "," : "").append("{name:'N").append(i).append("',url:'http://media.test/").append(i).append("'}");
		}
		open(urls + "]");
		TextView[] items = {view("menu_item0"), view("menu_item1"), view("menu_item2"), view("menu_item3")};
		view("app_video_qingxidu").performClick();
		for (int i = 0; i < 4; i++) {
			assertEquals("N" + i, items[i].getText().toString());
			assertEquals(View.VISIBLE, items[i].getVisibility());
		}
		assertEquals(View.VISIBLE, visibility("menu_line3"));

		// With two sources, the third slot and its line hide, and the line between the two shown
		// slots stays.
		open(TWO);
		TextView third = view("menu_item2");
		view("app_video_qingxidu").performClick();
		assertEquals(View.GONE, third.getVisibility());
		assertEquals(View.GONE, visibility("menu_line2"));
		assertEquals(View.VISIBLE, visibility("menu_line1"));
	}

	@Test
	public void updateUrlsAtAnotherLengthIsRefused() throws Exception {
		open(TWO);
		TextView second = view("menu_item1");
		// A one-entry list against two sources is refused, and the menu keeps the old names.
		UZModuleContext update = call("updateUrls", "{urls:[{name:'Only',url:'" + SD + "'}]}");
		assertFalse(update.getAnswers().get(0).getBoolean("status"));
		view("app_video_qingxidu").performClick();
		assertEquals("HD", second.getText().toString());
	}

	@Test
	public void theLockShowsOnlyItselfAndIgnoresTouchesUntilTheSmallView() throws Exception {
		open(TWO);
		idle(500);
		call("full", "{full:true}");
		// The lock in full screen changes its icon and hides both bars.
		view("app_video_lock").performClick();
		assertEquals(drawable("landscape_screen_off_normal"), icon("app_video_lock"));
		assertEquals(View.VISIBLE, visibility("app_video_lock"));
		assertEquals(View.GONE, visibility("ll_bottom_bar"));
		assertEquals(View.GONE, visibility("app_video_top_box"));
		int events = events().size();
		// While locked, taps and swipes neither send events nor show anything.
		tap();
		touch(240, 170, 240, 80);
		assertEquals(events, events().size());
		assertEquals(View.GONE, visibility("ll_bottom_bar"));
		assertEquals(View.GONE, visibility("app_video_volume_box"));
		// Leaving full screen undoes the lock, so the bottom bar returns.
		call("full", "{full:false}");
		assertEquals(View.VISIBLE, visibility("ll_bottom_bar"));
	}

	@Test
	public void liveStreamsHideTheSeekBarAndNeverSeek() throws Exception {
		// A live stream ignores the start position, seek calls and seek swipes.
		open(TWO + ",isUiLive:true,process:20000,isSmallOpenGesture:true");
		idle(500);
		assertTrue(player().getCurrentPosition() < 1000);
		call("seekTo", "{process:30000}");
		touch(100, 90, 260, 90);
		assertTrue(player().getCurrentPosition() < 1000);
		assertEquals(View.GONE, visibility("app_video_fastForward_box"));
		tap();
		// In live mode, the seek row is hidden but keeps its space.
		assertEquals(View.INVISIBLE, visibility("app_video_ll_seek"));
		assertEquals(View.GONE, visibility("app_video_lift"));
	}

	@Test
	public void withoutAutoPlayItStaysPausedOnTheCover() throws Exception {
		// Without auto play, the player is prepared but stays paused behind the cover.
		open(TWO + ",isAutoPlay:false");
		idle(1000);
		assertFalse(player().isPlaying());
		assertEquals(View.VISIBLE, visibility("app_video_ll_bg"));
		assertEquals(Arrays.asList("onPrepared"), events());
	}

	@Test
	public void theSwitchesHideOrShowTheControls() throws Exception {
		// Each switch turns off or on a control that is shown or hidden by default.
		open(TWO + ",isTopView:false,isBackBtn:true,isFullBtn:false,isShowProcessView:false,isShowTimeLable:false,"
				+ "isSmallShowQxd:true,isSmallShowSpeed:true");
		idle(500);
		tap();
		assertEquals(View.GONE, visibility("app_video_top_box"));
		// With the back button shown, the top-left space is 55 dp instead of the 10 dp seen by
		// default.
		assertEquals(UZCoreUtil.dipToPix(55), view("app_video_topleft").getLayoutParams().width);
		assertEquals(View.GONE, visibility("app_video_full"));
		assertEquals(View.INVISIBLE, visibility("app_video_ll_seek"));
		assertEquals(View.GONE, visibility("app_video_lift"));
		assertEquals(View.VISIBLE, visibility("app_video_qingxidu"));
		assertEquals(View.VISIBLE, visibility("app_video_speed"));
	}

	@Test
	public void theStatusBarHeightIsAddedInFullScreenWhenAsked() throws Exception {
		// The platform's status bar height in pixels.
		int statusBar = mActivity.getResources().getDimensionPixelSize(
				mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
		open(TWO + ",isStatusBar:true");
		idle(500);
		call("full", "{full:true}");
		// isStatusBar adds that height to the top bar in full screen only; the bottom bar stays at
		// 48 dp.
		assertEquals(UZCoreUtil.dipToPix(48) + statusBar, view("app_video_top_view").getLayoutParams().height);
		assertEquals(UZCoreUtil.dipToPix(48), view("ll_bottom_bar").getLayoutParams().height);
		open(TWO);
		idle(500);
		call("full", "{full:true}");
		assertEquals(UZCoreUtil.dipToPix(48), view("app_video_top_view").getLayoutParams().height);
	}

	@Test
	public void withoutTheDefaultControlsOnlyThePictureCoverAndLogoShow() throws Exception {
		// With defaultBtn false, the play button is not in the window, while the cover still
		// shows.
		open(TWO + ",defaultBtn:false,isOpenGesture:true,isSmallOpenGesture:true");
		assertNull(view("app_video_play"));
		assertEquals(View.VISIBLE, visibility("app_video_ll_bg"));
		idle(500);
		assertTrue(player().isPlaying());
		tap();
		touch(240, 170, 240, 80);
		// Even with gestures on, a swipe adds no event; only the tap is reported.
		assertEquals(Arrays.asList("onPrepared", "clickPlayBtn", "onSingleTapUp"), events());
	}
}
