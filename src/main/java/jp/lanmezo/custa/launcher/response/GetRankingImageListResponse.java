/*
 * Wraps the result of an image ranking request in one field.
 */
package jp.lanmezo.custa.launcher.response;

import jp.lanmezo.custa.launcher.response.model.GetImageRankingResult;

public class GetRankingImageListResponse {
    public GetImageRankingResult imageRankingResult;
}
