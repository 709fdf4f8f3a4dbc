/*
 * Dialog that lists six languages, each with a radio button that is checked when its code equals
 * the global Constant.LanguageCode. Tapping a row writes that code to the global field and to
 * shared preferences, then redraws the radios. If a listener is set, it is notified and the dialog
 * closes; with no listener it stays open showing the new choice. BaseFragmentActivity is the
 * listener and relaunches its screen in the chosen language.
 */
package com.zenvifen.formulas;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenvifen.formulas.util.Constant;
import com.zenvifen.formulas.util.Utils;
import com.zenvifen.mathformulas.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	private ListView mLanguageListView;
	private LanguageAdapter mAdapter;
	private List<Language> mLanguages;
	/**
	 * Set through setListener; when it is null, a selection is saved but the dialog is not
	 * dismissed.
	 */
	public LanguageDialogListener mListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The list is built in onCreate, which runs before onCreateView, so the adapter always has
		// rows; row order fixes each position used by onItemClick.
		mLanguages = new ArrayList<Language>();
		mLanguages.add(new Language("", "English - Anglais"));
		mLanguages.add(new Language("vi", "Tiếng Việt - Vietnamese"));
		mLanguages.add(new Language("zh", "中文 - Chinese"));
		mLanguages.add(new Language("fr", "Français - French"));
		mLanguages.add(new Language("ja", "日本語 - Japanese"));
		mLanguages.add(new Language("es", "Español - Spanish"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout to use as dialog or embedded fragment
		View view = inflater.inflate(R.layout.language_dialog, container);
		mLanguageListView = (ListView) view.findViewById(R.id.language_listview);
		mAdapter = new LanguageAdapter();
		mLanguageListView.setAdapter(mAdapter);
		mLanguageListView.setOnItemClickListener(this);
		Button btn = (Button) view.findViewById(R.id.btn_cancel);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position maps straight into mLanguages because the adapter returns rows in the same
		// order.
		Language lang = mLanguages.get(position);
		Constant.LanguageCode = lang.code;
		Utils.setSharedPreferencesString(getActivity(), Constant.LANGUAGE_CODE, lang.code);
		// Redrawing makes getView check only the newly chosen row's radio.
		mAdapter.refresh();
		if (mListener != null) {
			mListener.onItemChanged(Constant.LanguageCode);
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	public void setListener(LanguageDialogListener listener) {
		mListener = listener;
	}

	public interface LanguageDialogListener {
		public void onItemChanged(String languageCode);
	}

	private class Language {
		public Language(String code, String text) {
			this.code = code;
			this.text = text;
		}

		public String code;
		public String text;
	}

	private class LanguageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mLanguages.size();
		}

		@Override
		public Object getItem(int position) {
			return mLanguages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reused rows keep their ViewHolder in the tag, which saves repeated findViewById
			// calls.
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.language_list_item, null);
				holder = new ViewHolder();
				holder.text = (TextView) convertView.findViewById(R.id.text);
				holder.radio = (RadioButton) convertView.findViewById(R.id.rdo);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Language item = mLanguages.get(position);
			String lang = Constant.LanguageCode;
			// Exactly one radio is checked: the row whose code equals the current global code.
			holder.radio.setChecked(lang.equals(item.code));
			holder.text.setText(item.text);
			holder.radio.setTag(item.code);
			return convertView;
		}

		public void refresh() {
			notifyDataSetChanged();
		}

		public class ViewHolder {
			public TextView text;
			public RadioButton radio;
		}
	}
}
