/*
 * Stand-in for the Mobclix ad SDK's full-screen ad, which is not rebuilt here: it shows no ad and
 * calls no network.
 */
package com.mobclix.android.sdk;

import android.app.Activity;

public class MobclixFullScreenAdView {

	public MobclixFullScreenAdView(Activity activity) {
	}

	public void requestAndDisplayAd() {
	}
}
