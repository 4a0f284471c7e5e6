/*
 * Wraps the result of an image details request in one field.
 */
package jp.lanmezo.custa.launcher.response;

import jp.lanmezo.custa.launcher.response.model.GetImageDetailsResult;

public class GetImageDetailsResponse {
    public GetImageDetailsResult imageDetailsResult;
}
