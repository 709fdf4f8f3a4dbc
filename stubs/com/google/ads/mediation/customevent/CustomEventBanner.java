package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;

/**
 * Stand-in for the ad SDK's custom-event banner, which can't be had here: the SDK calls
 * requestBannerAd and hands the banner on through the listener.
 */
public interface CustomEventBanner {

	void destroy();

	void requestBannerAd(CustomEventBannerListener listener, Activity activity, String label,
			String serverParameter, AdSize adSize, MediationAdRequest request, Object customEventExtra);
}
