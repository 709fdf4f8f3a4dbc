/*
 * Solves a*x^2 + b*x + c = 0 from three entered coefficients and shows both roots, with a text for
 * two, one or no real roots. The sign of delta = b^2 - 4ac picks the case. A nonnegative delta
 * gives real roots from the quadratic formula, and a negative one gives complex roots written as
 * text. A zero a, unparsable input or any other exception ends in the invalid-data toast.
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

public class Tool13PhuongTrinhBac2Fragment extends Fragment implements View.OnClickListener {
	private View mLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mLayout == null) {
			mLayout = inflater.inflate(R.layout.t13_pt_bac_2, null);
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
				float a = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt1)).getText().toString());
				// An a of zero would divide by zero in the root formulas, so it is sent to the
				// catch below.
				if(a==0){
					throw new Exception();
				}
				float b= Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt2)).getText().toString());
				float c= Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt3)).getText().toString());
				float delta = b*b-4*a*c;
				
				String x1,x2;
				// Example: 1, -3, 2 gives delta 1 and roots 2 and 1. A delta of exactly 0 gives
				// two equal roots and the one-root text.
				if(delta>=0){
					x1 = Utils.format((-b+Math.sqrt(delta))/2/a);
					x2 = Utils.format((-b-Math.sqrt(delta))/2/a);
					if(delta>0){
						((TextView)mLayout.findViewById(R.id.tv_desc)).setText(R.string.tool_13_ptb2_2_nghiem);
					}else{
						((TextView)mLayout.findViewById(R.id.tv_desc)).setText(R.string.tool_13_ptb2_1_nghiem);
					}
				}else{
					delta = -delta;
					// complex roots: -b/(2a) +/- i*sqrt(-delta)/(2a)
					String temp = Utils.format(Math.abs(Math.sqrt(delta)/(2*a)));
					String real = Utils.format(-b/(2.0*a));
					x1 = real+" +"+temp+"i";
					x2 = real+" -"+temp+"i";
					
					((TextView) mLayout.findViewById(R.id.tv_desc))
					.setText(R.string.tool_13_ptb2_vo_nghiem);

				}
				((TextView) mLayout.findViewById(R.id.tv1)).setText(x1);
				((TextView) mLayout.findViewById(R.id.tv2)).setText(x2);
				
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
