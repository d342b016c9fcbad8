/*
 * Registers each url of the open JSON as a playable shadow source, then opens the module in a
 * Robolectric activity. It advances the main looper one second at a time for ten seconds and
 * prints every new answer on the open context with the second it arrived in. Finally it asks for
 * the position and duration, prints both answers, and closes.
 */
package com.britezo.ijkplayer.module;

import android.app.Activity;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * The example, run with the README's command: the engine's part for one open call, on the JSON of the
 * example.open property, with sources of example.length ms; prints what the caller gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class IjkPlayerExample {
	@Test
	public void run() throws Exception {
		UZModuleContext open = new UZModuleContext(System.getProperty("example.open", "{rect:{x:0,y:0,w:320,h:180},"
				+ "title:'Film',urls:[{name:'SD',url:'http://media.test/sd.mp4'},{name:'HD',url:'http://media.test/hd.mp4'}]}"));
		// Only registered urls can be prepared by the shadow player. The 100 is the prepare delay
		// in ms.
		JSONArray urls = open.getJSONArray("urls");
		for (int i = 0; i < urls.length(); i++) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(urls.getJSONObject(i).getString("url")),
					new ShadowMediaPlayer.MediaInfo(Integer.getInteger("example.length", 60000), 100));
		}
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		IjkPlayerModule module = new IjkPlayerModule(new UZWebView(activity));
		module.jsmethod_open(open);
		// Counts the answers already printed, so each answer is printed once, under the second in
		// which it appeared.
		int printed = 0;
		for (int second = 1; second <= 10; second++) {
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			for (; printed < open.getAnswers().size(); printed++) {
				System.out.println(second + " s: " + open.getAnswers().get(printed));
			}
		}
		UZModuleContext position = new UZModuleContext("{}");
		module.jsmethod_getCurrentPosition(position);
		UZModuleContext duration = new UZModuleContext("{}");
		module.jsmethod_getDuration(duration);
		// Each get call answers its own context exactly once, so index 0 is its only answer.
		System.out.println(position.getAnswers().get(0) + " " + duration.getAnswers().get(0));
		module.jsmethod_close(new UZModuleContext("{}"));
	}
}
