/*
 * Hosts the formula browser, where the side menu's positions pick what the main frame shows: a
 * web-view fragment of formula pages, an about page, or a separate tools screen. onCreate settles
 * the tablet flag and the language code in shared static state before the base class runs.
 * initView loads the formula URL array and starts a background copy that later rewrites the
 * array's last entry. Search text from the action bar goes to the current web-view fragment. The
 * rating prompt check runs only while Constant.FirstRun is still true, and the check clears that
 * flag.
 */
package com.zenvifen.mathformulas;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SearchView;

import com.zenvifen.formulas.AboutFragment;
import com.zenvifen.formulas.BaseFragmentActivity;
import com.zenvifen.formulas.MenuAdapter;
import com.zenvifen.formulas.WVFragment;
import com.zenvifen.formulas.tools.ToolActivity;
import com.zenvifen.formulas.util.Constant;
import com.zenvifen.formulas.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class MainActivity extends BaseFragmentActivity implements SearchView.OnQueryTextListener {

	private WVFragment mFragment;
	private MenuItem mSearchItem;
	private String[] mFormulaUrls;
	/**
	 * A static copy of the language last applied here. onResume compares it with
	 * Constant.LanguageCode to detect a change made elsewhere.
	 */
	public static String mLanguageCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mCurrentActivity = this;
		// A value of -1 means detection has not run yet, so later creations reuse the cached 0 or
		// 1.
		if (Constant.IsTablet == -1) {
			if (Utils.isTablet(getApplicationContext())) {
				Constant.IsTablet = 1;
			} else {
				Constant.IsTablet = 0;
			}
		}

		// The string "null" marks that no language was saved. The system language is then used,
		// with English stored as the empty code.
		Constant.LanguageCode = Utils.getSharedPreferencesString(this, Constant.LANGUAGE_CODE, "null");
		if ("null".equals(Constant.LanguageCode)) {
			String sysLang = Locale.getDefault().getLanguage();
			if("en".equals(sysLang)){
				sysLang = "";
			}
			Constant.LanguageCode = sysLang;
			isInitLanguage = true;
		}
		mLanguageCode = Constant.LanguageCode;
		super.onCreate(savedInstanceState);
		if (Constant.FirstRun) {
			Constant.FirstRun = false;
			initRateApp();
		}
	}

	private void initRateApp() {
		boolean isShowRateApp = Utils.getSharedPreferencesBoolean(this, Constant.SHOW_RATE_APP, false);
		// Once SHOW_RATE_APP is true, nothing is read or written.
		if (!isShowRateApp) {
			// option 1
			boolean isShow1 = false;
			// An empty saved date means the prompt is due. Otherwise a compareWithCurrentDate
			// result of zero or more also makes it due.
			String rate_app1Str = Utils.getSharedPreferencesString(this, Constant.RATE_APP_OPTION1, "");
			if ("".equals(rate_app1Str)) {
				isShow1 = true;
			} else {
				int result = Utils.compareWithCurrentDate(rate_app1Str);
				if (result >= 0) {
					isShow1 = true;
				}
			}
			// option2
			boolean isShow2 = false;
			// A launch counter: the stored count plus one triggers the prompt when it equals
			// RATE_APP_OPTION2_VALUE. For example, a stored 4 with a value of 5 gives 5, so the
			// prompt shows.
			int rate_app2 = Utils.getSharedPreferencesInt(this, Constant.RATE_APP_OPTION2, 0) + 1;
			if (rate_app2 == Constant.RATE_APP_OPTION2_VALUE) {
				isShow2 = true;
			}

			// When prompting, the counter restarts at 0 and the next due date moves
			// RATE_APP_OPTION1_VALUE ahead. The counter is saved either way, so it grows by one on
			// each check that does not prompt.
			if (isShow1 || isShow2) {
				timeRateApp();
				rate_app2 = 0;
				Utils.setSharedPreferencesString(this, Constant.RATE_APP_OPTION1,
						Utils.formatDate(Utils.addDateToCurrentDate(Constant.RATE_APP_OPTION1_VALUE)));
			}

			Utils.setSharedPreferencesInt(this, Constant.RATE_APP_OPTION2, rate_app2);
		}
	}

	private void initAdmod() {
		boolean isShow1 = false;
		String admod1Str = Utils.getSharedPreferencesString(this, Constant.ADMOD_OPTION1, "");
		if ("".equals(admod1Str)) {
			isShow1 = true;
		} else {
			int result = Utils.compareWithCurrentDate(admod1Str);
			if (result >= 0) {
				isShow1 = true;
			}
		}
		// option2
		boolean isShow2 = false;
		int admod2 = Utils.getSharedPreferencesInt(this, Constant.ADMOD_OPTION2, 0) + 1;
		if (admod2 == Constant.ADMOD_OPTION_VALUE) {
			isShow2 = true;
		}

		if (isShow1 || isShow2) {
			timeAdmod();
			admod2 = 0;
			Utils.setSharedPreferencesString(this, Constant.RATE_APP_OPTION1,
					Utils.formatDate(Utils.addDateToCurrentDate(Constant.ADMOD_OPTION_VALUE)));
		}
		Utils.setSharedPreferencesInt(this, Constant.RATE_APP_OPTION2, admod2);
	}

	@Override
	protected void onResume() {
		// The locale is re-applied with a refresh before super.onResume when the language changed
		// since this activity last set it.
		if(!mLanguageCode.equals(Constant.LanguageCode)){
			setLocal(Constant.LanguageCode, true);
		}
		super.onResume();
		// Restores the title and highlighted menu row for mPosition.
		setTitleActionBar(mPosition);
		((MenuAdapter) mAdapter).setPosition(mPosition);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.main);
		mFormulaUrls = getResources().getStringArray(R.array.path_image_formulas);
		mAdapter = new MenuAdapter(this,mPosition);
		// The copy is started before super.initView and mutates mFormulaUrls on a background
		// thread.
		CopyFunContent fun = new CopyFunContent();
		fun.execute("");
		super.initView();
	}
	
	@Override
	protected void initOptionMenu(Menu menu) {
		mSearchItem = menu.findItem(R.id.action_search);
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(mSearchItem);
		searchView.setQueryHint(getString(R.string.search_hint));
		searchView.setOnQueryTextListener(this);
		super.initOptionMenu(menu);
	}
	
	@Override
	public boolean onQueryTextChange(String newText) {
		if (mFragment != null) {
			mFragment.searchWebview(newText);
		}
		return true;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		if (mFragment != null) {
			mFragment.searchWebview(query);
		}
		return true;
	}
	
	@Override
	protected void updateData(int position) {
		super.updateData(position);
		setTitleActionBar(position);
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// The default case comes first in the source but still runs only for positions other than
		// 10 and 11.
		switch (position) {
		default:
			mFragment = WVFragment.newInstance(position, mFormulaUrls);
			transaction.replace(R.id.frame, mFragment);
			break;
		case 10:
			// Position 10 opens the tools screen and resets mPosition to 0. It returns before
			// commit, so the transaction is dropped and search visibility is left unchanged.
			mPosition = 0;
			Intent intent = new Intent(this, ToolActivity.class);
			this.startActivity(intent);
			return;
		case 11:
			AboutFragment about = new AboutFragment();
			transaction.replace(R.id.frame, about);
			break;
		}

		transaction.commit();

		// The search item is made visible for every committed position except 9.
		if (mSearchItem != null && position != 9) {
			mSearchItem.setVisible(true);
		}
	}
	
	private void setTitleActionBar(int position) {
		// The title is the adapter's item at that position, which is cast to String.
		String title = (String) mAdapter.getItem(position);
		setTitleActionBar(title);
	}

	@Override
	protected void setLocal(String lang, boolean isRefresh) {
		// Recorded before the base call so the next onResume comparison sees a match.
		mLanguageCode = lang;
		super.setLocal(lang, isRefresh);
	}
	
	// Copies the bundled favorites page to storage and points the last formula url at it.
	private class CopyFunContent extends AsyncTask<String, String, String> {
		
		@Override
		protected String doInBackground(String... urls) {
			String packageName = MainActivity.this.getApplicationContext().getPackageName();
			String path = Utils.createDirIfNotExists(packageName);
			// Without a directory, the method returns before FavoriteFile is set or the URL is
			// repointed.
			if (null == path || path.isEmpty()) {
				return "";
			}
			try {
				File file = new File(path, "favorite.html");
				Constant.FavoriteFile = file.getAbsoluteFile().getPath();
				// Copies only when the file is absent, so an existing favorites file is kept
				// across launches.
				if (!file.exists()) {
					Utils.copyAsset(getAssets(), "Fun/index.html", file.getPath());
					Log.e("mapp", "Copy Fun folder complete");
				}
				// The last formula URL is repointed at the storage copy once it is there, so
				// fragments built after this line load the file instead of the bundled entry.
				mFormulaUrls[mFormulaUrls.length - 1] = "file://" + Constant.FavoriteFile;
			} catch (IOException e) {
				// On a failed copy, FavoriteFile is already set but the last URL keeps its bundled
				// value.
				Log.e("mapp", "Copy Fun folder failed", e);
			}
			return "";
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		((MenuAdapter)mAdapter).setPosition(position);
		// The adapter's highlighted position is updated before the base class handles the click.
		super.onItemClick(parent, view, position, id);
	}
}
