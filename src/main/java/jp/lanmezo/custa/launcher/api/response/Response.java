package jp.lanmezo.custa.launcher.api.response;

import com.android.volley.VolleyError;

import java.util.Map;

/**
 * A parsed result with the raw body, headers and status it came with.
 */
public class Response<T> {
    public final T result;
    public final String body;
    public final Map<String, String> headers;
    public final int statusCode;
    public final VolleyError error;

    /**
     * Every field is final, so a Response never changes after it is built.
     */
    public Response(T result, String body, Map<String, String> headers, int statusCode, VolleyError error) {
        this.result = result;
        this.body = body;
        this.headers = headers;
        this.statusCode = statusCode;
        this.error = error;
    }
}
