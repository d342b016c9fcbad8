package com.britezo.ijkplayer.module;

import android.app.Activity;
import android.os.Handler;
import android.view.OrientationEventListener;

/**
 * Sends the handler message 1 when the device turns to landscape with its left side up, 3 with
 * its right side up, once per turn.
 */
public class OrientationSensorUtils {
	private OrientationEventListener mListener;
	private int mLastWhat=0;

	public OrientationSensorUtils(Activity activity,final Handler handler){
		mListener=new OrientationEventListener(activity){
			@Override
			public void onOrientationChanged(int orientation){
				// ORIENTATION_UNKNOWN, for example a device lying flat, neither sends nor resets
				// anything.
				if(orientation==ORIENTATION_UNKNOWN){return;}
				int what=0;
				// Degrees 60..120 give 1 and 240..300 give 3. Any other angle gives 0.
				if(orientation>=60 && orientation<=120){
					what=1;
				}else if(orientation>=240 && orientation<=300){
					what=3;
				}
				// Passing through 0 resets mLastWhat, so the same side sends again after the
				// device turns away and back.
				if(what!=mLastWhat){
					mLastWhat=what;
					if(what!=0){handler.sendEmptyMessage(what);}
				}
			}
		};
	}
	public void onResume(){
		mListener.enable();
	}
	/**
	 * Stops the sensor. onResume enables it again.
	 */
	public void destory(){
		mListener.disable();
	}
}
