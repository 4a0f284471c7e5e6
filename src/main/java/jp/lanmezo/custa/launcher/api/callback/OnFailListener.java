/*
 * Failure callbacks: onFail with the failed Response, and onPrerequisiteFail with only a Volley
 * error and no Response.
 */
package jp.lanmezo.custa.launcher.api.callback;

import com.android.volley.VolleyError;

import jp.lanmezo.custa.launcher.api.request.BaseTypeRequest;
import jp.lanmezo.custa.launcher.api.response.Response;

public interface OnFailListener {
    void onFail(BaseTypeRequest request, Response response);

    void onPrerequisiteFail(BaseTypeRequest request, VolleyError error);
}
