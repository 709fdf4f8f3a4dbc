/*
 * Acts as a custom banner event for Google ads mediation that serves a ClevernetView.
 * requestBannerAd inflates the view from a layout, detaches it from its inflated parent and
 * registers a callback. A load reports the view to the mediation listener, and an illegal status
 * code or error reports failure. The label, server parameter, ad size, request and extras
 * arguments are not read, and destroy does nothing.
 */
package com.zenvifen.formulas.util;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBanner;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.zenvifen.mathformulas.R;

import vn.clevernet.android.sdk.ClevernetView;

public class CustomAd implements CustomEventBanner {

	final static String TAG = "CleverNetAds";

	@Override
	public void destroy() {
		
	}

	@Override
	public void requestBannerAd(final CustomEventBannerListener listener,
			Activity activity, String label, String serverParameter,
			AdSize adSize, MediationAdRequest request, Object customEventExtra) {
		// Custom-event mode is switched on before the view is inflated.
		ClevernetView.enableCustomEvent();

		LayoutInflater inflater = activity.getLayoutInflater();

		View inflatedView = inflater.inflate(R.layout.clevernetadslayout,
				null);
		final ClevernetView cleverNetView = (ClevernetView)
				inflatedView.findViewById(R.id.cadad);

		// Android refuses to add a view that already has a parent to another parent, so the banner
		// is detached from its inflated layout before being handed to mediation.
		if (cleverNetView.getParent() != null)
			((ViewGroup) cleverNetView.getParent()).removeView(cleverNetView);

		Log.d(TAG, "Loading clever net ads");

		cleverNetView.setCleverNetViewCallbackListener(new ClevernetView.ClevernetViewCallbackListener() {

            @Override
            public void onLoaded(boolean bid_ads, ClevernetView view) {
                Log.d(TAG, "Loaded clever net ads");
                // Passes the view captured in requestBannerAd rather than the view argument of the
                // callback.
                listener.onReceivedAd(cleverNetView);
            }

            @Override
            public void onIllegalHttpStatusCode(int statusCode, String message) {
                // A bad HTTP status counts as a failed load for mediation.
                listener.onFailedToReceiveAd();
                Log.d(TAG, "Failed to load clever net ads due to illegal http status code.");
            }

            @Override
            public void onError(Exception ex) {
                // The listener is told of the failure, and the exception is only logged.
                listener.onFailedToReceiveAd();
                Log.d(TAG, "Failed to load clever net ads due to errors.", ex);
            }
        });
	}
}
