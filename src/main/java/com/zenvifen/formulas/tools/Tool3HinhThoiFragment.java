/*
 * When btn1 is pressed, reads the two diagonals and writes the rhombus area to tv1 and its side to
 * tv2. Both results are written only after both fields parse, so on a failure the toast shows and
 * neither view changes. The layout is inflated once and kept across view re-creations.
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
 * Rhombus from its diagonals m and n: area m*n/2 and side sqrt((m/2)^2+(n/2)^2). For example, 6
 * and 8 give 24 and 5.
 */
public class Tool3HinhThoiFragment extends Fragment implements View.OnClickListener {
	private View mLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// On reuse, the kept view must leave its old parent before it is returned, since a view
		// can have only one parent.
		if (mLayout == null) {
			mLayout = inflater.inflate(R.layout.t3_hinh_thoi, null);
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
				float m = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt1)).getText().toString());
				// m*m/4+n*n/4 equals (m/2)^2+(n/2)^2, the legs of the right triangle that two
				// half-diagonals form with a side: 6 and 8 give 9+16 = 25, so the side is 5.
				float n = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt2)).getText().toString());
				((TextView) mLayout.findViewById(R.id.tv1))
						.setText(Utils.format(m*n/2));
				((TextView) mLayout.findViewById(R.id.tv2))
						.setText(Utils.format(Math.sqrt(m*m/4+n*n/4)));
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
