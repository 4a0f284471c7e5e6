package jp.lanmezo.custa.launcher.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import jp.lanmezo.custa.launcher.LauncherApplication;
import jp.lanmezo.custa.launcher.api.GetRankingImageListRequest;
import jp.lanmezo.custa.launcher.util.Prefs;

public class WallpaperSearch implements Parcelable {
	public static final String TAG = "WallpaperSearch";

	public String imageType;

	public int people;

	public String sortOrder;

	/**
	 * keyword to search
	 */
	public String keyword;

	/**
	 * Create Object
	 *
	 * @param imageType
	 * @param people
	 * @param sortOrder
	 */
	public WallpaperSearch(String imageType, int people, String sortOrder) {
		this.imageType = imageType;
		this.people = people;
		this.sortOrder = sortOrder;
	}

	/**
	 * Create Object with keyword.
	 *
	 * @param imageType
	 * @param people
	 * @param sortOrder
	 * @param keyword
	 */
	public WallpaperSearch(String imageType, int people, String sortOrder,
			String keyword) {
		this.imageType = imageType;
		this.people = people;
		this.sortOrder = sortOrder;
		this.keyword = keyword;
	}

	/**
	 * Set the new keyword
	 *
	 * @param keyword
	 */
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * Fields are read in the same order writeToParcel writes them; changing one order without the
	 * other mixes up fields.
	 */
	protected WallpaperSearch(Parcel in) {
		imageType = in.readString();
		people = in.readInt();
		sortOrder = in.readString();
		keyword = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(imageType);
		dest.writeInt(people);
		dest.writeString(sortOrder);
		dest.writeString(keyword);
	}

	public static final Creator<WallpaperSearch> CREATOR = new Creator<WallpaperSearch>() {
		@Override
		public WallpaperSearch createFromParcel(Parcel in) {
			return new WallpaperSearch(in);
		}

		@Override
		public WallpaperSearch[] newArray(int size) {
			return new WallpaperSearch[size];
		}
	};

	/**
	 * Save search options
	 *
	 */
	public static void saveSearchOption(WallpaperSearch wallpaperSearch) {
		Gson gson = new GsonBuilder().create();
		// The whole object, keyword included, is stored as JSON under TAG in preferences.
		String json = gson.toJson(wallpaperSearch);
		Prefs pfs = new Prefs(LauncherApplication.getInstance());
		pfs.putStringValue(TAG, json);
	}

	/**
	 * Get the search options
	 */
	public static WallpaperSearch getSearchOption() {
		Gson gson = new GsonBuilder().create();
		Prefs pfs = new Prefs(LauncherApplication.getInstance());
		String data = pfs.getStringValue(TAG, "");
		// With nothing saved, the defaults are photos, the NoPeople ordinal, popular order and an
		// empty keyword, in the values DialogSortWallpaper writes and reads.
		if (data.length() == 0) {
			// People is stored as an enum ordinal, so reordering the People enum changes the
			// meaning of saved values.
			return new WallpaperSearch(
					"photo",
					GetRankingImageListRequest.People.NoPeople.ordinal(),
					"pop", "");
		}
		// Saved JSON is read back into this class, so renaming fields drops their saved values.
		return gson.fromJson(data, WallpaperSearch.class);
	}
}
