package com.uzmap.pkg.uzkit;

import com.uzmap.pkg.uzcore.UZCoreUtil;

/**
 * Stand-in for the app engine's kit helper: dp to pixels, as UZCoreUtil does.
 */
public class UZUtility {
	public static int dipToPix(int dip) {
		return UZCoreUtil.dipToPix(dip);
	}
}
