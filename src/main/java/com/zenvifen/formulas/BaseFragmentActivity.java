/*
 * Base activity for the formula screens that wires up the action bar, a drawer menu list, the
 * options menu, language switching, rate-app and ad prompts, and a banner ad. mAdapter,
 * mCurrentActivity and the content layout are never set here, and updateData and initOptionMenu
 * are empty hooks. Drawer clicks, a restored position and the fun-content reload all end in
 * updateData. The drawer position and the language-loaded flag are static, so they survive the
 * relaunches that setLocal and the home action start. The language moves from shared preferences
 * into the global Constant.LanguageCode and the Resources configuration, and onResume applies it
 * again when the two differ.
 */
package com.zenvifen.formulas;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.zenvifen.formulas.tools.ToolActivity;
import com.zenvifen.formulas.util.Constant;
import com.zenvifen.formulas.util.Utils;
import com.zenvifen.mathformulas.MainActivity;
import com.zenvifen.mathformulas.R;

import java.io.File;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class BaseFragmentActivity extends FragmentActivity implements AdapterView.OnItemClickListener,
		LanguageDialog.LanguageDialogListener {

	protected ActionBar mActionBar;
	protected DrawerLayout mDrawerLayout;
	protected ListView mMenuListView;
	protected BaseAdapter mAdapter;
	protected FragmentActivity mCurrentActivity;
	protected ActionBarDrawerToggle mDrawerToggle;
	/**
	 * Drawer position shared by every instance: -1 means nothing chosen yet, -2 means the about
	 * page is showing, and 0 or more is a menu row passed to updateData.
	 */
	protected static int mPosition = -1;
	/**
	 * Set by initLanguage; because it is static, later activities in the same process skip reading
	 * the saved language again.
	 */
	protected static boolean isInitLanguage = false;
	protected AdView mAdView;
	/**
	 * These dialogs are created in initView, so the menu handler and the timer tasks that show
	 * them depend on initView having run.
	 */
	protected LanguageDialog mLanguageDialog;
	protected RateAppDialogFragment mRateAppDialog;
	protected AlertAdmodDialogFragment mAlertAdmod;
	/** The rate and ad prompt timers, cancelled in onDestroy. */
	protected Timer mRateTimer;
	protected Timer mAdmodTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The locale is applied before super.onCreate so that resources loaded during creation
		// resolve in the saved language.
		if (!isInitLanguage) {
			initLanguage();
		}
		
		initActionBar();
		super.onCreate(savedInstanceState);
		// initView looks views up by id, so the content layout must already be set when it runs.
		initView();
	}

	@Override
	protected void onResume() {
		String local = getResources().getConfiguration().locale.getLanguage();
		// Another activity may have changed the shared locale or the global code; a mismatch
		// relaunches this screen in the global language.
		if (!local.equals(Constant.LanguageCode)) {
			setLocal(Constant.LanguageCode, true);
		}
		super.onResume();

		// The drawer is opened again on every resume, not only on first start.
		if (mDrawerLayout != null)
			mDrawerLayout.openDrawer(mMenuListView);
	}

	protected void initView() {
		initListView();
		// Trace for -2: it becomes 0, then replaceToAboutFragment sets it back to -2, so the check
		// below fails and updateData is skipped. Trace for -1: it becomes 0 and updateData(0)
		// loads the first row.
		if (mPosition == -2) {
			mPosition = 0;
			replaceToAboutFragment();
		} else if (mPosition == -1)
			mPosition = 0;
		if (mPosition > -1)
			updateData(mPosition);
		mLanguageDialog = new LanguageDialog();
		mLanguageDialog.setListener(this);
		mRateAppDialog = new RateAppDialogFragment();
		mAlertAdmod = new AlertAdmodDialogFragment();
	}

	protected void initActionBar() {
		mActionBar = getActionBar();
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

		// Only when IsTablet is 0 does the action bar show the up affordance.
		if (Constant.IsTablet == 0)
			mActionBar.setDisplayHomeAsUpEnabled(true);
	}

	protected void initListView() {
		View view = findViewById(R.id.drawer_layout);
		if (view != null)
			mDrawerLayout = (DrawerLayout) view;

		mMenuListView = (ListView) findViewById(R.id.left_menu_drawer);
		// mAdapter must be assigned before this runs, or the list gets no adapter. left_menu_drawer
		// must be in the layout, because the result is used unchecked.
		if (mAdapter != null)
			mMenuListView.setAdapter(mAdapter);
		mMenuListView.setOnItemClickListener(this);

		if (mDrawerLayout != null) {
			// The toggle ties the action-bar home icon to the drawer; onPostCreate and
			// onOptionsItemSelected rely on it when it is non-null.
			mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.ic_drawer, R.string.drawer_open,
					R.string.drawer_close);
			mDrawerLayout.setDrawerListener(mDrawerToggle);
		}
	}

	protected void initLanguage() {
		String languageCode = Utils.getSharedPreferencesString(this, Constant.LANGUAGE_CODE, "");
		isInitLanguage = true;
		// No refresh here: the activity is still being created and mCurrentActivity may be unset.
		setLocal(languageCode, false);
	}

	protected void initRateApp1() {
		// FIRST_RUN defaults to true, so the first call shows the dialog and then clears the flag.
		// NO_THANKS blocks only this first-run case.
		boolean isFirst = Utils.getSharedPreferencesBoolean(this, Constant.FIRST_RUN, true);
		boolean noThanks = Utils.getSharedPreferencesBoolean(this, Constant.NO_THANKS, false);
		boolean isShow = false;
		if (isFirst && !noThanks && mRateAppDialog != null) {
			isShow = true;
			Utils.setSharedPreferencesBoolean(this, Constant.FIRST_RUN, false);
		}

		String remindDate = Utils.getSharedPreferencesString(this, Constant.REMIND_DATE, "");
		if (!isShow && !"".equals(remindDate)) {
			// Any later call shows the dialog only when a remind date has been saved and the
			// comparison with today is zero or more.
			if (Utils.compareWithCurrentDate(remindDate) >= 0) {
				isShow = true;
			}
		}

		if (isShow) {
			mRateAppDialog.show(getSupportFragmentManager(), "");
		}
	}

	protected void updateData(int position) {

	}

	protected void setTitleActionBar(String title) {
		// Tablets prefix the app name, so the title "About" becomes "<app name> - About".
		if (Constant.IsTablet == 1)
			title = getString(R.string.app_name) + " - " + title;
		mActionBar.setTitle(title);
	}

	/**
	 * Sets the app-wide Constant.LanguageCode and the shared Resources locale. With isRefresh true,
	 * mCurrentActivity must be non-null: its class is relaunched with CLEAR_TOP so views inflate
	 * again in the new language.
	 */
	protected void setLocal(String lang, boolean isRefresh) {
		Constant.LanguageCode = lang;
		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, dm);

		if (isRefresh) {
			Intent refresh = new Intent(this, mCurrentActivity.getClass());
			refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(refresh);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Saved in the static field so that a relaunched activity's initView reopens the same row.
		mPosition = position;
		if (mDrawerLayout != null)
			mDrawerLayout.closeDrawer(mMenuListView);
		updateData(position);
	}

	@Override
	public void onItemChanged(String languageCode) {
		// setLocal relaunches mCurrentActivity's class, then the code is also persisted so
		// initLanguage restores it in a new process.
		setLocal(languageCode, true);
		Constant.LanguageCode = languageCode;
		Utils.setSharedPreferencesString(this, Constant.LANGUAGE_CODE, languageCode);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Syncing after the restore lets the drawer icon match the drawer's restored open or
		// closed state.
		if (mDrawerToggle != null)
			mDrawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled cases use break, not return, so every item still reaches the drawer toggle and
		// super below.
		switch (item.getItemId()) {
		case R.id.action_language:
		case R.id.action_language_menu:
			mLanguageDialog.show(getSupportFragmentManager(), "");
			break;
		case R.id.action_home:
			// Resetting to 0 makes the target screen's initView load the first row, not the page
			// last shown here.
			mPosition = 0;
			Intent homeIntent = new Intent(this, MainActivity.class);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(homeIntent);
			break;
		case R.id.action_tools:
			mPosition = 0;
			Intent toolsIntent = new Intent(this, ToolActivity.class);
			toolsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(toolsIntent);
			break;
		case R.id.action_rate_app:
			Uri uri = Uri.parse("market://details?id=" + Constant.PACKAGE_FULL);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(goToMarket);
			break;
		case R.id.action_reload_fun:
			// The dialog only confirms the reload; the copy runs in the positive button's handler.
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.setTitle(R.string.alert);
			dialog.setMessage(getString(R.string.action_reload_fun_content));
			dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					// Replaces Constant.FavoriteFile with a fresh copy of the bundled
					// Fun/index.html. Content is redrawn only when drawer position 9 is current.
					try {
						File file = new File(Constant.FavoriteFile);
						if (file.exists())
							file.delete();
						Utils.copyAsset(getAssets(), "Fun/index.html", file.getPath());
						Log.e("mapp", "Copy Fun folder complete");
						if (mPosition == 9)
							updateData(mPosition);
					} catch (Exception e) {
						Log.e("mapp", "Copy Fun folder failed", e);
					}
				}
			});
			dialog.show();
			break;
		default:
			break;
		}

		// The drawer toggle consumes taps on the home icon and opens or closes the drawer.
		if (mDrawerToggle != null && mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void replaceToAboutFragment() {
		// -2 marks the about page so that initView re-creates it after a relaunch and skips
		// updateData.
		mPosition = -2;
		setTitleActionBar(getResources().getString(R.string.action_about));
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		AboutFragment about = new AboutFragment();
		transaction.replace(R.id.frame, about);
		transaction.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Subclasses can adjust the inflated main menu in this hook before it is shown.
		initOptionMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	protected void initOptionMenu(Menu menu) {

	}

	protected void timeRateApp() {
		// Create a new Timer
		final Timer autoUpdate = new Timer();
		mRateTimer = autoUpdate;
		// Timer tasks run off the UI thread, so the dialog is shown through runOnUiThread. The
		// first run comes after Constant.DELAY_SHOW_RATE_APP milliseconds.
		autoUpdate.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mRateAppDialog.show(getSupportFragmentManager(), "");
						// Cancelling after the first show stops the 60-second period from
						// repeating, so the prompt appears once per call.
						autoUpdate.cancel();
						autoUpdate.purge();
					}
				});
			}
		}, Constant.DELAY_SHOW_RATE_APP, 60000L);
	}

	protected void timeAdmod() {
		// Create a new Timer
		final Timer autoUpdate = new Timer();
		mAdmodTimer = autoUpdate;
		// Same pattern as timeRateApp: one ad prompt after Constant.DELAY_SHOW_ADMOD milliseconds,
		// after which the timer cancels itself.
		autoUpdate.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mAlertAdmod.show(getSupportFragmentManager(), "");
						autoUpdate.cancel();
						autoUpdate.purge();
					}
				});
			}
		}, Constant.DELAY_SHOW_ADMOD, 60000L);
	}

	protected void initAdView() {
		mAdView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout_main);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Index 1 makes the banner the second child, so layout_main must exist and already hold at
		// least one child.
		layout.addView(mAdView, 1, params);
		AdRequest adRequest = new AdRequest();
		mAdView.loadAd(adRequest);
	}

	@Override
	public void onDestroy() {
		// Cancelling pending timers stops a dialog from being shown on a destroyed activity.
		if (mRateTimer != null)
			mRateTimer.cancel();
		if (mAdmodTimer != null)
			mAdmodTimer.cancel();
		if (mAdView != null) {
			mAdView.destroy();
		}
		super.onDestroy();
	}
}
