/*
 * Holds one image record whose capitalised JSON keys map onto fields through the SerializedName
 * annotations. The detail and ranking responses each hold a list of these.
 */
package jp.lanmezo.custa.launcher.response.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ImageWall {

    @SerializedName("ImageId")
    public String imageId;

    @SerializedName("Artist")
    public String artist;

    @SerializedName("Caption")
    public String caption;

    @SerializedName("Title")
    public String title;

    /**
     * Dates are kept as raw strings, and nothing here parses them.
     */
    @SerializedName("DateCreated")
    public String dateCreated;

    /**
     * The preview, comp and thumb URLs are separate sizes of the same image.
     */
    @SerializedName("UrlPreview")
    public String urlPreview;

    /**
     * Starts empty so callers can loop over it even when the JSON omits Keywords.
     */
    @SerializedName("Keywords")
    public List<KeywordWall> keywords = new ArrayList<KeywordWall>();

    @SerializedName("UrlComp")
    public String urlComp;

    @SerializedName("UrlThumb")
    public String urlThumb;

    @SerializedName("DateSubmitted")
    public String dateSubmitted;

    // custom field
    public int rankingCount;
}
