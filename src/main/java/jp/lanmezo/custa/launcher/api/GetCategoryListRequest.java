/*
 * Fetches the category list with a GET that carries no parameters apart from an optional language
 * flag, and hands the result to a ResponseHandler as (response, null) or (null, error).
 */
package jp.lanmezo.custa.launcher.api;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.lanmezo.custa.launcher.api.response.ResponseHandler;
import jp.lanmezo.custa.launcher.response.GetCategoryListResponse;

public class GetCategoryListRequest extends WrapperObjectApiRequest<GetCategoryListResponse> {

    private ResponseHandler<GetCategoryListResponse> onApiResponse;

    public GetCategoryListRequest(ResponseHandler<GetCategoryListResponse> onApiResponse) {
        this.onApiResponse = onApiResponse;
    }

    @Override
    public String getRequestURL() {
        return "https://api.example/v2/creative/cates";
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Non-null even when left empty under a ja_JP locale, which matters where createRequestUrl
        // checks for null before appending common parameters.
        Map<String, String> params = new HashMap<>();
        // The check matches only ja_JP exactly, and any other default locale asks for English.
        if (!Locale.JAPAN.equals(Locale.getDefault())) {
            params.put("language", "en");
        }
        return params;
    }

    @Override
    public Class<GetCategoryListResponse> getResponseClass() {
        return GetCategoryListResponse.class;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public void onRequestSuccess(GetCategoryListResponse response) {
        onApiResponse.onResponse(response, null);
    }

    @Override
    public void onRequestError(VolleyError volleyError, String errorMsg) {
        onApiResponse.onResponse(null, volleyError);
    }
}
