/*
 * ActiveAndroid row for the Favorite table, holding an image id and its URL in two columns.
 */
package jp.lanmezo.custa.launcher.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "Favorite")
public class FavoriteDAO extends Model {

	@Column(name = "image_id")
	public String imageID;

	@Column(name = "image_url")
	public String imageUrl;


	/**
	 * Default constructor
	 */
	public FavoriteDAO() {
	}

	/**
	 * Sets both columns; nothing is stored until save runs, as FavoriteDA.insert does.
	 */
	public FavoriteDAO(String imageID, String imageUrl) {
		this.imageID = imageID;
		this.imageUrl = imageUrl;
	}
}
