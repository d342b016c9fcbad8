package com.uzmap.pkg.uzcore;

import android.content.res.Resources;

/**
 * Stand-in for the app engine's unit helper: converts between dp and pixels with the display
 * density.
 */
public class UZCoreUtil {
	public static int dipToPix(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}

	public static int pixToDip(int pix) {
		return (int) (pix / Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
