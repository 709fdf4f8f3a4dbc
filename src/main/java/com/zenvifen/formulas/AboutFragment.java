/*
 * Inflates the static About layout as this fragment's view; it reads no input and keeps no state.
 */
package com.zenvifen.formulas;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvifen.mathformulas.R;

/**
 * The About screen: the app's name and what it is.
 */
public class AboutFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflater.inflate(R.layout.about, container, false);
	}
}
