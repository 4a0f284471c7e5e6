/*
 * One download entry, pairing an image id with the URL read from its UrlAttachment key.
 */
package jp.lanmezo.custa.launcher.response.model;

import com.google.gson.annotations.SerializedName;

public class DownloadUrls {
    @SerializedName("UrlAttachment")
    public String imageLink;

    @SerializedName("ImageId")
    public String imageID;
}
