/*
 * When btn1 is pressed, reads the two parallel sides and the height and writes the trapezoid area
 * to tv1; any field that fails to parse shows the toast and leaves tv1 unchanged. The inflated
 * layout is kept in mLayout, so its contents survive the fragment's view being re-created.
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
 * Trapezoid area (a+b)*h/2. For example, 3, 5 and 2 give 8.
 */
public class Tool4HinhThangFragment extends Fragment implements View.OnClickListener {
	private View mLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused view is first removed from its old parent, because a view that still has a
		// parent cannot be added to another.
		if (mLayout == null) {
			mLayout = inflater.inflate(R.layout.t4_hinh_thang, null);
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
				float b = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt2)).getText().toString());
				// The sides are summed before scaling, all in float: 3 and 5 with height 2 give
				// 8*2/2 = 8.
				float h = Float.parseFloat(((EditText) mLayout
						.findViewById(R.id.edt3)).getText().toString());
				((TextView) mLayout.findViewById(R.id.tv1))
						.setText(Utils.format((a+b)*h/2));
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
