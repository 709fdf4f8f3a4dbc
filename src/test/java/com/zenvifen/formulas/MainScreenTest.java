/*
 * Robolectric tests that drive MainActivity and ToolActivity through the inherited start, pick,
 * reattach, nextStarted and idle helpers. They check what the formula screen shows: the action-bar
 * title, the WebView URL, the JavaScript sent to the page and the favourites file on disk. A
 * long-press is simulated by planting an image hit-test result on the shadow WebView and building
 * a fresh context menu, in which ids 1, 2 and 3 act as share, add-favourite and remove-favourite.
 * The page's side of favourites is played by calling the HtmlViewer JavaScript interface directly.
 */
package com.zenvifen.formulas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.SearchView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.google.ads.AdSize;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventBannerListener;
import com.zenvifen.formulas.tools.ToolActivity;
import com.zenvifen.formulas.util.Constant;
import com.zenvifen.formulas.util.CustomAd;
import com.zenvifen.mathformulas.MainActivity;
import com.zenvifen.mathformulas.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import vn.clevernet.android.sdk.ClevernetView;

public class MainScreenTest extends AppTestBase {

	/**
	 * longPressImage plants this URL as the hit-test extra, and the add and remove tests expect it
	 * back, quoted, inside the JavaScript call.
	 */
	private static final String IMAGE = "file:///android_asset/img/algebra1.png";

	/**
	 * Each test assigns this first, because web(), page() and longPressImage() dereference it and
	 * would throw NullPointerException while it is null.
	 */
	private MainActivity mActivity;

	@Test
	public void startsOnFirstFormulaPage() {
		mActivity = start(MainActivity.class);
		assertEquals("Algebra", mActivity.getActionBar().getTitle());
		assertEquals("file:///android_asset/algebra.html", web().getUrl());
		DrawerLayout drawer = (DrawerLayout) mActivity.findViewById(R.id.drawer_layout);
		assertTrue(drawer.isDrawerOpen(mActivity.findViewById(R.id.left_menu_drawer)));
		System.out.println("MainActivity shows '" + mActivity.getActionBar().getTitle() + "', "
				+ web().getUrl() + ", drawer open");
	}

	@Test
	public void drawerItemsLoadTheirPages() {
		mActivity = start(MainActivity.class);
		String[] titles = mActivity.getResources().getStringArray(R.array.menu_items);
		String[] urls = mActivity.getResources().getStringArray(R.array.path_image_formulas);
		// Positions 0 to 8 map index-for-index onto both resource arrays; position 9 is
		// favourites, whose URL comes from a file rather than the array, so it is checked after
		// the loop.
		for (int i = 0; i < 9; i++) {
			pick(mActivity, i);
			assertEquals(titles[i], mActivity.getActionBar().getTitle());
			assertEquals(urls[i], web().getUrl());
		}
		pick(mActivity, 9);
		assertEquals("Favourites", mActivity.getActionBar().getTitle());
		assertEquals("file://" + favourites().getPath(), web().getUrl());
		assertTrue(favourites().exists());
	}

	@Test
	public void searchReachesThePage() {
		mActivity = start(MainActivity.class);
		SearchView search = (SearchView) shadowOf(mActivity).getOptionsMenu().findItem(R.id.action_search)
				.getActionView();
		// Passing true submits the query; the apostrophe must reach the page escaped as a
		// backslash-quote so it does not close the JavaScript string literal early.
		search.setQuery("it's", true);
		assertEquals("javascript:searchQuery('it\\'s')", shadowOf(web()).getLastLoadedUrl());
	}

	@Test
	public void sharesWatermarkedImage() {
		mActivity = start(MainActivity.class);
		// Id 1 shares; File.length gives 0 for a missing file, so a positive length proves the
		// image was written next to the favourites file.
		longPressImage().performIdentifierAction(1, 0);
		File shared = new File(favourites().getParentFile(), "MathsFormulas_share.jpg");
		assertTrue(shared.length() > 0);
		// The recorded intent is a chooser, with the real ACTION_SEND intent carried inside it as
		// EXTRA_INTENT.
		Intent chooser = nextStarted(mActivity);
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void pageSurvivesReattach() {
		mActivity = start(MainActivity.class);
		pick(mActivity, 2);
		View page = web();
		// The reattached fragment must hand back the very same WebView, still parented in
		// R.id.frame, so the loaded page is kept rather than rebuilt.
		assertSame(page, reattach(mActivity).getView());
		assertSame(mActivity.findViewById(R.id.frame), page.getParent());
		assertEquals(mActivity.getResources().getStringArray(R.array.path_image_formulas)[2], web().getUrl());
	}

	@Test
	public void addsFavouritesAfterBody() throws Exception {
		mActivity = start(MainActivity.class);
		ContextMenuBuilder menu = longPressImage();
		// On an ordinary formula page the remove item (id 3) must be absent.
		assertNull(menu.findItem(3));
		menu.performIdentifierAction(2, 0);
		assertEquals("javascript:getHtmlParentImage('" + IMAGE + "')", shadowOf(web()).getLastLoadedUrl());
		// Two callbacks in order; the expected text has second above first, so each favourite is
		// wrapped in a div and inserted straight after the body tag. The file text is the failure
		// message.
		page().getHTML("<p>first</p>");
		page().getHTML("<p>second</p>");
		String file = read(favourites());
		assertTrue(file, file.contains("<body>\n<div><p>second</p></div>\n<div><p>first</p></div>\n"));
	}

	@Test
	public void removesFavouriteOnFavouritesPage() throws Exception {
		mActivity = start(MainActivity.class);
		pick(mActivity, 9);
		ContextMenuBuilder menu = longPressImage();
		// On the favourites page the add item (id 2) must be absent.
		assertNull(menu.findItem(2));
		menu.performIdentifierAction(3, 0);
		assertEquals("javascript:removeFavorite('" + IMAGE + "')", shadowOf(web()).getLastLoadedUrl());
		// getAllHTML must replace the whole file with exactly the HTML it is given.
		page().getAllHTML("<html><body></body></html>");
		assertEquals("<html><body></body></html>", read(favourites()));
	}

	@Test
	public void reloadRestoresAndRedrawsFavourites() throws Exception {
		mActivity = start(MainActivity.class);
		pick(mActivity, 9);
		// Makes the file differ from the bundled asset, so the equality check after reload proves
		// the file was restored.
		page().getHTML("<p>old</p>");
		View before = web();
		shadowOf(mActivity).clickMenuItem(R.id.action_reload_fun);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs work posted by the dialog's confirm before anything is checked.
		idle();
		// InputStream.readAllBytes needs Java 9 or later; the reload must also swap in a new
		// WebView, not reuse the old one.
		assertEquals(new String(mActivity.getAssets().open("Fun/index.html").readAllBytes()), read(favourites()));
		assertNotSame(before, web());
		assertEquals("file://" + favourites().getPath(), web().getUrl());
	}

	@Test
	public void showsAbout() {
		mActivity = start(MainActivity.class);
		// Position 11 shows a fragment, not a WebView page.
		pick(mActivity, 11);
		assertEquals("About", mActivity.getActionBar().getTitle());
		assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof AboutFragment);
	}

	@Test
	public void menuToolsAndHomeStartOnFirstItem() {
		mActivity = start(MainActivity.class);
		// Leaves the first item first, so the later title check proves that coming home starts on
		// Algebra again.
		pick(mActivity, 5);
		shadowOf(mActivity).clickMenuItem(R.id.action_tools);
		assertEquals(ToolActivity.class.getName(), nextStarted(mActivity).getComponent().getClassName());
		// Robolectric only records the started intent; the test starts the next activity itself.
		ToolActivity tools = start(ToolActivity.class);
		assertEquals("Triangle", tools.getActionBar().getTitle());
		pick(tools, 14);
		shadowOf(tools).clickMenuItem(R.id.action_home);
		assertEquals(MainActivity.class.getName(), nextStarted(tools).getComponent().getClassName());
		mActivity = start(MainActivity.class);
		assertEquals("Algebra", mActivity.getActionBar().getTitle());
	}

	@Test
	public void tabletHomeReturnsToFirstPage() {
		// Set before start so the activities are created in tablet mode; nothing in this class
		// sets it back.
		Constant.IsTablet = 1;
		ToolActivity tools = start(ToolActivity.class);
		pick(tools, 14);
		// In tablet mode the action-bar home finishes ToolActivity instead of starting
		// MainActivity, and the title gains the app-name prefix.
		shadowOf(tools).clickMenuItem(android.R.id.home);
		assertTrue(tools.isFinishing());
		mActivity = start(MainActivity.class);
		assertEquals("Math Formulas - Algebra", mActivity.getActionBar().getTitle());
	}

	@Test
	public void drawerToolsOpensToolActivity() {
		mActivity = start(MainActivity.class);
		pick(mActivity, 10);
		assertEquals(ToolActivity.class.getName(), nextStarted(mActivity).getComponent().getClassName());
		assertEquals("Triangle", start(ToolActivity.class).getActionBar().getTitle());
	}

	@Test
	public void customAdHandsOnTheBanner() {
		mActivity = start(MainActivity.class);
		// One-element array, because a local captured by the anonymous listener must be
		// effectively final, but its slot can still be written.
		final View[] received = new View[1];
		// The assertions run straight after this call, so the banner must be delivered before
		// requestBannerAd returns; ClevernetView as shown calls onLoaded as soon as a listener is
		// set.
		new CustomAd().requestBannerAd(new CustomEventBannerListener() {

			@Override
			public void onReceivedAd(View view) {
				received[0] = view;
			}

			@Override
			public void onFailedToReceiveAd() {
			}
		}, mActivity, "label", "", AdSize.BANNER, new MediationAdRequest(), null);
		assertTrue(received[0] instanceof ClevernetView);
		assertEquals(R.id.cadad, received[0].getId());
		// The banner must have no parent, since Android throws IllegalStateException when a view
		// that already has a parent is added to another layout.
		assertNull(received[0].getParent());
	}

	private WebView web() {
		// Looked up on every call, so after a reload it returns the new WebView.
		return (WebView) mActivity.findViewById(R.id.webview);
	}

	private WVFragment.MyJavaScriptInterface page() {
		// The object the activity registered under the name HtmlViewer; the cast fails unless it
		// is a WVFragment.MyJavaScriptInterface.
		return (WVFragment.MyJavaScriptInterface) shadowOf(web()).getJavascriptInterface("HtmlViewer");
	}

	private ContextMenuBuilder longPressImage() {
		shadowOf(web()).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, IMAGE));
		// A fresh menu each time, so items from an earlier long-press never linger.
		ContextMenuBuilder menu = new ContextMenuBuilder(mActivity);
		web().createContextMenu(menu);
		return menu;
	}

	private static File favourites() {
		// Reads Constant.FavoriteFile on every call rather than caching it.
		return new File(Constant.FavoriteFile);
	}

	private static String read(File file) throws Exception {
		// Decodes with the platform default charset.
		return new String(Files.readAllBytes(file.toPath()));
	}
}
