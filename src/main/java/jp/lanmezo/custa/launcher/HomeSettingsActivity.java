/*
 * Shows the launcher's home settings as a list built from parallel resource arrays, where each
 * row's integer type is a HOME_SETTINGS ordinal that decides both how the row is drawn and what a
 * tap does. Taps on the numeric settings open a choice dialog, and its selection goes through the
 * static setNewValue, which writes the preference and dismisses the dialog held in the static
 * mDialog. Link rows open the browser, and checkbox rows write boolean preferences, the news flag
 * through setPushNotificationAPI. Preference values are snapshotted when the activity is
 * constructed and compared again in onPause to flag whether the app needs recreating.
 */
package jp.lanmezo.custa.launcher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import jp.lanmezo.custa.launcher.request.NotificationAPI;
import jp.lanmezo.custa.launcher.util.Common;
import jp.lanmezo.custa.launcher.util.DialogUtils;
import jp.lanmezo.custa.launcher.util.ShowLog;

public class HomeSettingsActivity extends ListActivity {

	static private String TAG = "HomeSettingsActivity";

	private HomeSettingsAdapter mAdapter;

	/**
	 * These six fields are read once, when the activity instance is constructed, and are never
	 * assigned afterwards; they are the baseline that saveChangeSeting compares the current
	 * preferences against.
	 */
	private int mScreenNumber = Common.getIntPreference(Common.DATA_KEY_SCREEN_NUMBER, 5);
	private int mInitScreen = Common.getIntPreference(Common.DATA_KEY_INITIAL_SCREEN, 3);
	private int mColumAndRowOfScreen = Common.getIntPreference(Common.DATA_KEY_PLACE_ICON, 2);
	private boolean mIconBackground = Common.getBooleanPreference(Common.DATA_KEY_DISPLAY_ICON_BACKGROUND, true);
	private boolean mIconLabel = Common.getBooleanPreference(Common.DATA_KEY_DISPLAY_ICON_LABEL, true);
	private boolean mNewNotification=Common.getBooleanPreference(Common.DATA_KEY_NEWS_NOTIFICATION, true);
	private ProgressDialog mProgressDialog=null;

	/**
	 * If every snapshot field still equals its stored preference, both the recreate flag and the
	 * column/row change flag are cleared; if any one differs, both are set. So a change to any of
	 * the six values, not only the icon layout, sets the column/row flag. Example: 5 screens when
	 * the activity opened, changed to 7 in the dialog, takes the else branch.
	 */
	void saveChangeSeting() {
		if (
		mScreenNumber == Common.getIntPreference(Common.DATA_KEY_SCREEN_NUMBER, 5) &&
		mInitScreen == Common.getIntPreference(Common.DATA_KEY_INITIAL_SCREEN, 3) &&
		mColumAndRowOfScreen == Common.getIntPreference(Common.DATA_KEY_PLACE_ICON, 2) &&
		mIconBackground == Common.getBooleanPreference(Common.DATA_KEY_DISPLAY_ICON_BACKGROUND, true) && 
		mIconLabel == Common.getBooleanPreference(Common.DATA_KEY_DISPLAY_ICON_LABEL, true) &&
		mNewNotification==Common.getBooleanPreference(Common.DATA_KEY_NEWS_NOTIFICATION, true)
		 )
		{
			if(mColumAndRowOfScreen==Common.getIntPreference(Common.DATA_KEY_PLACE_ICON, 2))
			Common.setBooleanPreference(Common.DATA_CHANGE_COLUME_ROW_DEFAULT, false);
			
			Common.setBooleanPreference(Common.DATA_KEY_NEED_RECREATE_APP, false);
		} else {
			
			Common.setBooleanPreference(Common.DATA_KEY_NEED_RECREATE_APP, true);
			Common.setBooleanPreference(Common.DATA_CHANGE_COLUME_ROW_DEFAULT, true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_settings_activity);
		// The spinner is built once and reused: setHomeBooleanValue shows it before a
		// news-notification update, and each completion path of setPushNotificationAPI dismisses
		// it.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getResources().getString(R.string.theme_tab_watting_string));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		

		TextView header = (TextView) findViewById(R.id.home_settings_header);

		header.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		header.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.home_setting_custom), null,
				null, null);
		header.setBackgroundColor(Color.BLACK);

		// List initialization.
		ListView listView = (ListView) findViewById(android.R.id.list);
		// mAdapter is assigned further down in onCreate; this listener only reads it when a row is
		// tapped, which happens after onCreate returns.
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The footer is added as non-selectable, so taps reaching here come from adapter
				// rows; a negative position is ignored.
				if (position < 0) {
					return;
				}

				// Based on position, perform actions.
				String urlFQA;
				String urlContact;
				String urlUsePolicy;
				String urlPrivacyPolicy;

				// The type list stores enum ordinals, so reordering HOME_SETTINGS changes which
				// action each row triggers.
				switch (HOME_SETTINGS.values()[mAdapter.mTypeList[position]]) {
					case SCREEN_NUMBER:
						// Display a dialog for user selection for the selected
						// value.
						openChooseDialog(HOME_SETTINGS.SCREEN_NUMBER);

						break;
					case WALLPAPER_LOOP:

						changeLoopWallpapaerOption();
						break;
					case INITIAL_SCREEN:
						openChooseDialog(HOME_SETTINGS.INITIAL_SCREEN);
						break;
					case PLACE_SCREEN_ICON:
						openChooseDialog(HOME_SETTINGS.PLACE_SCREEN_ICON);
						break;
					// Link rows read their target URL from string resources and hand it to
					// openBrowser.
					case FQA:

						urlFQA = getResources().getString(R.string.home_setings_FQA);
						openBrowser(urlFQA);
						break;
					case CONTACT:
						urlContact = getResources().getString(R.string.home_setings_contact);
						openBrowser(urlContact);
						break;
					case USE_POLICY:
						urlUsePolicy = getResources().getString(R.string.home_setings_use_policy);
						openBrowser(urlUsePolicy);
						break;
					case PRIVACY_POLICY:
						urlPrivacyPolicy = getResources().getString(R.string.home_setings_privacy_policy);
						openBrowser(urlPrivacyPolicy);
						break;
					// Header, LICENCE and VERSION rows do nothing here; checkbox rows change
					// through their own CheckBox listener in getView.
					default:

				}
			}

		});

		mAdapter = new HomeSettingsAdapter(this);
		setListAdapter(mAdapter);
		LayoutInflater myInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = myInflater.inflate(R.layout.layout_home_setting_footer, null, false);

		// Passing false as isSelectable keeps the footer from being clicked or focused, so it
		// never reaches the item listener.
		getListView().addFooterView(footerView, null, false);
		ListView lv = getListView();
		lv.setBackgroundColor(Color.BLACK);

	}

	protected void changeLoopWallpapaerOption() {

	}

	/**
	 * Static so the static setNewValue, called from the dialog's list and checkbox listeners, can
	 * dismiss the open dialog; openChooseDialog replaces it on each call and onDestroy clears it.
	 */
	static private Dialog mDialog;

	/**
	 * position is the tapped index in the choice list. SCREEN_NUMBER stores position + 1 and
	 * resets the initial screen to (count + 1) / 2: position 4 gives 5 screens and initial screen
	 * 3, and position 3 gives 4 screens and initial screen 2. INITIAL_SCREEN stores the 1-based
	 * index, and PLACE_SCREEN_ICON stores the 0-based index, matching how openChooseDialog reads
	 * each one back. mDialog must be set, or dismiss throws NullPointerException.
	 */
	static public void setNewValue(HOME_SETTINGS type, int position) {
		switch (type) {
			case SCREEN_NUMBER:
				int numScreen = position + 1;
				Common.setIntPreference(Common.DATA_KEY_INITIAL_SCREEN, (numScreen + 1) / 2);
				Common.setIntPreference(Common.DATA_KEY_SCREEN_NUMBER, numScreen);
				mDialog.dismiss();
				break;
			case INITIAL_SCREEN:
				Common.setIntPreference(Common.DATA_KEY_INITIAL_SCREEN, position + 1);
				mDialog.dismiss();
				break;
			case PLACE_SCREEN_ICON:
				Common.setIntPreference(Common.DATA_KEY_PLACE_ICON, position);
				mDialog.dismiss();
				break;
			default:

		}

	}

	@Override
	public void onPause() {
		// Runs on every pause, so the flags reflect all changes made since the activity was
		// created, not just those since the last pause.
		saveChangeSeting();

		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// The static field must not keep this activity's dialog after the activity is gone.
		DialogUtils.dismissQuietly(mDialog);
		mDialog = null;
		super.onDestroy();
	}

	/**
	 * Builds a single-choice dialog for one of the three numeric settings. It picks the option
	 * list, the header and the stored value as a 0-based index, then wires row taps to
	 * setNewValue. Any other type keeps the one-empty-string list with radio buttons hidden.
	 */
	public void openChooseDialog(HOME_SETTINGS type) {
		String stringData[] = { "" };
		String stringHeader = "";
		final HOME_SETTINGS fType = type;
		int indexValue = 0;
		boolean enableRadioButton = false;

		switch (type) {
			case SCREEN_NUMBER:
				stringData = getResources().getStringArray(R.array.home_settings_screen_number_string_list);
				stringHeader = getResources().getString(R.string.home_setings_screen_number_header);
				// Screen count is stored 1-based, so a stored 5 preselects index 4.
				indexValue = Common.getIntPreference(Common.DATA_KEY_SCREEN_NUMBER, 5) - 1;
				enableRadioButton = true;
				break;
			case INITIAL_SCREEN:

				stringData = getResources().getStringArray(R.array.home_settings_screen_number_string_list);
				stringHeader = getResources().getString(R.string.home_setings_initial_screen_header);
				int numScreen = Common.getIntPreference(Common.DATA_KEY_SCREEN_NUMBER, 5);
				int numWall = Common.getIntPreference(Common.DATA_KEY_INITIAL_SCREEN, 3);
				// If the stored initial screen exceeds the screen count, say initial 5 with 3
				// screens, it is lowered to 3 and written back, and index 2 is preselected.
				if (numWall > numScreen) {
					numWall = numScreen;
					Common.setIntPreference(Common.DATA_KEY_INITIAL_SCREEN, numWall);
				}
				indexValue = numWall - 1;
				// Only the first numScreen labels are offered, so the choice can't exceed the
				// screen count; subList throws IndexOutOfBoundsException if the stored count is
				// larger than the resource array.
				stringData = new ArrayList<String>(Arrays.asList(stringData)).subList(0, numScreen)
						.toArray(new String[numScreen]);
				enableRadioButton = true;
				break;
			case PLACE_SCREEN_ICON:
				stringData = getResources().getStringArray(R.array.home_settings_place_icon_string_list);
				stringHeader = getResources().getString(R.string.home_setings_place_screen_icon_header);
				// Icon placement is stored 0-based, so the stored value is used as the index
				// directly.
				indexValue = Common.getIntPreference(Common.DATA_KEY_PLACE_ICON, 2);
				enableRadioButton = true;
				break;

			default:

		}

		// The new dialog replaces any earlier reference in the static field, which setNewValue
		// dismisses after a choice.
		mDialog = new Dialog(this);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.home_settings_choose_dialog);
		// A transparent window background leaves only what the content layout itself draws.
		mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		mDialog.setTitle("Title...");

		// set the custom dialog components - header and list

		TextView headerTitle = (TextView) mDialog.findViewById(R.id.home_settings_choose_title);
		headerTitle.setText(stringHeader);
		ListView listValue = (ListView) mDialog.findViewById(R.id.home_settings_choose_list);

		listValue.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {

				// A row tap stores the tapped index and closes the dialog; the checkbox in each
				// row reaches the same call through HomeSettingsChooseListAdapter.
				HomeSettingsActivity.setNewValue(fType, position);

			}

		});

		final HomeSettingsChooseListAdapter chooseListAdapter = new HomeSettingsChooseListAdapter(this, stringData);
		listValue.setAdapter(chooseListAdapter);
		// These setters run after setAdapter but before show, so the first layout pass already
		// sees radio visibility, mType and the preselected index.
		chooseListAdapter.setEnableRadioButton(enableRadioButton);
		chooseListAdapter.mType = type;
		chooseListAdapter.setCurrentChoosen(indexValue);
		mDialog.show();

	}

	/**
	 * startActivity throws ActivityNotFoundException when no installed app handles the URL.
	 */
	private void openBrowser(String url) {
		// Defined action to Intent.
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

		// Start activity.
		startActivity(browserIntent);
	}

	/**
	 * Holds one row's views so recycled rows skip findViewById; separator rows fill only mTitle.
	 */
	public static class ViewHolder {
		public CheckBox mCheckbox;
		public TextView mTitle;
		public TextView mDiscription;
	}

	/**
	 * Each row index addresses the same slot in the four resource arrays: mTypeList holds the
	 * row's HOME_SETTINGS ordinal, and mCheckBoxPosList lists the ordinals drawn with a checkbox.
	 * The arrays must be at least as long as mTitleList, since getCount uses its length alone.
	 */
	private class HomeSettingsAdapter extends BaseAdapter {
		private static final int TYPE_ITEM = 0;
		private static final int TYPE_SEPARATOR = 1;
		private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

		private Context mContext = null;
		private TreeSet<Integer> mSeparatorsSet = new TreeSet<Integer>();

		private LayoutInflater mInflater = (LayoutInflater) HomeSettingsActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		public String[] mTitleList = HomeSettingsActivity.this.getResources().getStringArray(R.array.home_settings_title);
		public String[] mDescriptionList = HomeSettingsActivity.this.getResources().getStringArray(
				R.array.home_settings_description);
		public int[] mTypeList = HomeSettingsActivity.this.getResources().getIntArray(R.array.home_settings_type_list);
		public int[] mCheckBoxPosList = HomeSettingsActivity.this.getResources().getIntArray(R.array.home_settings_checkbox_pos_list);

		public HomeSettingsAdapter(Context context) {
			mContext = context;
			for (int i = 0; i < mTypeList.length; i++) {
				// The SCREEN_HEADER ordinal marks the row as a section separator.
				if (mTypeList[i] == HOME_SETTINGS.SCREEN_HEADER.ordinal()) {
					mSeparatorsSet.add(i);
				}
			}
		}

		@Override
		public int getItemViewType(int position) {
			// Two view types let ListView recycle separator and item layouts separately, so
			// getView never gets a separator view for an item row.
			return mSeparatorsSet.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
		}

		@Override
		public int getViewTypeCount() {
			return TYPE_MAX_COUNT;
		}

		public int getCount() {
			return mTitleList.length;
		}

		/**
		 * The argument is matched against type ordinals, not row indices: the result is the title
		 * of the first row whose type equals the value, or null if no row has it.
		 */
		public String getItem(int position) {
			for (int i = 0; i < mTypeList.length; i++) {
				if (mTypeList[i] == position) {
					return mTitleList[i];

				}
			}
			
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns the stored flag for the four checkbox settings, each defaulting to true; any
		 * other key gives false.
		 */
		public boolean getHomeBooleanValue(HOME_SETTINGS key) {
			boolean newValue = false;
			switch (key) {
				case WALLPAPER_LOOP:
					newValue = Common.getBooleanPreference(Common.DATA_KEY_WALLPAPER_LOOP, true);
					break;
				case DISPLAY_ICON_BACKGROUND:
					newValue = Common.getBooleanPreference(Common.DATA_KEY_DISPLAY_ICON_BACKGROUND, true);
					break;
				case DISLAY_ICON_LABEL:
					newValue = Common.getBooleanPreference(Common.DATA_KEY_DISPLAY_ICON_LABEL, true);
					break;
				case NEWS_NOIFICATION:
					newValue = Common.getBooleanPreference(Common.DATA_KEY_NEWS_NOTIFICATION, true);
					break;
				default:

			}

			return newValue;

		}

		/**
		 * Writes a checkbox setting. For news notifications with no network, nothing is stored and
		 * an error dialog is shown and the stored value is returned to the caller; with a network,
		 * setPushNotificationAPI stores it.
		 */
		public boolean setHomeBooleanValue(HOME_SETTINGS key, boolean value) {
			switch (key) {
				case WALLPAPER_LOOP:
					Common.setBooleanPreference(Common.DATA_KEY_WALLPAPER_LOOP, value);

					break;
				case DISPLAY_ICON_BACKGROUND:
					Common.setBooleanPreference(Common.DATA_KEY_DISPLAY_ICON_BACKGROUND, value);
					break;
				case DISLAY_ICON_LABEL:
					Common.setBooleanPreference(Common.DATA_KEY_DISPLAY_ICON_LABEL, value);
					break;
				case NEWS_NOIFICATION:
					if (!Common.isNetworkAvailable()) {
						Common.showDialogOK(mContext, getResources().getString(R.string.communication_error_title), getResources()	
								.getString(R.string.communication_error_content));
						// Offline, the caller gets the stored value back and resets the checkbox
						// to it.
						value = getHomeBooleanValue(key);
					} else {
						// Online, the requested value is returned at once, while the preference is
						// written only in the callbacks of setPushNotificationAPI; on failure the
						// row is redrawn from the unchanged preference.
						mProgressDialog.show();
						setPushNotificationAPI(value);
					}
					break;
				default:

			}

			

			return value;
		}
		@SuppressLint("InflateParams")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			final int type = getItemViewType(position);

			if (convertView == null) {
				holder = new ViewHolder();
				switch (type) {
					case TYPE_ITEM:
						convertView = mInflater.inflate(R.layout.home_setings_item_normal, null);
						holder.mTitle = (TextView) convertView.findViewById(R.id.home_settings_item_title);
						holder.mDiscription = (TextView) convertView.findViewById(R.id.home_settings_item_description);
						holder.mCheckbox = (CheckBox) convertView.findViewById(R.id.home_settings_item_checkbox);
						break;
					case TYPE_SEPARATOR:
						convertView = mInflater.inflate(R.layout.home_settings_item_title, null);
						holder.mTitle = (TextView) convertView.findViewById(R.id.textSeparator);
						holder.mTitle.setBackgroundColor(Color.WHITE);
						break;

				}
				convertView.setTag(holder);
				convertView.setBackgroundColor(Color.BLACK);
			}

			else {
				holder = (ViewHolder) convertView.getTag();

			}

			holder.mTitle.setText(mTitleList[position]);
			holder.mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			if (type == TYPE_ITEM) {
				// An empty description hides the text view; the other branch must set VISIBLE
				// again because a recycled row may have been hidden.
				if (mDescriptionList[position].compareTo("") == 0) // String
																			// is
																			// empty
				{
					holder.mDiscription.setVisibility(View.GONE);
				} else {
					holder.mDiscription.setText(mDescriptionList[position]);
					holder.mDiscription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
					holder.mDiscription.setVisibility(View.VISIBLE);
				}
				boolean isCheckBox = false;
				int idPos = 0;
				// A row has a checkbox when its type ordinal appears in mCheckBoxPosList, and
				// idPos is then that ordinal: type 9 (NEWS_NOIFICATION) in the list gives idPos 9.
				for (int i = 0; i < mCheckBoxPosList.length; i++) {

					if (mTypeList[position] == mCheckBoxPosList[i]) {
						isCheckBox = true;
						idPos = mCheckBoxPosList[i];
						break;
					}
				}

				if (isCheckBox) {
					final int fIdPos = idPos;
					holder.mCheckbox.setVisibility(View.VISIBLE);
					// Detach the listener of a recycled row before setting its state.
					holder.mCheckbox.setOnCheckedChangeListener(null);
					holder.mCheckbox.setChecked(getHomeBooleanValue(HOME_SETTINGS.values()[fIdPos]));
					holder.mCheckbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
						

						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

							// setChecked with the value already shown does nothing; only when the
							// returned value differs, as in the offline news case, is the box
							// flipped back, which calls this listener again with the stored value.
							boolean newValue = setHomeBooleanValue(HOME_SETTINGS.values()[fIdPos], isChecked);

							buttonView.setChecked(newValue);
							
						}
					});

				} else {
					// INVISIBLE, unlike GONE, still reserves the checkbox's space in the row
					// layout.
					holder.mCheckbox.setVisibility(View.INVISIBLE);
				}

			}
			
				

			return convertView;
		}

	}

	/**
	 * Turns news notifications on or off. With a stored registration id, the anonymous
	 * NotificationAPI supplies the id, the package name as appid and, only when turning off,
	 * del=on, and the preference is written only in onResponse. Without an id, the preference is
	 * written straight away. Each path dismisses the progress dialog shown by setHomeBooleanValue.
	 */
	private void setPushNotificationAPI(final boolean push)
	{
		final String regId = Common.getStringPreference("Register_Notification", "");
		ShowLog.i(TAG, "setPushNotificationAPI |" + regId);
		if(!regId.equals(""))
		{
			new NotificationAPI(String.class) {

				@Override
				public void onErrorResponse(VolleyError error) {

					ShowLog.e(TAG, "push api update unsuccessful: " + error.getMessage());
					// The row shows the stored value again.
					mAdapter.notifyDataSetChanged();
					mProgressDialog.dismiss();
				}

				@Override
				public void onResponse(String message) {
					ShowLog.i(TAG, "push api update successful: " + message);
					Common.setBooleanPreference(Common.DATA_KEY_NEWS_NOTIFICATION, push);
					mAdapter.notifyDataSetChanged();
					// Setting the adapter again on the list rebinds every row from the new
					// preference.
					setListAdapter(mAdapter);
					mProgressDialog.dismiss();

				}

				@Override
				public Map<String, String> getParamsAPI() {
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("id", regId);
					params.put("appid", getPackageName());
					if(!push)
					{
						params.put("del", "on");
					}
					return params;
				}

			};
		}  
		else 
		{
			Common.setBooleanPreference(Common.DATA_KEY_NEWS_NOTIFICATION, push);
			mAdapter.notifyDataSetChanged();
			setListAdapter(mAdapter);
			mProgressDialog.dismiss();
		}

	}
	/**
	 * The integer resource arrays read by HomeSettingsAdapter are compared with these ordinals, so
	 * adding or reordering constants changes which rows are drawn and act as which setting.
	 */
	public enum HOME_SETTINGS {
		SCREEN_HEADER, SCREEN_NUMBER, WALLPAPER_LOOP, INITIAL_SCREEN,

		PLACE_SCREEN_ICON, ICON_HEADER, DISPLAY_ICON_BACKGROUND, DISLAY_ICON_LABEL,

		CUSTA_HEADER, NEWS_NOIFICATION,

		ABOUT_HEADER, FQA, CONTACT, USE_POLICY, PRIVACY_POLICY, LICENCE, VERSION
	}
}
