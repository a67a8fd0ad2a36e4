/*
 * Stand-in for AdMob's banner view, which no registry here serves: a plain View that shows no
 * ad. destroy() takes it off the screen, as a destroyed banner shows nothing more.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void destroy() {
		if (getParent() instanceof ViewGroup)
			((ViewGroup) getParent()).removeView(this);
	}
}
