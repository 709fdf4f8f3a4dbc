package com.zenvifen.formulas;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zenvifen.formulas.util.Constant;
import com.zenvifen.mathformulas.MainActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts each test on a fresh process state: the app keeps its screen state in statics, which
 * Robolectric does not reset between tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void resetProcess() {
		BaseFragmentActivity.mPosition = -1;
		BaseFragmentActivity.isInitLanguage = false;
		Constant.FirstRun = true;
		Constant.IsTablet = -1;
		Constant.LanguageCode = "en";
		MainActivity.mLanguageCode = "";
		ReflectionHelpers.setStaticField(WVFragment.class, "mFormularUrls", null);
	}

	static <T extends BaseFragmentActivity> T start(Class<T> type) {
		ActivityController<T> controller = Robolectric.buildActivity(type).setup();
		idle();
		return controller.get();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
