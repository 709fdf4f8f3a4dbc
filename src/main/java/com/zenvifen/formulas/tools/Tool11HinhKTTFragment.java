/*
 * When the button is pressed, reads two numbers, squares the first, multiplies by the second and
 * divides by three, then shows the result through Utils.format. An empty or non-numeric field
 * makes parseFloat throw, and the catch shows an invalid-data toast instead.
 */
package com.zenvifen.formulas.tools;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvifen.formulas.util.Utils;
import com.zenvifen.mathformulas.R;

public class Tool11HinhKTTFragment extends Fragment implements View.OnClickListener {
	private View mLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is reused across view recreation and is first detached from an old parent it
		// still has.
		if (mLayout == null) {
			mLayout = inflater.inflate(R.layout.t11_hinh_kim_tu_thap, null);
		} else if (mLayout.getParent() != null) {
			((ViewGroup) mLayout.getParent()).removeView(mLayout);
		}
		init();
		return mLayout;
	}

	private void init() {
		// init runs on every onCreateView, so the reused layout gets its click listener set again.
		mLayout.findViewById(R.id.btn1).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			try {
				float a = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt1)).getText().toString());
				// For example, 3 and 4 give 3*3*4/3 = 12.
				float b= Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt2)).getText().toString());
				((TextView) mLayout.findViewById(R.id.tv1))
						.setText(Utils.format(a*a*b/3));
			} catch (Exception e) {
				Toast.makeText(getActivity(), R.string.error_invalid_data,
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

}
