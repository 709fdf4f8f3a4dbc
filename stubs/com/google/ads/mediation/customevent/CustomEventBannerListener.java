package com.google.ads.mediation.customevent;

import android.view.View;

/**
 * Stand-in for the ad SDK's custom-event listener, which can't be had here.
 */
public interface CustomEventBannerListener {

	void onReceivedAd(View view);

	void onFailedToReceiveAd();
}
