/*
 * Reads the six coefficients of two linear equations and shows x and y. If a field does not parse
 * or the system has no single solution, it shows the invalid-data toast instead.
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
 * Solves a*x + b*y = c and d*x + e*y = f by Cramer's rule. For example, 1,1,3 and 1,-1,1 give y=1
 * and x=2.
 */
public class Tool15HePhuongTrinhFragment extends Fragment implements View.OnClickListener {
	private View mLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mLayout == null) {
			mLayout = inflater.inflate(R.layout.t15_he_pt_bac_1, null);
		} else if (mLayout.getParent() != null) {
			((ViewGroup) mLayout.getParent()).removeView(mLayout);
		}
		init();
		return mLayout;
	}

	private void init() {
		mLayout.findViewById(R.id.btn1).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1:
			try {
				// A field that is empty or not a number makes parseDouble throw
				// NumberFormatException, which the catch turns into the toast.
				double a = Double.parseDouble(((EditText) mLayout
						.findViewById(R.id.edt1)).getText().toString());
				double b = Double.parseDouble(((EditText) mLayout
						.findViewById(R.id.edt2)).getText().toString());
				double c= Double.parseDouble(((EditText) mLayout
						.findViewById(R.id.edt3)).getText().toString());
				double d= Double.parseDouble(((EditText) mLayout
						.findViewById(R.id.edt4)).getText().toString());
				double e= Double.parseDouble(((EditText) mLayout
						.findViewById(R.id.edt5)).getText().toString());
				double f= Double.parseDouble(((EditText) mLayout
						.findViewById(R.id.edt6)).getText().toString());

				// b*d - a*e = 0 makes x and y infinite or NaN.
				double y = (d*c-a*f)/(b*d-a*e);
				// x uses a*e - b*d, the negative of y's denominator, with its numerator's signs
				// flipped to match, so both come from the same determinant.
				double x = (c*e-b*f)/(a*e-b*d);
				
				// Dividing a double by zero gives Infinity or NaN rather than an exception, so
				// this check sends those cases to the toast. Example: 1,1,3 and 2,2,6 give 0/0 =
				// NaN, and 1,1,3 and 2,2,5 give an infinite y.
				if (Double.isInfinite(x) || Double.isInfinite(y) || Double.isNaN(x) || Double.isNaN(y)) {
					throw new Exception();
				}
				
				((TextView) mLayout.findViewById(R.id.tv1)).setText(Utils.format(x));
				((TextView) mLayout.findViewById(R.id.tv2)).setText(Utils.format(y));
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
