/*
 * Wraps the result of a download request in one field.
 */
package jp.lanmezo.custa.launcher.response;

import jp.lanmezo.custa.launcher.response.model.CreateDownloadRequestResult;

public class DownloadImageResponse {
    public CreateDownloadRequestResult downloadRequestResult;
}
