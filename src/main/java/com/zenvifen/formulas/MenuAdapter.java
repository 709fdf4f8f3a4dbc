/*
 * Shows a string-array resource in a ListView, one TextView row per title, and tints the row whose
 * index equals mPosition; setPosition moves the tint and asks the list to redraw.
 */
package com.zenvifen.formulas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenvifen.mathformulas.R;

/**
 * Drawer adapter over a string array of titles. The row at the selected position is marked.
 */
public class MenuAdapter extends BaseAdapter {
	private Context mContext;
	private String[] mItems;
	private int mLayout;
	/**
	 * Index of the tinted row; a value outside 0..count-1, such as the -1 ToolAdapter passes,
	 * tints no row.
	 */
	private int mPosition;

	public MenuAdapter(Context context, int position) {
		this(context, R.array.menu_items, R.layout.menu_item, position);
	}

	protected MenuAdapter(Context context, int items, int layout, int position) {
		mContext = context;
		mItems = context.getResources().getStringArray(items);
		mLayout = layout;
		mPosition = position;
	}

	public void setPosition(int position) {
		mPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.length;
	}

	@Override
	public Object getItem(int position) {
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(mLayout, parent, false);
		}
		// The cast needs the row layout's root view to be a TextView.
		TextView text = (TextView) convertView;
		text.setText(mItems[position]);
		// Both branches set a background because a recycled row keeps its last one: with mPosition
		// 2, a view that was blue as row 2 and is reused for row 5 goes back to transparent.
		text.setBackgroundResource(position == mPosition ? R.color.btn_blue : R.color.transparent);
		return convertView;
	}
}
