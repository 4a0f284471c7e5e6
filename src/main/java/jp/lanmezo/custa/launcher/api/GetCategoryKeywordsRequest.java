/*
 * Fetches the keyword list for one category with a GET and reports it to a ResponseHandler as
 * (response, null) or (null, error).
 */
package jp.lanmezo.custa.launcher.api;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import jp.lanmezo.custa.launcher.api.response.ResponseHandler;
import jp.lanmezo.custa.launcher.response.GetCategoryKeywordsResponse;

public class GetCategoryKeywordsRequest extends WrapperObjectApiRequest<GetCategoryKeywordsResponse> {

    private ResponseHandler<GetCategoryKeywordsResponse> onApiResponse;
    private int categoryID;

    public GetCategoryKeywordsRequest(int categoryID, ResponseHandler<GetCategoryKeywordsResponse> onApiResponse) {
        this.onApiResponse = onApiResponse;
        this.categoryID = categoryID;
    }

    @Override
    public String getRequestURL() {
        return "https://api.example/v2/creative/keywords";
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        // Asks for English unless the default locale is exactly ja_JP. A device locale of plain
        // ja, with no country, does not equal Locale.JAPAN and so also gets language=en.
        if (!Locale.JAPAN.equals(Locale.getDefault())) {
            params.put("language", "en");
        }

        // For example, categoryID 12 is sent as cateid=12.
        params.put("cateid", String.valueOf(categoryID));
        return params;
    }

    @Override
    public Class<GetCategoryKeywordsResponse> getResponseClass() {
        return GetCategoryKeywordsResponse.class;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

    @Override
    public void onRequestSuccess(GetCategoryKeywordsResponse response) {
        onApiResponse.onResponse(response, null);
    }

    /**
     * Only the VolleyError reaches the handler; errorMsg is dropped.
     */
    @Override
    public void onRequestError(VolleyError volleyError, String errorMsg) {
        onApiResponse.onResponse(null, volleyError);
    }
}
