/*
 * Solves a*x^3 + b*x^2 + c*x + d = 0 from four entered coefficients, using p = b^2 - 3ac and the
 * value k to choose a case. When p is zero or below zero, one root is shown. When p is above zero
 * and |k| <= 1, three roots come from the cosine form; otherwise one root is shown. Result fields
 * that are not used are cleared. A zero leading coefficient or unparsable input ends in the
 * invalid-data toast.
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

public class Tool14PhuongTrinhBac3Fragment extends Fragment implements View.OnClickListener {
	private View mLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mLayout == null) {
			mLayout = inflater.inflate(R.layout.t14_pt_bac_3, null);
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
				double a = Double.parseDouble(((EditText) mLayout
						.findViewById(R.id.edt1)).getText().toString());
				// An a of zero would divide by zero in every branch, so it goes to the catch.
				if(a==0){
					throw new Exception();
				}
				double b= Double.parseDouble(((EditText) mLayout
						.findViewById(R.id.edt2)).getText().toString());
				double c= Double.parseDouble(((EditText) mLayout
						.findViewById(R.id.edt3)).getText().toString());
				double d= Double.parseDouble(((EditText) mLayout
						.findViewById(R.id.edt4)).getText().toString());
				
				double p = b*b-3*a*c;
				double k = 0;
				// k stays 0 when p is 0, which avoids a division by zero, and that branch does not
				// use k; abs keeps the square root defined when p is negative.
				if(p!=0) k = (9*a*b*c - 2*b*b*b - 27*a*a*d)/(2*Math.sqrt(Math.abs(p*p*p)));

				
				double x1;
				double x2;
				double x3;
				// p==0: a single real root (-b+h)/(3a) with h = cbrt(b^3 - 27a^2 d). For example,
				// x^3 = 8 gives h=6 and the root 2.
				if(p==0){
					double h = Math.cbrt(b*b*b-27*a*a*d);
					x1 = (-b+h)/(3*a);
					((TextView)mLayout.findViewById(R.id.tv_desc)).setText(R.string.tool_14_ptb3_1_nghiem);
					((TextView) mLayout.findViewById(R.id.tv1)).setText(Utils.format(x1));
					((TextView) mLayout.findViewById(R.id.tv2)).setText("");
					((TextView) mLayout.findViewById(R.id.tv3)).setText("");
				}else if(p<0){
					// For p < 0, sqrt(k^2+1) is always larger than |k|, so a1 and a2 are cube
					// roots of numbers with opposite signs. Example: x^3 + x = 0 gives p=-3, k=0,
					// a1=1, a2=-1 and the root 0.
					x1 = Math.sqrt(Math.abs(p))/(3*a);
					double a1 = Math.cbrt(Math.sqrt(k*k+1)+k);
					double a2 = Math.cbrt(k-Math.sqrt(k*k+1));
					x1 = x1*(a1+a2)-b/(3*a);

					((TextView) mLayout.findViewById(R.id.tv_desc))
					.setText(R.string.tool_14_ptb3_1_nghiem);
					((TextView) mLayout.findViewById(R.id.tv1)).setText(Utils.format(x1));
					((TextView) mLayout.findViewById(R.id.tv2)).setText("");
					((TextView) mLayout.findViewById(R.id.tv3)).setText("");
				}else{
					// |k| <= 1 keeps acos defined. Example: x^3 - 6x^2 + 11x - 6 gives p=3 and
					// k=0, and the three cosines then give the roots 3, 1 and 2.
					if(Math.abs(k)<=1){
						x1 = (2*Math.sqrt(p)*Math.cos(Math.acos(k)/3)-b)/(3*a);
						x2 = (2*Math.sqrt(p)*Math.cos(Math.acos(k)/3+2*Math.PI/3)-b)/(3*a);
						x3 = (2*Math.sqrt(p)*Math.cos(Math.acos(k)/3-2*Math.PI/3)-b)/(3*a);

						((TextView)mLayout.findViewById(R.id.tv_desc)).setText(R.string.tool_14_ptb3_3_nghiem);
						((TextView) mLayout.findViewById(R.id.tv1)).setText(Utils.format(x1));
						((TextView) mLayout.findViewById(R.id.tv2)).setText(Utils.format(x2));
						((TextView) mLayout.findViewById(R.id.tv3)).setText(Utils.format(x3));
					}else{
						// For |k| > 1, sqrt(k^2-1) is real, and abs(k)/k is the sign of k, so the
						// root takes that sign before the shift by -b/(3a).
						x1 = Math.sqrt(p)*Math.abs(k)/(3*a*k);
						double a1 = Math.cbrt(Math.abs(k)+Math.sqrt(k*k-1));
						double a2 = Math.cbrt(Math.abs(k)-Math.sqrt(k*k-1));
						x1 = x1*(a1+a2)-b/(3*a);
						

						((TextView)mLayout.findViewById(R.id.tv_desc)).setText(R.string.tool_13_ptb2_1_nghiem);
						((TextView) mLayout.findViewById(R.id.tv1)).setText(Utils.format(x1));
						((TextView) mLayout.findViewById(R.id.tv2)).setText("");
						((TextView) mLayout.findViewById(R.id.tv3)).setText("");
					}
					

				}				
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
