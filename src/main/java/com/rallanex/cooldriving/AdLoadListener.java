/*
 * Records the outcome of an ad request in two public fields that callers can read. `loaded` turns
 * true once an ad loads, and `errorCode` keeps the last failure code, staying -1 until a failure
 * is reported.
 */
package com.rallanex.cooldriving;

import com.google.android.gms.ads.AdListener;

public class AdLoadListener extends AdListener {
	public boolean loaded = false;
	public int errorCode = -1;

	@Override
	public void onAdClosed() {
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		// Save the error code.
		this.errorCode = errorCode;

	}

	@Override
	public void onAdLeftApplication() {
	}

	@Override
	public void onAdOpened() {
	}

	@Override
	public void onAdLoaded()
	{
		loaded = true;
	}
}
