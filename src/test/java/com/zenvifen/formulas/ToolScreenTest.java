/*
 * Robolectric tests for ToolActivity's 18 calculators, drawer positions 0 to 17. Each check picks
 * a position, types values into the fragment's edt1 to edt6 fields, clicks a button and compares
 * the tv1 to tv3 texts with expected strings. A fresh ToolActivity is started before every test,
 * and show must run before text() or any field lookup, since it points mLayout at the fragment now
 * in R.id.frame. Bad input is recognised only by the ShadowToast count rising by one.
 */
package com.zenvifen.formulas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvifen.formulas.tools.ToolActivity;
import com.zenvifen.mathformulas.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ToolScreenTest extends AppTestBase {

	/**
	 * Input i goes into FIELDS[i], so a calculation takes at most six inputs; a seventh would
	 * throw ArrayIndexOutOfBoundsException.
	 */
	private static final int[] FIELDS = { R.id.edt1, R.id.edt2, R.id.edt3, R.id.edt4, R.id.edt5, R.id.edt6 };

	private ToolActivity mTools;
	/**
	 * Root view of the fragment last shown; it goes stale after a pick until show refreshes it.
	 */
	private View mLayout;

	@Before
	public void openTools() {
		mTools = start(ToolActivity.class);
	}

	@Test
	public void drawerItemsShowTheirCalculators() {
		String[] titles = mTools.getResources().getStringArray(R.array.tool_menu);
		for (int i = 0; i < titles.length; i++) {
			show(i);
			assertEquals(titles[i], mTools.getActionBar().getTitle());
			// Expected class prefix: positions 0 to 6 give Tool1 to Tool7, position 7 gives
			// Tool7b, and from 8 on the number equals the position, e.g. 8 gives Tool8 and 17
			// gives Tool17.
			assertTrue(mTools.getSupportFragmentManager().findFragmentById(R.id.frame).getClass().getSimpleName()
					.startsWith("Tool" + (i < 7 ? i + 1 : i == 7 ? "7b" : i)));
		}
	}

	@Test
	public void calculatorsSurviveReattach() {
		for (int i = 0; i < 18; i++) {
			show(i);
			assertSame(mTools.findViewById(R.id.frame), reattach(mTools).getView().getParent());
		}
	}

	@Test
	public void emptyFieldGivesToast() {
		for (int i = 0; i < 18; i++) {
			show(i);
			mLayout.findViewById(R.id.btn1).performClick();
			// Each empty calculation adds exactly one toast and the count is not reset between
			// picks, so after position i the total is i + 1.
			assertEquals(i + 1, ShadowToast.shownToastCount());
		}
		assertEquals("Invalid data", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void triangle() {
		assertResults(0, R.id.btn1, new String[] { "6", "4" }, "12");
		// Null entries leave edt1 and edt2 untouched; sides 3, 4 and 5 give a semi-perimeter of 6
		// and a Heron area of 6 in tv2, while tv1 stays empty.
		assertResults(0, R.id.btn2, new String[] { null, null, "3", "4", "5" }, "", "6");
		// Sides 1, 2 and 5 break the triangle inequality, since 1 + 2 < 5.
		assertInvalid(0, R.id.btn2, null, null, "1", "2", "5");
	}

	@Test
	public void parallelogram() {
		assertResults(1, R.id.btn1, new String[] { "5", "3" }, "15");
	}

	@Test
	public void rhombus() {
		// Diagonals 6 and 8 give area 6 * 8 / 2 = 24 and side sqrt(3² + 4²) = 5.
		assertResults(2, R.id.btn1, new String[] { "6", "8" }, "24", "5");
	}

	@Test
	public void trapezoid() {
		assertResults(3, R.id.btn1, new String[] { "3", "5", "2" }, "8");
	}

	@Test
	public void circle() {
		// Radius 1 gives diameter 2, circumference 2π and area π, with results rounded to four
		// decimals.
		assertResults(4, R.id.btn1, new String[] { "1" }, "2", "6.2832", "3.1416");
	}

	@Test
	public void coneFromSlantAndAngle() {
		assertResults(5, R.id.btn1, new String[] { "2", "60" }, "3.1416");
	}

	@Test
	public void regularPolygon() {
		// Four sides of length 2 give area 4 and apothem 2 / (2 tan 45°) = 1; two sides make no
		// polygon.
		assertResults(6, R.id.btn1, new String[] { "4", "2" }, "4", "1");
		assertInvalid(6, R.id.btn1, "2", "2");
	}

	@Test
	public void sphere() {
		assertResults(7, R.id.btn1, new String[] { "1" }, "4.1888", "12.5664");
	}

	@Test
	public void cylinder() {
		// Radius 1 and height 2 give lateral area 4π and volume 2π.
		assertResults(8, R.id.btn1, new String[] { "1", "2" }, "12.5664", "6.2832");
	}

	@Test
	public void coneFromRadiusAndHeight() {
		// Radius 3 and height 4 give slant 5, lateral area 15π and volume 12π.
		assertResults(9, R.id.btn1, new String[] { "3", "4" }, "47.1239", "37.6991");
	}

	@Test
	public void pyramid() {
		assertResults(10, R.id.btn1, new String[] { "6", "5" }, "10");
	}

	@Test
	public void squarePyramid() {
		assertResults(11, R.id.btn1, new String[] { "3", "4" }, "12");
	}

	@Test
	public void prism() {
		assertResults(12, R.id.btn1, new String[] { "2", "3", "4" }, "24");
	}

	@Test
	public void quadratic() {
		// x² − 3x + 2 has roots 2 and 1; a leading coefficient of 0 makes the equation not
		// quadratic, so it toasts.
		assertResults(13, R.id.btn1, new String[] { "1", "-3", "2" }, "2", "1");
		assertEquals("Two real roots", text(R.id.tv_desc));
		assertInvalid(13, R.id.btn1, "0", "1", "1");
	}

	@Test
	public void cubic() {
		// x³ − 6x² + 11x − 6 has roots 1, 2 and 3; x³ − 8 and x³ − 3x − 4 each keep one real root
		// and leave tv2 and tv3 empty.
		assertResults(14, R.id.btn1, new String[] { "1", "-6", "11", "-6" }, "3", "1", "2");
		assertEquals("Three real roots", text(R.id.tv_desc));
		assertResults(14, R.id.btn1, new String[] { "1", "0", "0", "-8" }, "2", "", "");
		assertEquals("One real root", text(R.id.tv_desc));
		assertResults(14, R.id.btn1, new String[] { "1", "0", "-3", "-4" }, "2.1958", "", "");
		assertEquals("One real root", text(R.id.tv_desc));
	}

	@Test
	public void linearSystem() {
		// Inputs are a1, b1, c1, a2, b2, c2: x + y = 3 and x − y = 1 give (2, 1); a zero leading
		// coefficient still solves; 1·2 − 1·2 = 0 means parallel lines.
		assertResults(15, R.id.btn1, new String[] { "1", "1", "3", "1", "-1", "1" }, "2", "1");
		assertResults(15, R.id.btn1, new String[] { "0", "1", "2", "1", "1", "3" }, "1", "2");
		assertInvalid(15, R.id.btn1, "1", "1", "3", "2", "2", "1");
	}

	@Test
	public void distance() {
		assertResults(16, R.id.btn1, new String[] { "0", "0", "3", "4" }, "5");
	}

	@Test
	public void triangleFromPoints() {
		assertResults(17, R.id.btn1, new String[] { "0", "0", "4", "0", "0", "3" }, "6");
	}

	private void show(int position) {
		pick(mTools, position);
		mLayout = mTools.getSupportFragmentManager().findFragmentById(R.id.frame).getView();
	}

	private void calculate(int position, int button, String... inputs) {
		show(position);
		for (int i = 0; i < inputs.length; i++) {
			if (inputs[i] != null)
				((EditText) mLayout.findViewById(FIELDS[i])).setText(inputs[i]);
		}
		mLayout.findViewById(button).performClick();
	}

	private void assertResults(int position, int button, String[] inputs, String... results) {
		// Only the first results.length of tv1 to tv3 are compared, so more than three expected
		// results would overflow the views array.
		calculate(position, button, inputs);
		String[] shown = new String[results.length];
		int[] views = { R.id.tv1, R.id.tv2, R.id.tv3 };
		for (int i = 0; i < results.length; i++) {
			shown[i] = text(views[i]);
		}
		assertArrayEquals(results, shown);
	}

	private void assertInvalid(int position, int button, String... inputs) {
		// Counts relative to the toasts already shown, since the count accumulates within a test.
		int toasts = ShadowToast.shownToastCount();
		calculate(position, button, inputs);
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	private String text(int id) {
		return ((TextView) mLayout.findViewById(id)).getText().toString();
	}
}
