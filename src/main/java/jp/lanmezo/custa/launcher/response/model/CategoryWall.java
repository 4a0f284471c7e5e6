/*
 * Holds one category's numeric id, name and image path.
 */
package jp.lanmezo.custa.launcher.response.model;

public class CategoryWall {
    public String imagePath;
    public String name;
    public int id;
}
