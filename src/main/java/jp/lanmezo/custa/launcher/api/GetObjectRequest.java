/*
 * Generic GET of a caller-supplied URL, with clazz as the response class and the result going to
 * the success or fail listener set in the constructor.
 */
package jp.lanmezo.custa.launcher.api;

import com.android.volley.Request;

import java.util.Map;

import jp.lanmezo.custa.launcher.api.callback.OnFailListener;
import jp.lanmezo.custa.launcher.api.callback.OnSuccessListener;
import jp.lanmezo.custa.launcher.api.request.ObjectApiRequest;

public class GetObjectRequest<T> extends ObjectApiRequest<T> {

    private final Class<T> clazz;
    String url;

    public GetObjectRequest(OnFailListener onFailListener, OnSuccessListener onSuccessListener, Class<T> clazz, String url) {
        setListener(onFailListener, onSuccessListener);
        this.clazz = clazz;
        this.url = url;
    }

    @Override
    public String getRequestURL() {
        return url;
    }

    /**
     * Null rather than an empty map, because BaseApiRequest.createRequestUrl adds query
     * parameters, common ones included, only when this is non-null, so url is used unchanged.
     */
    @Override
    public Map<String, String> getRequestParams() {
        return null;
    }

    @Override
    public Class getResponseClass() {
        return clazz;
    }

    @Override
    public int getMethod() {
        return Request.Method.GET;
    }

}
