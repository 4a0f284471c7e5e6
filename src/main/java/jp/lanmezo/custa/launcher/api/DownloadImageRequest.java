/*
 * Asks the image API, via GET, for the download of one image for a given user hash, and passes the
 * outcome to a ResponseHandler as either (response, null) or (null, error).
 */
package jp.lanmezo.custa.launcher.api;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import jp.lanmezo.custa.launcher.api.response.ResponseHandler;
import jp.lanmezo.custa.launcher.response.DownloadImageResponse;

public class DownloadImageRequest extends WrapperObjectApiRequest<DownloadImageResponse> {

    private ResponseHandler<DownloadImageResponse> onApiResponse;
    private String imageID;
    private String userHash;


    /**
     * The handler is dereferenced on every outcome, so it must not be null.
     */
    public DownloadImageRequest(String imageID, String userHash, ResponseHandler<DownloadImageResponse> onApiResponse) {
        this.onApiResponse = onApiResponse;
        this.imageID = imageID;
        this.userHash = userHash;
    }

    @Override
    public String getRequestURL() {
        return "https://api.example/gettyimageapi/download";
    }

    @Override
    public Map<String, String> getRequestParams() {
        // imageID goes in as the imageIds parameter; as a GET, these parameters end up in the
        // query string.
        Map<String, String> params = new HashMap<>();
        params.put("imageIds", imageID);
        params.put("userHash", userHash);
        return params;
    }

    @Override
    public Class<DownloadImageResponse> getResponseClass() {
        return DownloadImageResponse.class;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }


    @Override
    public void onRequestSuccess(DownloadImageResponse response) {
        onApiResponse.onResponse(response, null);
    }
    /**
     * errorMsg is not passed on; the handler gets only the VolleyError.
     */
    @Override
    public void onRequestError(VolleyError volleyError, String errorMsg) {
        onApiResponse.onResponse(null, volleyError);
    }
}
