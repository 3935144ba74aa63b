/*
 * Stand-in for the Mobclix ad SDK's banner, which is not rebuilt here: an empty view that a
 * layout can hold; it shows no ad, takes no room and calls no network.
 */
package com.mobclix.android.sdk;

import android.content.Context;
import android.view.View;

public class MobclixAdView extends View {

	public MobclixAdView(Context context) {
		super(context);
		setVisibility(GONE);
	}
}
