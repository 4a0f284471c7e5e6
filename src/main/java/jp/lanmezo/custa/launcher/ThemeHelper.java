/*
 * Resolves theme resources (drawables, bitmaps, strings, colors and string arrays) by name from an
 * installed theme package, and falls back to the launcher's own package when the theme lacks an
 * entry. One shared instance comes from getInstance, and setLauncher must run before any lookup:
 * it stores the context and package manager, reads the saved theme name, and loads that package's
 * Resources. setThemeName later swaps the shared name and Resources, which the plain ByName
 * getters read, while the FromTheme getters load the given package on each call. setLauncher also
 * fills two parallel lists that map app packages to default icon names, for
 * getIconNameFromPackageName and isIconDefault.
 */
package jp.lanmezo.custa.launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

import jp.lanmezo.custa.launcher.cache.IconCache;
import jp.lanmezo.custa.launcher.model.ThemeInfo;
import jp.lanmezo.custa.launcher.util.Common;
import jp.lanmezo.custa.launcher.util.DebugLog;
import jp.lanmezo.custa.launcher.util.Prefs;

public class ThemeHelper {
	/**
	 * Created on the first getInstance call. setLauncher writes mRefs and mCurrentThemeName
	 * through this field, so it must be called on the instance getInstance returned, after that
	 * call has run.
	 */
	private static ThemeHelper mInstance = null;

	public static String mThemeNameToChange = "";

	/**
	 * Resource entry names passed to the getters below; each is looked up first in the theme
	 * package and then in the launcher. HOME_WEB_SEARCH and HOME_CALENDAR name the same entry as
	 * APP_ICON_BACKGROUND.
	 */
	public static String APP_INDICATOR_NORMAL = "indicator";
	public static String APP_INDICATOR_FOCUS = "indicator_focus";
	public static String APP_ICON_BACKGROUND = "icon_back";
	public static String APP_BUTTON_CLOSE = "close";
	public static String APP_BUTTON_OK = "ok";
	public static String HOME_BACKGROUND_DEFAULT = "wallpaper";
	public static String HOME_WEB_SEARCH = "icon_back";
	public static String HOME_CALENDAR = "icon_back";
	public static String DRAWER_TAB_NORMAL = "drawer_tab_n";
	public static String DRAWER_TAB_FOCUS = "drawer_tab_f";
	public static String COLOR_DRAWER_TAB_NORMAL = "grid_menu_text_color";
	public static String COLOR_DRAWER_TAB_FOCUS = "grid_menu_text_color_active";
	public static String DRAWER_BACKGROUND = "drawer_bg";
	public static String DRAWER_BAR_BACKGROUND = "drawer_bar_bg";
	public static String DRAWER_APP_BUTTON_SEARCH = "drawer_app_search_btn";
	public static String DRAWER_APP_BUTTON_APPLICATION = "drawer_app_list_btn";
	public static String DRAWER_APP_BUTTON_UNINSTALL = "uninstall";
	public static String DRAWER_APP_SEARCH_BACKGROUND = "app_search";
	public static String DRAWER_WIDGET_ITEM_BACKROUND = "drawer_widget_bg";
	public static String MENU_SCREEN_BACKGROUND = "grid_menu_bg";
	public static String MENU_SCREEN_SETTING = "setting";
	public static String MENU_SCREEN_HOME_SETTING = "home_setting";
	public static String MENU_SCREEN_REVIEW = "review";
	public static String MENU_SCREEN_ALARM = "alarm";
	public static String MENU_SCREEN_HELP = "help";
	public static String MENU_SCREEN_CAMERA = "camera";
	public static String MENU_SCREEN_BROWSER = "browser";
	public static String MENU_SCREEN_MAIL = "mail";
	public static String MENU_SCREEN_CALL = "call";
	public static String MENU_SCREEN_THEME_SEARCH = "theme_search";
	public static String MENU_SCREEN_THEMES = "menu_kisekae";
	public static String MENU_SCREEN_SEARCH = "menu_search";
	public static String MENU_SCREEN_BUTTON_NORMAL = "button_bg_n";
	public static String MENU_SCREEN_BUTTON_FOCUS = "button_bg_f";

	/**
	 * Package name of the active theme, kept in step with mResources by setLauncher and
	 * setThemeName; the plain ByName getters pass it as the package for getIdentifier.
	 */
	public String mCurrentThemeName = "";
	/**
	 * Stays null until setLauncher runs; while it is null, the drawable, bitmap and string getters
	 * return null and getColorByName returns 0.
	 */
	private Resources mResources;
	private Context mLauncher;

	// Store theme preference value.
	private Prefs mRefs = null;

	private PackageManager mPakageManager;
	/**
	 * Index i of this list pairs with index i of mDefaultIconName; both are filled only in
	 * setLauncher.
	 */
	private ArrayList<String> mDefaultIconPackageName = new ArrayList<>();// store
																			// description
																			// default
																			// icons
	private ArrayList<String> mDefaultIconName = new ArrayList<>();

	// declare the filename for theme preview and thumbnail, it is set in
	// drawable directory for theme
	public static final String THEME_THUMBNAIL = "theme_thumb";
	public final String THEME_DEFAULT = "jp.lanmezo.custa.launcher";
	/**
	 * getListThemeInfo finds themes as activities that carry this category and an action equal to
	 * the launcher's package name.
	 */
	public final String THEME_CATEGORY = "android.intent.category.LAUNCHER";

	public static final String DOCK_BACKGROUND = "docbar";
	public static final String DOCK_PLUS_ICON = "plus_icon";

	public static final String WIGET_SEARCH_PREVIEW = "web_search";
	public static final String WIGET_SEARCH_VOICE_BUTTON_BACKGROUND = "web_search_voice_btn";
	public static final String WIGET_SEARCH_BOX_BACKGROUND = "web_search_box";
	public static final String WIGET_CLOCK_BACKGROUND = "calendar";
	public static final String WIGET_CLOCK_TEXT_BACKGROUND = "clock_widget_text_bg_color";
	public static final String WIGET_CLOCK_TEXT_COLOR = "clock_widget_text_color";
	public static final String WIGET_CLOCK_PREVIEW = "calendar_thumb";

	public static final String WIGET_SEARCH_ACTIVITY_BACKGROUND = "search_bg";
	public static final String WIGET_SEARCH_ACTIVITY_VOICE_BUTTON = "search_window_voice_btn";
	public static final String COLOR_DRAWER_WIDGET_TEXT = "color_drawer_backround";
	public static final String COLOR_DRAWER_MENU = "color_drawer_menu_backround";
	public static final String WIDGET_BACKGROUND = "drawer_widget_bg";
	public static final String INDICATOR_NORMAL = "indicator";
	public static final String INDICATOR_FOCUS = "indicator_focus";
	public static final String COLOR_ICON_TEXT = "color_icon_text_color";
	public static final String COLOR_ICON_BACKGROUND = "color_icon_text_background";
	public static final String ARRAY_ICON_MORE = "icons_more_function_string_list";
	public static final String FOLDER_COLOR_BACKGROUND = "folder_color_background";
	public static final String FOLDER_COLOR_TEXT = "folder_color_text";
	public static final String COLOR_MENU_SCREEN_TEXT = "menu_screen_text_color";
	public static final String BUTTON_ALL_APPS_NORMAL = "app_icon_n";
	public static final String BUTTON_ALL_APPS_FOCUS = "app_icon_f";
	public static final String TRASH_REMOVE_ACTIVE = "trash_icon_f";
	public static final String TRASH_REMOVE_NORMAL = "trash_icon_n";
	public static final String ICON_FOLDERCLOSE = "default_folderclose";

	public static final String BROWSER_DEFAULT = "com.android.browser";
	public static final String BROSER_CHROME = "com_google_android_apps_chrome_main";
	public  String LOCK_BACK_GROUND = "lockscreen";

	public ThemeHelper() {

	}

	public static ThemeHelper getInstance() {
		if (mInstance == null) {
			mInstance = new ThemeHelper();
		}
		return mInstance;
	}

	public void setLauncher(Context launcher) {
		mLauncher = launcher;
		mPakageManager = mLauncher.getPackageManager();
		if (mInstance.mRefs == null) {
			mInstance.mRefs = new Prefs(launcher);
		}
		mInstance.mCurrentThemeName = Common.getStringPreference(
				Common.DATA_KEY_THEME_NAME, mLauncher.getPackageName());
		// getResourcesForApplication throws when the saved package is not installed; the catch
		// then points both the name and the Resources at the launcher itself.
		try {
			mResources = mPakageManager
					.getResourcesForApplication(mInstance.mCurrentThemeName);
		} catch (Exception e) {
			mInstance.mCurrentThemeName = mLauncher.getPackageName();
			mResources = launcher.getResources();
		}
		DebugLog.i("themeName: " + mInstance.mCurrentThemeName);

		// init parametters support change icon
		mDefaultIconPackageName.clear();
		mDefaultIconName.clear();
		// Read from the launcher's own resources, not the theme's, so the default icon mapping
		// does not change with the theme.
		String[] array = mLauncher.getResources().getStringArray(
				R.array.default_icon_array);
		String[] parts;
		for (int i = 0; i < array.length; i++) {
			// Each default_icon_array entry must have the form "package|iconName". An entry with
			// no "|" makes parts[1] throw, so that format is required.
			parts = array[i].split("\\|");
			// For example, the entry "com.example.mail|mail" adds "com.example.mail" to the
			// package list and "mail" to the name list at the same index.
			mDefaultIconPackageName.add(parts[0]);
			mDefaultIconName.add(parts[1]);
		}

	}

	public void setThemeName(String themeName) {
		DebugLog.i("themeName: " + themeName);
		// Kept so the old name can be restored if loading the new package throws, leaving
		// mResources untouched in that case.
		String previousThemeName = mCurrentThemeName;
		mCurrentThemeName = themeName;
		try {
			mResources = mPakageManager
					.getResourcesForApplication(mCurrentThemeName);
			// The preference is written only when the theme's resources were obtained. If the
			// lookup throws, the previous theme's name is restored to match its resources.
			if (mResources == null) {
				// In this branch the launcher's resources are used, mCurrentThemeName stays the
				// requested name, and nothing is saved.
				mResources = mPakageManager
						.getResourcesForApplication(mLauncher.getPackageName());
			} else {
				Common.setStringPreference(Common.DATA_KEY_THEME_NAME,
						themeName);
			}
		} catch (Exception e) {
			mCurrentThemeName = previousThemeName;
		}
	}

	/**
	 * Get list theme
	 * 
	 * @return
	 */
	public ArrayList<ThemeInfo> getListThemeInfo() {
		final PackageManager packageManager = mLauncher.getPackageManager();
		Intent mainIntent = new Intent(mLauncher.getPackageName());
		mainIntent.addCategory(THEME_CATEGORY);
		List<ResolveInfo> localList = packageManager.queryIntentActivities(
				mainIntent, 0);
		ArrayList<ThemeInfo> temp = new ArrayList<ThemeInfo>();
		if (localList != null) {
			final int count = localList.size();
			{
				// The launcher itself is always the first entry, so two matching theme activities
				// give a list of three.
				ThemeInfo theme = new ThemeInfo();
				theme.mName = mLauncher.getPackageName();
				temp.add(theme);
			}
			for (int i = 0; i < count; i++) {
				ResolveInfo info = localList.get(i);
				ThemeInfo theme = new ThemeInfo();
				// One entry per matching activity, so a package that declares two matching
				// activities appears twice.
				theme.mName = info.activityInfo.packageName;
				temp.add(theme);
			}

		} else {
			// Callers get null here rather than an empty list.
			temp = null;
		}
		return temp;
	}

	/**
	 * Loads the named package on every call and does not touch mResources. A missing package, or a
	 * name found in neither package (getDrawable(0) throws), is caught and gives null.
	 */
	public Drawable getDrawableByNameFromTheme(String fileName, String theme) {

		try {
			Resources res = mPakageManager.getResourcesForApplication(theme);
			if (res != null) {
				int resId = res.getIdentifier(fileName, "drawable", theme);
				if (resId != 0) {
					return res.getDrawable(resId);
				} else {
					resId = mLauncher.getResources().getIdentifier(fileName,
							"drawable", mLauncher.getPackageName());
					return mLauncher.getResources().getDrawable(resId);
				}
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Works like getDrawableByNameFromTheme. A missing package or a name found in neither package
	 * gives null.
	 */
	public String getStringByNameFromTheme(String stringName, String theme) {
		String result = null;
		try {
			Resources res = mPakageManager.getResourcesForApplication(theme);
			if (res != null) {
				int resId = res.getIdentifier(stringName, "string", theme);
				if (resId != 0) {
					result = res.getString(resId);
				} else {
					resId = mLauncher.getResources().getIdentifier(stringName,
							"string", mLauncher.getPackageName());
					result = mLauncher.getResources().getString(resId);
				}
			}
		} catch (Exception e) {
		}
		return result;
	}

	public String[] getArrayStringByNameFromTheme(String arrrayName) {
		try {
			Resources res = mPakageManager
					.getResourcesForApplication(mCurrentThemeName);
			if (res != null) {
				// Uses mCurrentThemeName but loads a fresh Resources on each call instead of using
				// mResources.
				int resId = res.getIdentifier(arrrayName, "array",
						mCurrentThemeName);
				if (resId != 0) {
					return res.getStringArray(resId);
				} else {
					resId = mLauncher.getResources().getIdentifier(arrrayName,
							"array", mLauncher.getPackageName());
					// When the launcher also lacks the array, getStringArray(0) throws and control
					// moves to the catch below.
					return mLauncher.getResources().getStringArray(resId);
				}
			}
		} catch (Exception e) {
			// Any failure resets the theme to the launcher's own package and retries once with it.
			// A failure with that package itself, such as an array it lacks, gives null.
			if (mLauncher.getPackageName().equals(mCurrentThemeName)) {
				return null;
			}
			// The recursion stops after one retry, because the second call either succeeds or
			// reaches the equals check above with the launcher's name. mResources is not changed
			// here.
			mInstance.mCurrentThemeName = mLauncher.getPackageName();
			return getArrayStringByNameFromTheme(arrrayName);
		}
		return null;
	}

	public String getIconMoreTitle(String className) {
		String[] iconMoreList;
		// For example, the array {"Mail", "com.example.MailActivity", "mail_icon"} and className
		// "com.example.MailActivity" match at i = 0, so "Mail" is returned.
		iconMoreList = getArrayStringByNameFromTheme(ARRAY_ICON_MORE);

		// ARRAY_ICON_MORE is read in groups of three: title, class name, drawable name. The array
		// length must be a multiple of 3, or iconMoreList[i + 1] runs past the end.
		for (int i = 0, size = iconMoreList.length; i < size; i += 3) {
			if (className.equals(iconMoreList[i + 1]))
				return iconMoreList[i];
		}
		// No group matched the class name.
		return "";
	}

	public Drawable getIconMoreResourceName(String className) {
		String[] iconMoreList;
		// Same three-field layout as getIconMoreTitle, but it returns the drawable named in the
		// third field of the first matching group.
		iconMoreList = getArrayStringByNameFromTheme(ARRAY_ICON_MORE);

		for (int i = 0, size = iconMoreList.length; i < size; i += 3) {
			if (className.equals(iconMoreList[i + 1]))
				return getDrawableByName(iconMoreList[i + 2]);
		}
		// No group matched, so no drawable is resolved.
		return null;
	}

	/**
	 * Get drawable form theme
	 * 
	 * @param fileName
	 * @return
	 */
	public Drawable getDrawableByName(String fileName) {
		// Uses the cached mResources. Both ids are checked before getDrawable is called, so a name
		// found in neither package returns null instead of throwing.
		Drawable drawable = null;
		if (mResources != null) {
			int resId = mResources.getIdentifier(fileName, "drawable",
					mCurrentThemeName);
			if (resId != 0) {
				drawable = mResources.getDrawable(resId);
			} else {
				resId = mLauncher.getResources().getIdentifier(fileName,
						"drawable", mLauncher.getPackageName());
				if (resId != 0) {
					drawable = mLauncher.getResources().getDrawable(resId);
				}
			}
		}
		return drawable;
	}

	/**
	 * Decodes a new Bitmap on each call; nothing here caches the result.
	 */
	public Bitmap getBitmapByName(String fileName) {
		Bitmap bitmap = null;
		if (mResources != null) {
			int resId = mResources.getIdentifier(fileName, "drawable",
					mCurrentThemeName);
			if (resId != 0) {
				bitmap = BitmapFactory.decodeResource(mResources, resId);
			} else {
				resId = mLauncher.getResources().getIdentifier(fileName,
						"drawable", mLauncher.getPackageName());
				bitmap = BitmapFactory.decodeResource(
						mLauncher.getResources(), resId);
			}
		}
		return bitmap;
	}

	/**
	 * Get string form theme
	 * 
	 * @param string
	 * @return
	 */
	public String getStringByName(String string) {
		String value = null;
		if (mResources != null) {
			int resId = mResources.getIdentifier(string, "string",
					mCurrentThemeName);
			if (resId != 0) {
				value = mResources.getString(resId);
			} else {
				resId = mLauncher.getResources().getIdentifier(string,
						"string", mLauncher.getPackageName());
				value = mLauncher.getResources().getString(resId);
			}

		}
		return value;
	}

	/**
	 * Get color form theme
	 * 
	 * @param color
	 * @return
	 */
	public int getColorByName(String color) {
		// A result of 0 is also fully transparent black, so callers cannot tell a missing color
		// from a transparent one.
		if (mResources != null) {
			int resId = mResources.getIdentifier(color, "color",
					mCurrentThemeName);
			if (resId != 0) {
				return mResources.getColor(resId);
			} else {
				resId = mLauncher.getResources().getIdentifier(color, "color",
						mLauncher.getPackageName());
				if (resId != 0) {
					return mLauncher.getResources().getColor(resId);
				}
			}
		}
		return 0;
	}

	/**
	 * Needs the context given to setLauncher to be a Launcher, because of the cast below. Returns
	 * null when the lists are empty or no package matches.
	 */
	public String getIconNameFromPackageName(String packageName) {
		String drawable = null;
		if (mDefaultIconName.size() > 0 && mDefaultIconPackageName.size() > 0) {
			// When packageName equals BROSER_CHROME and BROWSER_DEFAULT is installed, the key
			// itself is returned and the table is skipped.
			if (packageName.compareTo(BROSER_CHROME) == 0) {
				// if open form bowser, we will return this icon.
				if(((Launcher)mLauncher).appIsInstalled(BROWSER_DEFAULT)){
					return packageName;
				}
			}
			// A linear scan where the first match wins, so a later duplicate package entry is
			// never used.
			for (int i = 0; i < mDefaultIconPackageName.size(); i++) {
				if (mDefaultIconPackageName.get(i).compareTo(packageName) == 0) {
					drawable = mDefaultIconName.get(i);
					break;
				}
			}
		}
		return drawable;

	}

	public String getNameAppFormPackageName(String packageName, String className) {
		// Builds an explicit MAIN/LAUNCHER intent for the component and returns its label, or ""
		// when it does not resolve.
		PackageManager pm = mLauncher.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClassName(packageName, className);
		ResolveInfo result = pm.resolveActivity(intent, 0);
		if (result != null)
			return result.loadLabel(pm).toString();

		return "";

	}

	/**
	 * Get name of all icons for theme
	 * 
	 * @return
	 */
	public ArrayList<String> getNameIcon() {

		// Returns the list this object holds, not a copy, so a caller's changes alter the names
		// used here until setLauncher refills it.
		return mDefaultIconName;
	}

	public boolean isIconDefault(Intent intent) {
		// Icon-more components are never treated as default icons, whatever their package.
		if (IconCache.isIconMore(intent.getComponent())) {
			return false;
		}
		ResolveInfo resolveInfo = mLauncher.getPackageManager()
				.resolveActivity(intent, 0);
		// An app removed since its intent was made resolves to nothing.
		if (resolveInfo == null) {
			return false;
		}

		// True when a default package equals the string that
		// IconCache.getPackageNameStringByFormat derives from the resolved activity's class name.
		for (String name : mDefaultIconPackageName) {
			if (name.equals(IconCache
					.getPackageNameStringByFormat(resolveInfo.activityInfo.name))) {
				return true;
			}
		}
		return false;
	}
}
