package com.zenvifen.formulas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.zenvifen.mathformulas.MainActivity;
import com.zenvifen.mathformulas.R;

import org.junit.Test;

public class MainScreenTest extends AppTestBase {

	@Test
	public void startsOnFirstFormulaPage() {
		MainActivity activity = start(MainActivity.class);
		assertEquals("Algebra", activity.getActionBar().getTitle());
		WebView web = (WebView) activity.findViewById(R.id.webview);
		assertEquals("file:///android_asset/algebra.html", shadowOf(web).getLastLoadedUrl());
	}
}
