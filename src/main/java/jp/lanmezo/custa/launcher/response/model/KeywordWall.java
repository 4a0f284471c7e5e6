/*
 * One keyword attached to an image, holding its text and its type string.
 */
package jp.lanmezo.custa.launcher.response.model;

import com.google.gson.annotations.SerializedName;

public class KeywordWall {

    @SerializedName("Text")
    public String text;

    @SerializedName("Type")
    public String type;
}
