/*
 * A one-button dialog whose only action, btn_close, dismisses it.
 */
package com.zenvifen.formulas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvifen.mathformulas.R;

/**
 * Notice shown by BaseFragmentActivity.timeAdmod. Close dismisses it.
 */
public class AlertAdmodDialogFragment extends BaseDialogFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a non-null container this two-argument inflate attaches the layout and returns
		// container, not the layout root; btn_close is found either way.
		View view = inflater.inflate(R.layout.alert_admod, container);
		view.findViewById(R.id.btn_close).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
