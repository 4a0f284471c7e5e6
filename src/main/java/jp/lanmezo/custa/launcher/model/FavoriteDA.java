/*
 * Static helpers over the ActiveAndroid Favorite table, all matching rows by the image_id column.
 * They count, fetch and delete rows, and insert a row only when no row with the same id exists.
 */
package jp.lanmezo.custa.launcher.model;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import jp.lanmezo.custa.launcher.util.DebugLog;

public class FavoriteDA {

	/**
	 * Private constructor, so the class is used only through its static methods.
	 */
	private FavoriteDA() {

	}

	public static int getCountAll() {
		// Loads every row into a list just to count it.
		return getSelectAll().size();
	}

	public static List<FavoriteDAO> getSelectAll() {
		return new Select().from(FavoriteDAO.class).execute();
	}

	public static FavoriteDAO getSelectOne(String imageID) {

		return new Select().from(FavoriteDAO.class)
				.where("image_id = ?", imageID).executeSingle();
	}

	public static void deleteAll() {
		new Delete().from(FavoriteDAO.class).execute();
	}

	public static void deleteOne(String imageID) {
		new Delete().from(FavoriteDAO.class).where("image_id = ?", imageID).execute();
	}

	public static void insert(FavoriteDAO item) {
		// A null result here means no row has this id yet.
		FavoriteDAO checkImage = getSelectOne(item.imageID);
		if (checkImage == null) {
			item.save();
		}else{
			DebugLog.e("Duplicate Image !!!! " + item.imageID);
		}
	}
}
