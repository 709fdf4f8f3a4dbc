/*
 * When btn1 is pressed, reads a radius and writes the sphere's volume to tv1 and its surface to
 * tv2. A parse failure shows the toast before either view is written. The inflated layout is kept
 * so it survives view re-creation.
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
 * Sphere of radius r: volume 4*pi*r^3/3 and surface 4*pi*r^2.
 */
public class Tool7bHinhCauFragment extends Fragment implements View.OnClickListener {
	private View mLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view must first leave its previous parent, because it cannot be added to a new
		// one while it still has one.
		if (mLayout == null) {
			mLayout = inflater.inflate(R.layout.t7b_hinh_cau, null);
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
				// Each product starts from 4*Math.PI, so it is computed in double. r = 3 gives
				// 36*pi ≈ 113.1 for both the volume and the surface.
				float r = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt1)).getText().toString());
				((TextView) mLayout.findViewById(R.id.tv1))
						.setText(Utils.format(4*Math.PI*r*r*r/3));
				((TextView) mLayout.findViewById(R.id.tv2))
						.setText(Utils.format(4*Math.PI*r*r));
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
