/*
 * Drives MainActivity's language, rate and ad dialogs and its menu items. Each test checks what
 * the action saves to shared preferences, which activity or store intent it starts, and that the
 * dialog is gone afterwards. Each test starts its own activity through AppTestBase, whose reset
 * puts the statics back first.
 */
package com.zenvifen.formulas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.ListView;
import android.widget.RadioButton;

import com.zenvifen.formulas.util.Constant;
import com.zenvifen.formulas.util.Utils;
import com.zenvifen.mathformulas.MainActivity;
import com.zenvifen.mathformulas.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import java.util.Set;

public class DialogsTest extends AppTestBase {

	/**
	 * Expected data URI of the store intent that both the rate button and the rate menu item
	 * start.
	 */
	private static final String MARKET = "market://details?id=com.zenvifen.mathformulas";

	private MainActivity mActivity;

	@Test
	public void pickedLanguageIsSavedAndShown() {
		mActivity = start(MainActivity.class);
		ListView languages = openLanguages(R.id.action_language);
		assertEquals(6, languages.getCount());
		assertTrue(radio(languages, 0).isChecked());
		assertFalse(radio(languages, 1).isChecked());
		// Picking entry 1 must save "vi", restart MainActivity and dismiss the dialog. The second
		// start then reads the saved code and shows the Vietnamese title.
		languages.performItemClick(null, 1, 1);
		idle();
		assertEquals("vi", Utils.getSharedPreferencesString(mActivity, "language_code", ""));
		assertEquals(MainActivity.class.getName(), nextStarted(mActivity).getComponent().getClassName());
		assertNull(mActivity.mLanguageDialog.getDialog());
		mActivity = start(MainActivity.class);
		assertEquals("Đại số", mActivity.getActionBar().getTitle());
	}

	@Test
	public void cancelKeepsLanguage() {
		mActivity = start(MainActivity.class);
		openLanguages(R.id.action_language_menu);
		mActivity.mLanguageDialog.getDialog().findViewById(R.id.btn_cancel).performClick();
		idle();
		assertNull(mActivity.mLanguageDialog.getDialog());
		// Cancel leaves Constant.LanguageCode at "" and writes no preference; the "null" default
		// comes back only because the key is still absent.
		assertEquals("", Constant.LanguageCode);
		assertEquals("null", Utils.getSharedPreferencesString(mActivity, "language_code", "null"));
	}

	@Test
	public void firstStartSchedulesRatePrompt() {
		mActivity = start(MainActivity.class);
		// The first start stores, under rate_app_option1, a date four days ahead of today,
		// formatted the same way as here.
		assertEquals(Utils.formatDate(Utils.addDateToCurrentDate(4)),
				Utils.getSharedPreferencesString(mActivity, "rate_app_option1", ""));
	}

	@Test
	public void dueRemindDateShowsRatePrompt() {
		mActivity = start(MainActivity.class);
		// first_run false and a remind_date of today make the prompt due; initRateApp1 is called
		// directly rather than waiting for the timer.
		Utils.setSharedPreferencesBoolean(mActivity, "first_run", false);
		Utils.setSharedPreferencesString(mActivity, "remind_date", Utils.formatDate(new Date()));
		mActivity.initRateApp1();
		idle();
		assertNotNull(mActivity.mRateAppDialog.getDialog());
	}

	@Test
	public void closingTheScreenStopsItsRateTimer() throws Exception {
		// Threads that exist before setup are recorded, so the timer the activity starts can be
		// found as a new thread whose name starts with Timer.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		for (Thread timer : Thread.getAllStackTraces().keySet()) {
			if (timer.getName().startsWith("Timer") && !before.contains(timer)) {
				// Destroying the activity must end that thread within five seconds; if no new
				// Timer thread appears, the test fails.
				controller.pause().stop().destroy();
				timer.join(5000);
				assertFalse(timer.isAlive());
				return;
			}
		}
		fail("no rate timer");
	}

	@Test
	public void rateItOpensMarketAndStopsPrompts() {
		mActivity = start(MainActivity.class);
		// The option is emptied first; after Rate it and a first-run restart it is still empty, so
		// the prompt was not scheduled again. Preferences are read through the old activity, which
		// shares them with the new one.
		Utils.setSharedPreferencesString(mActivity, "rate_app_option1", "");
		rate(R.id.btn_rate_it);
		assertEquals(MARKET, nextStarted(mActivity).getDataString());
		Constant.FirstRun = true;
		start(MainActivity.class);
		assertEquals("", Utils.getSharedPreferencesString(mActivity, "rate_app_option1", ""));
	}

	@Test
	public void noThanksStopsPrompts() {
		mActivity = start(MainActivity.class);
		rate(R.id.btn_no_thanks);
		// No thanks must set both flags and start nothing.
		assertTrue(Utils.getSharedPreferencesBoolean(mActivity, "show_rate_app", false));
		assertTrue(Utils.getSharedPreferencesBoolean(mActivity, "no_thanks", false));
		assertNull(nextStarted(mActivity));
	}

	@Test
	public void remindOnlyCloses() {
		mActivity = start(MainActivity.class);
		rate(R.id.btn_remind);
		// Remind leaves show_rate_app unset, so the false default comes back, and starts nothing.
		assertFalse(Utils.getSharedPreferencesBoolean(mActivity, "show_rate_app", false));
		assertNull(nextStarted(mActivity));
	}

	@Test
	public void menuRateAppOpensMarket() {
		mActivity = start(MainActivity.class);
		shadowOf(mActivity).clickMenuItem(R.id.action_rate_app);
		Intent market = nextStarted(mActivity);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(MARKET, market.getDataString());
	}

	@Test
	public void adNoticeCloses() {
		mActivity = start(MainActivity.class);
		mActivity.mAlertAdmod.show(mActivity.getSupportFragmentManager(), "");
		idle();
		clickAndCheckDismissed(mActivity.mAlertAdmod, R.id.btn_close);
	}

	private ListView openLanguages(int menuItem) {
		shadowOf(mActivity).clickMenuItem(menuItem);
		idle();
		return (ListView) mActivity.mLanguageDialog.getDialog().findViewById(R.id.language_listview);
	}

	private static RadioButton radio(ListView list, int position) {
		// getView with a null convertView inflates a fresh row, so the radio button shows the
		// adapter's current checked state.
		return (RadioButton) list.getAdapter().getView(position, null, list).findViewById(R.id.rdo);
	}

	private void rate(int button) {
		mActivity.mRateAppDialog.show(mActivity.getSupportFragmentManager(), "");
		idle();
		clickAndCheckDismissed(mActivity.mRateAppDialog, button);
	}

	private static void clickAndCheckDismissed(DialogFragment dialog, int button) {
		dialog.getDialog().findViewById(button).performClick();
		idle();
		// idle lets the dismissal finish, after which getDialog returns null.
		assertNull(dialog.getDialog());
	}
}
