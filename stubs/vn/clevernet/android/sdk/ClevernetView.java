package vn.clevernet.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad network's banner view, which can't be had here: an empty view that reports
 * itself loaded as soon as a listener is set.
 */
public class ClevernetView extends View {

	public ClevernetView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static void enableCustomEvent() {
	}

	public void setCleverNetViewCallbackListener(ClevernetViewCallbackListener listener) {
		listener.onLoaded(false, this);
	}

	public interface ClevernetViewCallbackListener {

		void onLoaded(boolean bid_ads, ClevernetView view);

		void onIllegalHttpStatusCode(int statusCode, String message);

		void onError(Exception ex);
	}
}
