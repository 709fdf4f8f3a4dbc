/*
 * Two independent calculators share one form: btn1 turns base and height into tv1, and btn2 turns
 * three sides into tv2. Each button parses only its own fields, so the other group may be left
 * empty. Any failure shows the toast and leaves that result view unchanged.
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

/**
 * Triangle area: from base and height, b*h/2 (6 and 4 give 12); from three sides by Heron's formula
 * (3, 4 and 5 give 6). Sides that make no triangle give the invalid-data toast.
 */
public class Tool1TamGiacFragment extends Fragment implements View.OnClickListener {
	private View mLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated once and reused afterwards; the reused view is detached from its old parent
		// first, since a view can have only one parent.
		if (mLayout == null) {
			mLayout = inflater.inflate(R.layout.t1_hinh_tam_giac, null);
		} else if (mLayout.getParent() != null) {
			((ViewGroup) mLayout.getParent()).removeView(mLayout);
		}
		init();
		return mLayout;
	}

	private void init() {
		mLayout.findViewById(R.id.btn1).setOnClickListener(this);
		mLayout.findViewById(R.id.btn2).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			try {
				float b = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt1)).getText().toString());
				float h = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt2)).getText().toString());
				((TextView) mLayout.findViewById(R.id.tv1))
						.setText(Utils.format(b*h/2));
			} catch (Exception e) {
				Toast.makeText(getActivity(), R.string.error_invalid_data,
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn2:
			try {
				float a = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt3)).getText().toString());
				float b = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt4)).getText().toString());
				float c = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt5)).getText().toString());
				// s is the semi-perimeter: 3, 4 and 5 give s = 6 and s(s-a)(s-b)(s-c) = 6*3*2*1 =
				// 36, whose square root is 6.
				float s = (a+b+c)/2;
				// Each of s-a, s-b, s-c is half of two sides less the third, so all must be positive.
				if (s-a <= 0 || s-b <= 0 || s-c <= 0) {
					// Thrown only to reach the toast below: sides 1, 2 and 3 give s = 3 and s-c =
					// 0, a flat triangle; three sides of -1 give s = -1.5 and s-a = -0.5.
					throw new Exception();
				}
				((TextView) mLayout.findViewById(R.id.tv2))
						.setText(Utils.format(Math.sqrt(s*(s-a)*(s-b)*(s-c))));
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
