/*
 * Base for Robolectric tests of the app's activities. Before each test it resets the statics the
 * app keeps between screens. Its helpers start an activity, pick a drawer entry, re-create a
 * fragment's view, read started intents and run queued main-thread work. Tests call idle after
 * each action so that posted work has finished before they assert.
 */
package com.zenvifen.formulas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.ListView;

import com.zenvifen.formulas.util.Constant;
import com.zenvifen.mathformulas.MainActivity;
import com.zenvifen.mathformulas.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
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
		// The field is private, so reflection sets it back to null.
		ReflectionHelpers.setStaticField(WVFragment.class, "mFormulaUrls", null);
		// CopyFunContent runs at once, so the favourites file is there when the screen shows.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	static <T extends BaseFragmentActivity> T start(Class<T> type) {
		// setup takes the activity through create, start and resume; idle then runs whatever those
		// steps posted.
		ActivityController<T> controller = Robolectric.buildActivity(type).setup();
		idle();
		// Drops the restart that the start's locale check may ask for.
		while (nextStarted(controller.get()) != null)
			;
		return controller.get();
	}

	static void pick(Activity activity, int position) {
		((ListView) activity.findViewById(R.id.left_menu_drawer)).performItemClick(null, position, position);
		idle();
	}

	/** Detaches the fragment in the frame and attaches it again, as a pager does with its pages. */
	static Fragment reattach(FragmentActivity activity) {
		FragmentManager fragments = activity.getSupportFragmentManager();
		Fragment shown = fragments.findFragmentById(R.id.frame);
		// Running pending transactions after each commit makes the detach finish, destroying the
		// fragment's view, before the attach builds it again through onCreateView. This drives the
		// tools' path that reuses a kept layout.
		fragments.beginTransaction().detach(shown).commit();
		fragments.executePendingTransactions();
		fragments.beginTransaction().attach(shown).commit();
		fragments.executePendingTransactions();
		return shown;
	}

	static Intent nextStarted(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next one,
		// and null once none are left.
		return shadowOf(activity).getNextStartedActivity();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
