/*
 * Searches images with a GET, paged and filtered by people flag, sort order, graphic style and an
 * optional keyword. The result goes to a ResponseHandler as (response, null) or (null, error).
 */
package jp.lanmezo.custa.launcher.api;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import jp.lanmezo.custa.launcher.api.response.ResponseHandler;
import jp.lanmezo.custa.launcher.response.GetRankingImageListResponse;

public class GetRankingImageListRequest extends WrapperObjectApiRequest<GetRankingImageListResponse> {

    private int page;
    private int noHuman;
    private String order;
    private String imageType;
    private ResponseHandler<GetRankingImageListResponse> onApiResponse;
    private String keyword;

    /**
     * Names for the sort, style and people choices, while the constructor itself takes plain
     * strings and an int that are sent as given.
     */
    public enum SortOrder {
        Popular,
        New
    }

    public enum ImageType {
        All,
        Photo,
        Illust
    }

    public enum People {
        AddPeople,
        NoPeople
    }

    public GetRankingImageListRequest(int page, int noHuman, String order, String imageType, String keyword, ResponseHandler<GetRankingImageListResponse> onApiResponse) {
        this.page = page;
        this.noHuman = noHuman;
        this.order = order;
        this.imageType = imageType;
        this.onApiResponse = onApiResponse;
        this.keyword = keyword;
    }

    @Override
    public String getRequestURL() {
        return "https://api.example/gettyimageapi/searchforimages";
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        // The word parameter is left out for a null or empty keyword; a blank one such as a single
        // space is still sent.
        if (this.keyword != null && this.keyword.length() > 0 ) {
            params.put("word", keyword);
        }
        // Numbers go as decimal text, so page 2 and noHuman 1 give page=2 and nohumanflag=1.
        params.put("page", String.valueOf(page));
        params.put("nohumanflag", String.valueOf(noHuman));
        // order and imageType are sent exactly as the caller passed them.
        params.put("order", order);
        params.put("graphicstyle", imageType);

        return params;
    }

    @Override
    public Class<GetRankingImageListResponse> getResponseClass() {
        return GetRankingImageListResponse.class;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }


    @Override
    public void onRequestSuccess(GetRankingImageListResponse response) {
        onApiResponse.onResponse(response, null);
    }
    /**
     * errorMsg is not forwarded; the handler receives only the VolleyError.
     */
    @Override
    public void onRequestError(VolleyError volleyError, String errorMsg) {
        onApiResponse.onResponse(null, volleyError);
    }
}
