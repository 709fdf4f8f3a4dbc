/*
 * When btn1 is pressed, reads three vertices and writes the triangle's area to tv1, computed by
 * the shoelace formula; any parse failure shows the toast instead and tv1 keeps its old text. The
 * layout is inflated once and kept in mLayout across view re-creations.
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
 * Area of the triangle (x1,y1), (x2,y2), (x3,y3): |x1(y2-y3)+x2(y3-y1)+x3(y1-y2)|/2. For example,
 * (0,0), (4,0) and (0,3) give 6.
 */
public class Tool17DienTichTGFragment extends Fragment implements View.OnClickListener {
	private View mLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Later calls reuse the cached view, first removing it from its old parent, because a view
		// that still has a parent cannot be added to a new one.
		if (mLayout == null) {
			mLayout = inflater.inflate(R.layout.t17_dien_tich_tg, null);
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
				float x1 = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt1)).getText().toString());
				float y1 = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt2)).getText().toString());
				float x2 = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt3)).getText().toString());
				float y2 = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt4)).getText().toString());
				float x3 = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt5)).getText().toString());
				// The sum is taken in float once all six values parse, and Math.abs removes the
				// sign that vertex order gives: (0,0),(4,0),(0,3) sums to 12, the order
				// (0,3),(4,0),(0,0) sums to -12, and both give 6. Collinear points give 0 with no
				// toast.
				float y3 = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt6)).getText().toString());
				((TextView) mLayout.findViewById(R.id.tv1))
						.setText(Utils.format(Math.abs(x1*(y2-y3)+x2*(y3-y1)+x3*(y1-y2))/2));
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
