/*
 * Hosts the geometry and equation tools in one screen and swaps in the fragment for whichever menu
 * position is chosen. Base-class calls reach updateData with a position, which records it, sets
 * the action bar title from the tool_menu string array and replaces the content of R.id.frame with
 * a fresh fragment from fragmentFromPos. The position field is inherited state: it is reset to 0
 * when the activity is left through back or, on tablets, the home button.
 */
package com.zenvifen.formulas.tools;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.zenvifen.formulas.BaseFragmentActivity;
import com.zenvifen.formulas.util.Constant;
import com.zenvifen.mathformulas.R;

public class ToolActivity extends BaseFragmentActivity {

    /**
     * Tool titles from R.array.tool_menu, indexed by the same position as the switch in
     * fragmentFromPos, so the array order must match the cases or the title will name a different
     * tool than the one shown.
     */
    private String[] mTexts;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button only finishes the activity when the shared tablet flag is 1; in every
        // case the base class still handles the item.
        if (Constant.IsTablet == 1) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    mPosition = 0;
                    finish();
                    break;
                default:
                    break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the layout, the adapter and the title array before delegating to the base
     * initialisation.
     */
    @Override
    protected void initView() {
        mCurrentActivity = this;
        setContentView(R.layout.main);
        mAdapter = new ToolAdapter(this);
        mTexts = getResources().getStringArray(R.array.tool_menu);
        super.initView();
    }

    /**
     * Turning on the up arrow is what produces the android.R.id.home item handled in
     * onOptionsItemSelected.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Looks up the title by position, so a position outside the tool_menu array throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setTitleActionBar(int position) {
        String title = mTexts[position];
        setTitleActionBar(title);
    }

    /**
     * Records the position before building the fragment; each call creates a new fragment instance
     * rather than reusing an earlier one.
     */
    @Override
    protected void updateData(int position) {
        super.updateData(position);
        mPosition = position;
        setTitleActionBar(position);
        Fragment fragment = fragmentFromPos(position);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.frame, fragment);
        transaction.commit();
    }

    /**
     * Positions 0 to 17 each map to one tool fragment, for example 13 gives the quadratic-equation
     * fragment; any other position returns null.
     */
    private Fragment fragmentFromPos(int pos) {
        Fragment fragment;
        switch (pos) {
            case 0:
                fragment = new Tool1TamGiacFragment();
                break;
            case 1:
                fragment = new Tool2HinhBinhHanhFragment();
                break;
            case 2:
                fragment = new Tool3HinhThoiFragment();
                break;
            case 3:
                fragment = new Tool4HinhThangFragment();
                break;
            case 4:
                fragment = new Tool5HinhTronFragment();
                break;
            case 5:
                fragment = new Tool6HinhNonFragment();
                break;
            case 6:
                fragment = new Tool7DaGiacDeuFragment();
                break;
            case 7:
                fragment = new Tool7bHinhCauFragment();
                break;
            case 8:
                fragment = new Tool8HinhTruFragment();
                break;
            case 9:
                fragment = new Tool9HinhNonFragment();
                break;
            case 10:
                fragment = new Tool10HinhChopFragment();
                break;
            case 11:
                fragment = new Tool11HinhKTTFragment();
                break;
            case 12:
                fragment = new Tool12HinhLangTruCNFragment();
                break;
            case 13:
                fragment = new Tool13PhuongTrinhBac2Fragment();
                break;
            case 14:
                fragment = new Tool14PhuongTrinhBac3Fragment();
                break;
            case 15:
                fragment = new Tool15HePhuongTrinhFragment();
                break;
            case 16:
                fragment = new Tool16KhoangCach2DiemFragment();
                break;
            case 17:
                fragment = new Tool17DienTichTGFragment();
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // The base handling runs first, then the stored position goes back to 0.
        super.onBackPressed();
        mPosition = 0;
    }

    /**
     * The search action from the shared menu is hidden here.
     */
    @Override
    protected void initOptionMenu(Menu menu) {
        super.initOptionMenu(menu);
        menu.findItem(R.id.action_search).setVisible(false);
    }
}
