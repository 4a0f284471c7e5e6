/*
 * Image details response whose Images list starts empty, so it stays empty rather than null when
 * that key is absent.
 */
package jp.lanmezo.custa.launcher.response.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetImageDetailsResult {

    @SerializedName("Images")
    public List<ImageWall> images = new ArrayList<ImageWall>();
}
