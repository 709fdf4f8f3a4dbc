/*
 * When btn1 is pressed, reads the slant height and an angle in degrees and writes the cone's
 * volume to tv1; a parse failure shows the toast and tv1 keeps its old text. The layout is
 * inflated once and reused across view re-creations.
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
 * Cone volume from the slant height l and the angle alpha, in degrees, between slant and axis: the
 * radius is l*sin(alpha), the height l*cos(alpha) and the volume pi*r^2*h/3.
 */
public class Tool6HinhNonFragment extends Fragment implements View.OnClickListener {
	private View mLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The kept view is detached from its previous parent before reuse, because it cannot be
		// added while it still has one.
		if (mLayout == null) {
			mLayout = inflater.inflate(R.layout.t6_hinh_non, null);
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
				float l = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt1)).getText().toString());
				float alpha = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt2)).getText().toString());
				// The angle is typed in degrees, but Math.sin and Math.cos take radians.
				double rad = Math.toRadians(alpha);
				// For l = 2 and alpha = 30, r = 1 and the height is 2*cos 30° ≈ 1.732, so the
				// volume is about pi*1*1.732/3 ≈ 1.814. An angle of 0 gives r = 0 and a volume of
				// 0.
				double r = l*Math.sin(rad);
				((TextView) mLayout.findViewById(R.id.tv1))
						.setText(Utils.format(Math.PI*r*r*l*Math.cos(rad)/3));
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
