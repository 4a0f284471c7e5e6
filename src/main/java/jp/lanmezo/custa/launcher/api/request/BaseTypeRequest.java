/*
 * Wraps a Volley request. Volley calls parseNetworkResponse off the main thread, then
 * deliverResponse on it. record stores the status, headers and decoded body before parsing and for
 * error responses. Callers can therefore read the raw data even when parsing fails.
 */
package jp.lanmezo.custa.launcher.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A Volley request whose body is parsed with Gson into the response class (a String class gets
 * the body itself); the raw body, headers and status are kept on the request.
 */
public class BaseTypeRequest<T> extends Request<T> {
    /**
     * These three fields are filled by record; they keep their defaults when an error came without
     * a network response.
     */
    public String body;
    public Map<String, String> responseHeader;
    public int statusCode;

    private final Class<T> responseClass;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Response.Listener<T> listener;

    public BaseTypeRequest(int method, String url, Class<T> responseClass, Map<String, String> headers,
                           Map<String, String> params, Response.Listener<T> listener,
                           Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.responseClass = responseClass;
        this.headers = headers;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers fall back to Volley's defaults.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // May be null; Volley then sends no body.
        return params;
    }

    private void record(NetworkResponse response) {
        statusCode = response.statusCode;
        responseHeader = response.headers;
        try {
            // The charset comes from Content-Type, or UTF-8 when none is given; an unsupported
            // charset falls back to the platform default.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        record(response);
        try {
            // For a String class Gson is skipped, so plain text is returned as it is; the cast
            // holds because T is String in that case.
            T result = responseClass == String.class ? (T) body : new Gson().fromJson(body, responseClass);
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            // Gson's syntax errors are RuntimeExceptions, so bad JSON reaches the error listener
            // as a ParseError, with body already recorded.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        // Timeouts and failed connections carry no networkResponse, so the fields stay unchanged.
        if (volleyError.networkResponse != null) {
            record(volleyError.networkResponse);
        }
        return volleyError;
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }
}
