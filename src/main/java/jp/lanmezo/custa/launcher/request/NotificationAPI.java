/*
 * Sends a POST to APIConstant's base URL plus its push path, with the parameters the subclass
 * returns from getParamsAPI, and hands the outcome to onResponse or onErrorResponse. The
 * constructor calls execute itself, so any override that execute calls then runs before the
 * subclass's own constructor has assigned its fields.
 */
package jp.lanmezo.custa.launcher.request;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import jp.lanmezo.custa.launcher.api.WrapperObjectApiRequest;
import jp.lanmezo.custa.launcher.util.APIConstant;

/**
 * Posts the push registration parameters as soon as it is constructed and calls back with the
 * response text or the error.
 */
public abstract class NotificationAPI extends WrapperObjectApiRequest<String> {
    private final Class<String> responseClass;

    public NotificationAPI(Class<String> responseClass) {
        this.responseClass = responseClass;
        execute();
    }

    public abstract void onResponse(String response);

    public abstract void onErrorResponse(VolleyError error);

    public abstract Map<String, String> getParamsAPI();

    @Override
    public String getRequestURL() {
        return APIConstant.API_URL + APIConstant.FUNC_GCM_PUSH;
    }

    @Override
    public Map<String, String> getRequestParams() {
        // Copies the subclass's map, so later changes to either map do not reach the other; a null
        // map from getParamsAPI throws NullPointerException here.
        return new HashMap<String, String>(getParamsAPI());
    }

    @Override
    public Class<String> getResponseClass() {
        return responseClass;
    }

    @Override
    public int getMethod() {
        return Request.Method.POST;
    }

    @Override
    public void onRequestSuccess(String response) {
        onResponse(response);
    }

    @Override
    public void onRequestError(VolleyError volleyError, String errorMsg) {
        // The error text is dropped; subclasses see only the VolleyError.
        onErrorResponse(volleyError);
    }
}
