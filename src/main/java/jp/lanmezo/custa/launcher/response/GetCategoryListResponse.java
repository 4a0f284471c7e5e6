/*
 * Wraps the list of wallpaper categories in one field.
 */
package jp.lanmezo.custa.launcher.response;

import java.util.List;

import jp.lanmezo.custa.launcher.response.model.CategoryWall;

public class GetCategoryListResponse {
    public List<CategoryWall> cates;
}
