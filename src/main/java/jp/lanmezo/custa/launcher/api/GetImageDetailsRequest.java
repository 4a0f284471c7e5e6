/*
 * Requests the details of one image by ID with a GET and hands the result to a ResponseHandler as
 * (response, null) or (null, error).
 */
package jp.lanmezo.custa.launcher.api;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.lanmezo.custa.launcher.api.response.ResponseHandler;
import jp.lanmezo.custa.launcher.response.GetImageDetailsResponse;

public class GetImageDetailsRequest extends WrapperObjectApiRequest<GetImageDetailsResponse> {

    private ResponseHandler<GetImageDetailsResponse> onApiResponse;
    private String imageID;


    public GetImageDetailsRequest(String imageID, ResponseHandler<GetImageDetailsResponse> onApiResponse) {
        this.onApiResponse = onApiResponse;
        this.imageID = imageID;
    }

    @Override
    public String getRequestURL() {
        return "https://api.example/gettyimageapi/getimagedetails";
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        // English is requested for every default locale other than ja_JP.
        if (!Locale.JAPAN.equals(Locale.getDefault())) {
            params.put("language", "en");
        }
        // A single ID under the plural key imageIds, the same key DownloadImageRequest uses.
        params.put("imageIds", imageID);
        return params;
    }

    @Override
    public Class<GetImageDetailsResponse> getResponseClass() {
        return GetImageDetailsResponse.class;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }


    @Override
    public void onRequestSuccess(GetImageDetailsResponse response) {
        onApiResponse.onResponse(response, null);
    }
    /**
     * The handler sees only the VolleyError; errorMsg is not forwarded.
     */
    @Override
    public void onRequestError(VolleyError volleyError, String errorMsg) {
        onApiResponse.onResponse(null, volleyError);
    }
}
