/*
 * Reuses MenuAdapter's row logic through its protected constructor, with the tool titles and the
 * tool row layout.
 */
package com.zenvifen.formulas.tools;

import android.content.Context;

import com.zenvifen.formulas.MenuAdapter;
import com.zenvifen.mathformulas.R;

/**
 * Drawer adapter of the tools screen, over the calculator titles.
 */
public class ToolAdapter extends MenuAdapter {

	public ToolAdapter(Context context) {
		// -1 matches no index, so no tool row is tinted.
		super(context, R.array.tool_menu, R.layout.tool_menu_item, -1);
	}
}
