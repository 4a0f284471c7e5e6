/*
 * Backs the list in the choice dialog opened by HomeSettingsActivity, with one checkbox per
 * option, and each bind checks only the row at mPositionRadioEnable. When the user taps a
 * checkbox, the tapped index is recorded and passed with mType to
 * HomeSettingsActivity.setNewValue, which stores the value and closes the dialog.
 */
package jp.lanmezo.custa.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import jp.lanmezo.custa.launcher.HomeSettingsActivity.HOME_SETTINGS;

public class HomeSettingsChooseListAdapter extends BaseAdapter {

	Context ctx = null;
	private String[] mTitleList = null;
	private LayoutInflater mInflater = null;
	private boolean mEnableRadioButton = false;
	private int mPositionRadioEnable = 0;
	public HOME_SETTINGS mType;

	/**
	 * Set once the user presses a checkbox and never cleared, so check changes made while rows are
	 * bound write no value before the first touch.
	 */
	public boolean mAllowCallBack = false;

	public void setEnableRadioButton(boolean value) {
		mEnableRadioButton = value;
	}

	public void setCurrentChoosen(int value) {
		mPositionRadioEnable = value;
	}

	public int getCurrentChoosen() {
		return mPositionRadioEnable;
	}

	public HomeSettingsChooseListAdapter(Activity activty, String[] titleList) {
		super();
		ctx = activty;
		mInflater = activty.getLayoutInflater();
		mTitleList = titleList;

	}

	@Override
	public int getCount() {
		return mTitleList.length;
	}

	@Override
	public Object getItem(int j) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private static class ViewHolder {
		TextView mTile;
		CheckBox mChoose;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.home_settings_choose_row, null);
			holder.mTile = (TextView) view.findViewById(R.id.home_setting_row_text);
			holder.mChoose = (CheckBox) view.findViewById(R.id.home_settings_item_choose);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.mTile.setText(mTitleList[position]);
		holder.mTile.setTextColor(Color.BLACK);
		holder.mChoose.setVisibility(mEnableRadioButton ? View.VISIBLE : View.GONE);
		// The row index is kept in the checkbox tag because the listener reads its row from the
		// button it gets.
		holder.mChoose.setTag(position);
		if (mPositionRadioEnable != position) {
			holder.mChoose.setChecked(false);

		} else {
			holder.mChoose.setChecked(true);

		}

		holder.mChoose.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if (holder.mChoose.isPressed()) {
					mAllowCallBack = true;
				}

				if (isChecked) {
					// Redrawing every row unchecks the previously chosen box, since getView checks
					// only the row at the new position.
					mPositionRadioEnable = (Integer) buttonView.getTag();

					notifyDataSetChanged();

					if (mAllowCallBack) {
						HomeSettingsActivity.setNewValue(mType, mPositionRadioEnable);
					}

				} else if (mPositionRadioEnable == (Integer) buttonView.getTag()) {
					// The chosen row cannot be unchecked: a tap on it picks it again.
					buttonView.setChecked(true);
				}

			}
		});

		return view;
	}

}
