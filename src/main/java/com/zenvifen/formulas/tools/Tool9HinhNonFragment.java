/*
 * When btn1 is pressed, reads the radius and height and writes the cone's lateral area to tv1 and
 * its volume to tv2. Both results are written only after both fields parse; otherwise the toast
 * shows. The inflated layout is kept across view re-creations.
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
 * Cone of radius r and height h: lateral area pi*r*sqrt(r^2+h^2) and volume pi*r^2*h/3. For
 * example, 3 and 4 give 15*pi and 12*pi.
 */
public class Tool9HinhNonFragment extends Fragment implements View.OnClickListener {
	private View mLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The kept view is detached from its previous parent before it is returned again, since it
		// cannot be added while it still has one.
		if (mLayout == null) {
			mLayout = inflater.inflate(R.layout.t9_hinh_non, null);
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
				float r = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt1)).getText().toString());
				// sqrt(r*r+h*h) is the slant height: r = 3 and h = 4 give sqrt(9+16) = 5, so the
				// lateral area is pi*3*5, and the volume is pi*9*4/3 = 12*pi.
				float h = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt2)).getText().toString());
				((TextView) mLayout.findViewById(R.id.tv1))
						.setText(Utils.format(Math.PI*r*Math.sqrt(r*r+h*h)));
				((TextView) mLayout.findViewById(R.id.tv2))
						.setText(Utils.format(Math.PI*r*r*h/3));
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
