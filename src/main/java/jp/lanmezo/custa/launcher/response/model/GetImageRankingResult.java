package jp.lanmezo.custa.launcher.response.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Ranking page response holding the images, a success flag and a total count of items across
 * pages.
 */
public class GetImageRankingResult {
    /**
     * Kept as an int, not a boolean, so a numeric flag in the JSON maps straight in.
     */
    public int isSuccessful;

    @SerializedName("Images")
    public List<ImageWall> images = new ArrayList<ImageWall>();

    /**
     * Has no annotation, so it is matched only by the exact key itemTotalCount.
     */
    public int itemTotalCount;
}
