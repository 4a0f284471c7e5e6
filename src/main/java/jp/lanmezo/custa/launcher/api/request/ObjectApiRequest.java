package jp.lanmezo.custa.launcher.api.request;

import com.android.volley.Request;

import jp.lanmezo.custa.launcher.LauncherApplication;
import jp.lanmezo.custa.launcher.api.BaseApiRequest;
import jp.lanmezo.custa.launcher.util.NetworkUtils;

/**
 * Sends one request whose response body is parsed into the response class.
 */
public abstract class ObjectApiRequest<T> extends BaseApiRequest<T> {

    @Override
    protected BaseTypeRequest executeRequest() {
        // Query parameters are already in the URL for GET and DELETE; other methods send them as
        // the body.
        boolean paramsInBody = getMethod() != Request.Method.GET && getMethod() != Request.Method.DELETE
                && getRequestParams() != null;
        // When paramsInBody is false the request gets null params and so no form body.
        baseTypeRequest = new BaseTypeRequest<T>(getMethod(), createRequestUrl(), getResponseClass(),
                handleRequestHeaders(), paramsInBody ? handleRequestParams() : null,
                getListener(), getErrorListener());
        baseTypeRequest.setRetryPolicy(getDefaultRetryPolicy());
        // Adding to the app-wide queue starts the request. The same object is returned and kept in
        // baseTypeRequest.
        NetworkUtils.getInstance(LauncherApplication.getInstance()).getRequestQueue().add(baseTypeRequest);
        return baseTypeRequest;
    }
}
