/*
 * Rate-app dialog with three buttons, each of which dismisses it. "Rate it" sets SHOW_RATE_APP and
 * opens the store listing for Constant.PACKAGE_FULL. "No thanks" sets SHOW_RATE_APP and NO_THANKS,
 * and initRateApp1 reads NO_THANKS to skip its first-run prompt. "Remind" writes no preference
 * here and only closes the dialog.
 */
package com.zenvifen.formulas;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenvifen.formulas.util.Constant;
import com.zenvifen.formulas.util.Utils;
import com.zenvifen.mathformulas.R;

public class RateAppDialogFragment extends BaseDialogFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout to use as dialog or embedded fragment
		View view = inflater.inflate(R.layout.rate_app_dialog, container);

		Button btnRateIt = (Button) view.findViewById(R.id.btn_rate_it);
		btnRateIt.setOnClickListener(this);
		Button btnNoThanks = (Button) view.findViewById(R.id.btn_no_thanks);
		btnNoThanks.setOnClickListener(this);
		Button btnRemind = (Button) view.findViewById(R.id.btn_remind);
		btnRemind.setOnClickListener(this);
		return view;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		// The hosting activity is taken once and serves both for writing preferences and for
		// launching the store intent.
		Context context = getActivity();
		switch (v.getId()) {
		case R.id.btn_rate_it:
			Utils.setSharedPreferencesBoolean(context, Constant.SHOW_RATE_APP, true);
			Uri uri = Uri.parse("market://details?id=" + Constant.PACKAGE_FULL);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(goToMarket);
			break;
		case R.id.btn_no_thanks:
			Utils.setSharedPreferencesBoolean(context, Constant.SHOW_RATE_APP, true);
			Utils.setSharedPreferencesBoolean(context, Constant.NO_THANKS, true);
			break;
		}
		// Runs for every button, including remind, which has no case of its own.
		dismiss();
	}
}
