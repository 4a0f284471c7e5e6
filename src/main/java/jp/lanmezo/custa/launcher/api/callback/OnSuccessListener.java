/*
 * Success callback with the request and its parsed Response; WrapperObjectApiRequest reads only
 * its result.
 */
package jp.lanmezo.custa.launcher.api.callback;

import jp.lanmezo.custa.launcher.api.request.BaseTypeRequest;
import jp.lanmezo.custa.launcher.api.response.Response;

public interface OnSuccessListener<T> {
    void onSuccess(BaseTypeRequest request, Response<T> response);
}
