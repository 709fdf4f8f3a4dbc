/*
 * Shows one entry of a shared list of formula page URLs in a WebView and adds image actions on top
 * of it. newInstance puts the position in the arguments and fills the static URL array once.
 * onCreate reads the position back, and onCreateView sets up the WebView and loads that URL. Each
 * finished page is asked to translate itself. A long press on an image opens a context menu that
 * either shares a watermarked copy or passes the image path to the page's script to add or remove
 * a favorite. Page script can call back through the HtmlViewer object, whose methods store or drop
 * favorites through Utils and report the outcome in a toast.
 */
package com.zenvifen.formulas;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ZoomButtonsController;

import com.zenvifen.formulas.util.Constant;
import com.zenvifen.formulas.util.Utils;
import com.zenvifen.mathformulas.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WVFragment extends Fragment implements View.OnLongClickListener,
		MenuItem.OnMenuItemClickListener {
	private WebView mWebView;
	/**
	 * Index into mFormulaUrls of the page this fragment shows; it is taken from the arguments,
	 * saved in onSaveInstanceState and returned by getPosition.
	 */
	private int mPosition;

	public static WVFragment newInstance(int position, String[] aryUrls) {
		WVFragment frag = new WVFragment();
		Bundle b = new Bundle();
		b.putInt("pos", position);
		frag.setArguments(b);
		// The URL array is static and shared by every instance, so only the first call with a
		// non-empty array fills it, and arrays passed later are ignored while it holds entries.
		if (mFormulaUrls == null || mFormulaUrls.length == 0) {
			mFormulaUrls = aryUrls;
		}
		return frag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			mPosition = savedInstanceState.getInt("pos");
		}

		// Arguments are read after saved state, so the position from newInstance wins whenever
		// arguments exist; the saved value only counts for an instance without arguments.
		Bundle args = getArguments();
		if (args != null) {
			mPosition = args.getInt("pos");
		}
	}

	/** Define Javascript Interface */
	class MyJavaScriptInterface {
		private Context ctx;

		MyJavaScriptInterface(Context ctx) {
			this.ctx = ctx;
		}

		/**
		 * This method will be called when click Add favorite
		 * 
		 * @param html
		 *            element html of selected image
		 */
		@JavascriptInterface
		public void getHTML(String html) {
			// Null, empty text and the text "undefined" are skipped silently, with no toast.
			if (html != null && html.length() > 0 && !"undefined".equals(html)) {
				Resources src = getResources();
				// must be have div parent tag of the element html
				try {
					Utils.addFavorite("<div>" + html + "</div>");
					Utils.makeText(ctx, src.getString(R.string.add_favorite_success));
				} catch (IOException e) {
					Log.e("mapp", "Error when add favorite");
					Utils.makeText(ctx,src.getString(R.string.error_when_add_favorite));
				}
			}
		}

		/**
		 * This method will be called when click Remove favorite
		 * 
		 * @param allHTML
		 *            html of selected image
		 */
		@JavascriptInterface
		public void getAllHTML(String allHTML) {
			if (allHTML != null && allHTML.length() > 0
					&& !"undefined".equals(allHTML)) {
				Resources src = getResources();
				try {
					// The HTML is passed on exactly as received, without the div wrapper that
					// getHTML adds.
					Utils.removeFavorite(allHTML);
					Utils.makeText(ctx,src.getString(R.string.remove_favorite_success));

				} catch (IOException e) {
					Log.e("mapp", "Error when remove favorite");
					Utils.makeText(ctx,src.getString(R.string.error_when_remove_favorite));
				}

			}
		}

		@JavascriptInterface
		public void showHTML(String allHTML) {
			// Shows the text in a modal dialog that only the OK button closes, because cancelable
			// is false.
			new AlertDialog.Builder(ctx).setTitle("HTML")
					.setMessage(allHTML)
					.setPositiveButton(android.R.string.ok, null)
					.setCancelable(false).create().show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The WebView survives view recreation. A reused one still in its old parent is first
		// detached, because a view can have only one parent.
		if (mWebView == null) {
			mWebView = (WebView) inflater.inflate(R.layout.webview, null);
		} else if (mWebView.getParent() != null) {
			((ViewGroup) mWebView.getParent()).removeView(mWebView);
		}

		// Runs on every view creation, including for a reused WebView, so listeners, settings and
		// the bridge are applied again before the page for mPosition is loaded again.
		initWebview();
		updateData(mPosition);
		return mWebView;
	}

	@SuppressLint({ "NewApi", "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initWebview() {
		// Registering lets a long press reach onCreateContextMenu; onLongClick returns false, so
		// it does not consume the press first.
		registerForContextMenu(mWebView);
		mWebView.setOnLongClickListener(this);
		// webview settings
		WebSettings ws = mWebView.getSettings();
		ws.setSupportZoom(true);
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		ws.setBuiltInZoomControls(true);
		// JavaScript must be on for the translate, searchQuery and favorite calls made through
		// loadUrl, and the bridge is exposed to page script under the name HtmlViewer.
		ws.setJavaScriptEnabled(true);
		mWebView.addJavascriptInterface(new MyJavaScriptInterface(
				getActivity()), "HtmlViewer");
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// Runs after every page load; the language code is read at each finish, so a
				// change to it takes effect from the next load.
				mWebView.loadUrl("javascript:translate('"
						+ Constant.LanguageCode + "')");
			}
		});

		// Built-in zoom stays on for pinch gestures, and only the on-screen buttons are hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// If API Level >= 11: using this to hide zoom controls
			ws.setDisplayZoomControls(false);
		} else {
			// If API Level < 11: implement to hide zoom controls using invoking
			// java method.
			try {
				Method method = mWebView.getClass().getMethod(
						"getZoomButtonsController");
				if (method != null) {
					ZoomButtonsController zoomControls = (ZoomButtonsController) method
							.invoke(mWebView);

					zoomControls.getContainer().setVisibility(View.GONE);
				}
			} catch (IllegalArgumentException e) {
				Log.e("formulas", e.getMessage());
			} catch (IllegalAccessException e) {
				Log.e("formulas", e.getMessage());
			} catch (InvocationTargetException e) {
				Log.e("formulas", e.getMessage());
			} catch (NoSuchMethodException e) {
				Log.e("formulas", e.getMessage());
			}
		}
	}

	/**
	 * pos must be a valid index into mFormulaUrls.
	 */
	public void updateData(int pos) {
		String fileName = mFormulaUrls[pos];
		mWebView.loadUrl(fileName);
	}

	public void searchWebview(String keyword) {
		// escape the keyword so it stays inside the JavaScript string literal
		String escaped = keyword == null ? null : keyword.replace("\\", "\\\\").replace("'", "\\'");
		mWebView.loadUrl("javascript:searchQuery('" + escaped + "')");
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// Saved so that a recreated fragment without arguments can restore its position in
		// onCreate.
		bundle.putInt("pos", mPosition);
	}

	@Override
	public boolean onLongClick(View v) {
		// Returning false leaves the long press unconsumed, so the registered context menu still
		// appears.
		return false;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Only image hits get a menu. For them getExtra holds the image URL, which is kept in
		// mPath for onMenuItemClick.
		WebView.HitTestResult result = mWebView.getHitTestResult();
		if (result.getType() == WebView.HitTestResult.IMAGE_TYPE
				|| result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
			mPath = result.getExtra();
			Resources src = getResources();
			menu.add(0, 1, 0,
					src.getString(R.string.action_share))
					.setOnMenuItemClickListener(this);
			// The last entry of the URL list gets Remove favorite (id 3) in place of Add favorite
			// (id 2), and every other page gets Add; ids 1 to 3 match the cases in
			// onMenuItemClick.
			if (mPosition != mFormulaUrls.length - 1) {
				menu.add(0, 2, 1,
						src.getString(R.string.action_add_favorite))
						.setOnMenuItemClickListener(this);
			} else {
				menu.add(0, 3, 1,
						src.getString(R.string.action_remove_favorite))
						.setOnMenuItemClickListener(this);
			}
		}
	}

	/**
	 * Image URL from the most recent image context menu. It stays set after the menu closes and is
	 * replaced on the next image hit.
	 */
	private String mPath;

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		boolean result = false;
		// Without a stored image path no action runs and false is returned.
		if (mPath != null) {
			switch (item.getItemId()) {
			case 1:
				// Share image
				Resources src = getResources();
				// The asset URL prefix is removed so the rest is read as a path inside the app's
				// assets; a URL without that prefix is passed on unchanged.
				Bitmap image = Utils
						.getBitmapFromAsset(getActivity(), mPath.replace(
								"file:///android_asset/", ""));
				Bitmap nvcLogo = BitmapFactory.decodeResource(src, R.drawable.watermark);
				Bitmap shareImg = Utils.addWatermark(image, nvcLogo);

				String package_name = getActivity().getApplicationContext().getPackageName();		
				String phoneOwnDir = Utils.createDirIfNotExists(package_name);
				// Every share uses the same file name, so each one overwrites the image written by
				// the previous one.
				File file = new File(phoneOwnDir, "MathsFormulas_share.jpg");
				// try-with-resources closes the stream even when compress or flush throws; 100 is
				// the highest JPEG quality.
				try (OutputStream ostream = new FileOutputStream(file)) {
					// On a write error nothing is shared.
					shareImg.compress(Bitmap.CompressFormat.JPEG, 100, ostream);
					ostream.flush();
				} catch (Exception e) {
					e.printStackTrace();
					return result;
				}
				Intent theIntent = new Intent(Intent.ACTION_SEND);
				theIntent.setType("image/*");
				// The file is made readable by everyone, not only the owner, so the app that
				// receives the file URI can open it.
				file.setReadable(true, false);
				Uri uri = Uri.fromFile(file);
				theIntent.putExtra(Intent.EXTRA_STREAM, uri);
				theIntent.putExtra(Intent.EXTRA_SUBJECT,
						getString(R.string.app_name));
				theIntent.putExtra(Intent.EXTRA_TEXT,
						getString(R.string.app_name));
				startActivity(Intent.createChooser(theIntent,
						getString(R.string.action_share)));
				result = true;
				break;
			case 2:
				// Add and remove are done by the page's own script functions, which receive the
				// image path as a single-quoted string argument.
				mWebView.loadUrl("javascript:getHtmlParentImage('" + mPath
						+ "')");
				result = true;
				break;
			case 3:
				mWebView.loadUrl("javascript:removeFavorite('" + mPath + "')");
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Static, so it outlives fragment instances; only newInstance fills it.
	 */
	private static String[] mFormulaUrls;

	public int getPosition() {
		return mPosition;
	}
}
