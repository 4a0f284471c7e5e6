/*
 * Runs a full-screen search dialog in one of two modes, chosen by which show method is called. In
 * app mode, show(list) keeps a name-sorted copy of the apps. Each keystroke filters that copy by
 * case-insensitive name prefix into currentApps, which backs the list adapter, and tapping a row
 * launches the app and closes the dialog. In wallpaper mode, show() skips filtering, and pressing
 * search posts the typed keyword on the event bus as NeedSearchByKeyword. Both modes open the soft
 * keyboard on show and hide it on submit.
 */
package jp.lanmezo.custa.launcher.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.lanmezo.custa.launcher.LauncherModel;
import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.model.ApplicationInfo;
import jp.lanmezo.custa.launcher.response.model.NeedSearchByKeyword;
import jp.lanmezo.custa.launcher.util.EventBusHelper;

@SuppressLint("InflateParams")
public class DrawerPopupSearchDialog implements View.OnClickListener,
		TextWatcher, TextView.OnEditorActionListener, AdapterView.OnItemClickListener {
	
	private static final String TAG = "DrawerPopupSearchDialog";

	private View mClearButton;
	/**
	 * Backing list of mAdapter: onTextChanged rewrites it in place and then notifies the adapter,
	 * so it must stay the same object.
	 */
	ArrayList<ApplicationInfo> currentApps = new ArrayList<ApplicationInfo>();
	private Context context;

	private Dialog mPopupDiaglog;
	private AppListAdapter mAdapter;
	private EditText mSearchBox;
	private ListView mAppListView;
	/**
	 * Name-sorted copy of the apps passed to show(list); it stays null until that method first
	 * runs.
	 */
	ArrayList<ApplicationInfo> applist;

    /**
     * True after show() and false after show(list); it decides whether typing filters apps or the
     * search key posts a keyword.
     */
    private boolean isSearchWallpaper;

	public interface OnClickPopupMenu {
		void OnClickSort();

		void OnClickUninstall();

	}

	public DrawerPopupSearchDialog(Context context) {
		this.context = context;
		// Inflate the popup layout
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View popupView = layoutInflater.inflate(
				R.layout.search_drawer_popup, null, false);
		popupView.findViewById(R.id.bt_clear).setOnClickListener(this);
        
        mPopupDiaglog = new Dialog(context);
    	
        // Transparent, so only the inflated layout's own background is drawn.
        mPopupDiaglog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mPopupDiaglog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        initView(popupView);
        
        mPopupDiaglog.setContentView(popupView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = mPopupDiaglog.getWindow();
        // Starting from the window's current attributes keeps its other settings, and only width
        // and height are overridden so the dialog fills the screen.
        lp.copyFrom(window.getAttributes());
        
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
	}
	
	private void initView(View popupView) {
		mSearchBox = (EditText) popupView.findViewById(R.id.edt_keyword);
        mClearButton = popupView.findViewById(R.id.bt_clear);
        
        mAppListView = (ListView) popupView.findViewById(R.id.lv_app);
        
        
        mClearButton.setOnClickListener(this);
        mClearButton.setVisibility(View.GONE);
        mSearchBox.setOnEditorActionListener(this);
        mSearchBox.addTextChangedListener(this);
        
        mAdapter = new AppListAdapter(context, currentApps);
        mAppListView.setAdapter(mAdapter);
        mAppListView.setOnItemClickListener(this);
	}

	public void show(ArrayList<ApplicationInfo> applist) {
        isSearchWallpaper = false;
		// The list is reused across calls and filled from the caller's list, so the sort below
		// never reorders the caller's list.
		if (this.applist != null) {
			this.applist.clear();
		} else {
			this.applist = new ArrayList<ApplicationInfo>();
		}
		
		this.applist.addAll(applist);
		Collections.sort(this.applist, LauncherModel.APP_NAME_COMPARATOR);
		
		mPopupDiaglog.show();
		showKeyboard();
	}

    public void show() {
        isSearchWallpaper = true;
        mPopupDiaglog.show();
        showKeyboard();
    }

	public void hide() {
		mPopupDiaglog.dismiss();
	}

	public boolean isShowing() {
		return mPopupDiaglog.isShowing();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_clear:
			// Clearing the text fires onTextChanged, which in app mode hides this button and
			// empties the results.
			mSearchBox.setText("");
			break;

		default:
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@SuppressLint("DefaultLocale")
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!isSearchWallpaper) {
            if (s.length() == 0) {
                mClearButton.setVisibility(View.GONE);
            } else {
                mClearButton.setVisibility(View.VISIBLE);
            }
            currentApps.clear();
            // Empty text leaves the result list empty rather than showing every app.
            if (s.length() > 0) {
                for (ApplicationInfo app : applist) {
                    String appName = app.title.toString().toLowerCase();
                    // Both sides are lowercased before the prefix match, so typing "ca" keeps
                    // "Camera" and "Calendar" but not "Google Calendar".
                    if (appName.startsWith(s.toString().toLowerCase())) {
                        currentApps.add(app);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
	}

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Accepts the keyboard's search action or a hardware Enter key-down; the matching key-up
        // and all other actions return false so the view handles them.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
                        event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            hideKeyboard();

            if (isSearchWallpaper) {
                EventBusHelper.post(new NeedSearchByKeyword(v.getText().toString()));
            }

            // In app mode, submitting only hides the keyboard, yet the event is still reported as
            // consumed.
            handled = true;
        }

        return handled;
    }

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mSearchBox.getWindowToken(), 0 /* no flags */);
	}

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, forcing it open when it is hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The position indexes the filtered currentApps, not the full sorted list.
		ApplicationInfo info = mAdapter.getItem(position);
		
		hideKeyboard();
		startActivitySafely(info.intent, info);
		
		mPopupDiaglog.dismiss();
	}
	
	/**
     * Starts the activity, showing a toast if it cannot be launched.
     */
    public boolean startActivitySafely(Intent intent, Object tag) {
        boolean success = false;
        // Starting an activity from a context that is not an Activity requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            success = true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Unable to launch. tag=" + tag + " intent=" + intent, e);
        } catch (SecurityException e) {
            Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            Log.e(TAG, "Launcher does not have the permission to launch " + intent +
                    ". Make sure to create a MAIN intent-filter for the corresponding activity " +
                    "or use the exported attribute for this activity. "
                    + "tag="+ tag + " intent=" + intent, e);
        }
        return success;
    }
	
	private static class AppListAdapter extends ArrayAdapter<ApplicationInfo> {
		
		LayoutInflater inflater;

		public AppListAdapter(Context context, List<ApplicationInfo> objects) {
			// Resource id 0 is never used, because getView inflates the row layout itself.
			super(context, 0, objects);
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Rows are inflated only when no recycled view is offered; a recycled row reuses the
			// Holder stored in its tag to skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.search_drawer_popup_item, null, false);
				holder = new Holder();
				holder.tvAppName = (TextView) convertView.findViewById(R.id.tv_app_name);
				holder.imgApp = (ImageView) convertView.findViewById(R.id.img_app);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}			
			ApplicationInfo info = getItem(position);
			holder.tvAppName.setText(info.title);
			holder.imgApp.setImageBitmap(info.iconBitmap);
			return convertView;
		}
		
	}
	
	private static class Holder {
		TextView tvAppName;
		ImageView imgApp;
	}

}
