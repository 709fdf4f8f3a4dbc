/*
 * When btn1 is pressed, reads a side count and a side length and writes the area to tv1 and the
 * apothem to tv2; both results share one tangent. Bad input shows the toast and leaves both views
 * unchanged. The layout is inflated once and kept in mLayout.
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
 * Regular polygon of n sides of length a: area n*a^2/(4*tan(pi/n)) and apothem a/(2*tan(pi/n)).
 * For example, 4 sides of 2 give 4 and 1. Fewer than 3 sides give the invalid-data toast.
 */
public class Tool7DaGiacDeuFragment extends Fragment implements View.OnClickListener {
	private View mLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On reuse, the kept view is removed from its old parent first, since a view cannot have
		// two parents.
		if (mLayout == null) {
			mLayout = inflater.inflate(R.layout.t7_da_giac_deu, null);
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
				// n is parsed as an int, so text such as 4.5 throws and shows the toast.
				int n = Integer.parseInt(((EditText) mLayout
						.findViewById(R.id.edt1)).getText().toString());
				float a = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt2)).getText().toString());
				// With n of 1 or 2, pi/n is pi or pi/2, where tan is about zero or unbounded, so
				// no polygon exists; the throw only reaches the toast.
				if (n < 3) {
					throw new Exception();
				}
				// For n = 4 and a = 2, t = tan(pi/4) ≈ 1, so the area is 4*2*2/(4*1) = 4 and the
				// apothem is 2/(2*1) = 1.
				double t = Math.tan(Math.PI/n);
				((TextView) mLayout.findViewById(R.id.tv1))
						.setText(Utils.format(n*a*a/(4*t)));
				((TextView) mLayout.findViewById(R.id.tv2))
						.setText(Utils.format(a/(2*t)));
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
