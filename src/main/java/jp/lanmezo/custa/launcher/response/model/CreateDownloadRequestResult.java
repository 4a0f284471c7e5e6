/*
 * Response body whose list of download URL entries is read from the JSON key DownloadUrls.
 */
package jp.lanmezo.custa.launcher.response.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateDownloadRequestResult {

    @SerializedName("DownloadUrls")
    public List<DownloadUrls> downloadUrls;
}
