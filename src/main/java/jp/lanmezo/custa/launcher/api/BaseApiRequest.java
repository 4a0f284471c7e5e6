/*
 * Base for Volley-backed API calls: subclasses describe the endpoint, method, parameters and
 * response class, and implement executeRequest to send the request. execute first runs the
 * prerequisite check, and on failure the fail listener's onPrerequisiteFail gets the error and
 * nothing is sent. Volley's success and error callbacks go through handleRequestSuccess and
 * handleErrorResponse. These wrap the parsed object or the error, with the body, headers and
 * status read from baseTypeRequest, into a Response for the success or fail listener. Common
 * parameters and headers from NetworkUtils are merged into each request's own maps.
 */
package jp.lanmezo.custa.launcher.api;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import jp.lanmezo.custa.launcher.LauncherApplication;
import jp.lanmezo.custa.launcher.api.callback.OnFailListener;
import jp.lanmezo.custa.launcher.api.callback.OnSuccessListener;
import jp.lanmezo.custa.launcher.api.request.BaseTypeRequest;
import jp.lanmezo.custa.launcher.api.request.PrerequisiteHandler;
import jp.lanmezo.custa.launcher.api.response.ErrorMessage;
import jp.lanmezo.custa.launcher.util.DebugLog;
import jp.lanmezo.custa.launcher.util.NetworkUtils;

public abstract class BaseApiRequest<T> {

    /**
     * Used as the initial socket timeout in getDefaultRetryPolicy, which is 30 seconds.
     */
    public static final int API_REQUEST_TIMEOUT_MILLISECONDS = 30000;

    public abstract String getRequestURL();
    public abstract Map<String,String> getRequestParams();
    public abstract Class<T> getResponseClass();
    public abstract int getMethod();

    protected OnSuccessListener<T> onSuccessListener;
    protected OnFailListener onFailListener;
    /**
     * Shared with the response path: createResponseObject reads body, responseHeader and
     * statusCode from it, so it must be non-null before any success or network-error callback
     * runs.
     */
    protected BaseTypeRequest<T> baseTypeRequest;

    /**
     * Public so callers can add conditions before execute; its prerequisiteError is what gets
     * reported when check() fails.
     */
    public PrerequisiteHandler prerequisiteHandler = new PrerequisiteHandler();

    protected void setListener(OnFailListener onFailListener, OnSuccessListener<T> onSuccessListener)
    {
        setOnFailListener(onFailListener);
        setOnSuccessListener(onSuccessListener);
    }

    protected void setOnFailListener(OnFailListener onFailListener)
    {
        this.onFailListener = onFailListener;
    }

    protected void setOnSuccessListener(OnSuccessListener<T> onSuccessListener) {
        this.onSuccessListener = onSuccessListener;
    }

    /**
     * Returns null when the prerequisite check fails, otherwise whatever executeRequest returns.
     */
    public BaseTypeRequest execute() {

        BaseTypeRequest returnVal = null;

        if (checkRequestCondition())
        {
            DebugLog.i("execute");

            returnVal = executeRequest();
        }
        return returnVal;
    }

    protected abstract BaseTypeRequest executeRequest();

    /**
     * A failed prerequisite notifies the fail listener and returns false, so execute sends nothing.
     */
    protected boolean checkRequestCondition()
    {
        // a failed prerequisite is reported, and the request is not sent
        if (!prerequisiteHandler.check())
        {
            handleErrorResponse(prerequisiteHandler.prerequisiteError, true);
            return false;
        }
        return true;
    }

    /**
     * Each call builds a new Volley success listener that hands the parsed object to
     * handleRequestSuccess.
     */
    protected Response.Listener<T> getListener() {

        return new Response.Listener<T>()
        {

            @Override
            public void onResponse(T response)
            {
                DebugLog.i("");
                handleRequestSuccess(response);
            }
        };
    }

    /**
     * Network errors go through handleErrorResponse with isPrerequisiteError false, so they reach
     * onFail rather than onPrerequisiteFail.
     */
    protected Response.ErrorListener getErrorListener() {

        return new Response.ErrorListener()
        {

            @Override
            public void onErrorResponse(VolleyError error)
            {
                DebugLog.i("");
                handleErrorResponse(error, false);
            }
        };
    }

    /**
     * Parameters are appended to the query string only for GET and DELETE, and only when
     * getRequestParams is non-null. For example, a GET to .../cates with {language=en} becomes
     * .../cates?language=en plus any common parameters. Other methods return the bare URL.
     */
    protected String createRequestUrl()
    {
        String baseUrl;
        if ((getMethod() == Request.Method.GET || getMethod() == Request.Method.DELETE) && getRequestParams() != null) {
            Uri.Builder builder = Uri.parse(getRequestURL()).buildUpon();
            for (Map.Entry<String, String> e : handleRequestParams().entrySet()) {
                builder.appendQueryParameter(e.getKey(), e.getValue());
            }
            baseUrl = builder.build().toString();
        } else {
            baseUrl = getRequestURL();
        }

        return baseUrl;
    }

    protected RetryPolicy getDefaultRetryPolicy()
    {
        // Zero retries: a request that times out after 30000 ms fails once and goes straight to
        // the error listener, so the backoff multiplier has no effect.
        return new DefaultRetryPolicy(API_REQUEST_TIMEOUT_MILLISECONDS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }

    /**
     * Adds the common parameters into the map getRequestParams returns, so that map must be
     * mutable and non-null. On a key clash the common value overwrites the request's own.
     */
    protected Map<String, String> handleRequestParams()
    {
        Map<String, String> params = getRequestParams();

        // adding common parameters
        if (NetworkUtils.getInstance(LauncherApplication.getInstance()).getCommonParams() != null)
            params.putAll(NetworkUtils.getInstance(LauncherApplication.getInstance()).getCommonParams());

        return params;
    }

    /**
     * Same merge for headers, starting from getRequestHeaders, whose default is a fresh empty
     * HashMap; an override must also return a mutable map.
     */
    protected Map<String, String> handleRequestHeaders()
    {
        Map<String, String> headers = getRequestHeaders();

        // adding common headers
        if (NetworkUtils.getInstance(LauncherApplication.getInstance()).getCommonHeaders() != null)
            headers.putAll(NetworkUtils.getInstance(LauncherApplication.getInstance()).getCommonHeaders());

        return headers;

    }

    public Map<String, String> getRequestHeaders()
    {
        return new HashMap<String, String>();
    }

    /**
     * Each of these three handlers does nothing when the matching listener is null.
     */
    protected void handleRequestSuccess(T responseObject)
    {
        if (onSuccessListener != null) onSuccessListener.onSuccess(baseTypeRequest, createResponseObject(responseObject, null));
    }

    protected void handleRequestError(VolleyError volleyError)
    {
        if (onFailListener != null) onFailListener.onFail(baseTypeRequest, createResponseObject(null, volleyError));
    }

    protected void handlePrerequisiteError(VolleyError volleyError)
    {
        if (onFailListener != null) onFailListener.onPrerequisiteFail(baseTypeRequest, volleyError);
    }

    protected jp.lanmezo.custa.launcher.api.response.Response<T> createResponseObject(T responseObject, VolleyError volleyError)
    {
        String body = baseTypeRequest.body;
        Map<String, String> headers = baseTypeRequest.responseHeader;
        int statusCode = baseTypeRequest.statusCode;
        return new jp.lanmezo.custa.launcher.api.response.Response<T>(responseObject, body, headers, statusCode, volleyError);
    }

    /**
     * In the network-error branch the text from getErrorResponseMessage is only logged; the fail
     * listener receives the raw VolleyError inside the Response.
     */
    protected void handleErrorResponse(VolleyError volleyError, boolean isPrerequisiteError)
    {
        if (isPrerequisiteError)
        {
            handlePrerequisiteError(volleyError);
        } else {
            getErrorResponseMessage(volleyError);
            handleRequestError(volleyError);
        }
    }

    /**
     * Picks the most readable error text, starting from the raw text NetworkUtils extracts. That
     * text is replaced by the message field when it parses as a JSON ErrorMessage with a non-empty
     * message; e.g. a body {"message":"quota exceeded"} yields "quota exceeded". Any parse
     * failure, including a null message field, keeps the raw text. If the result is empty,
     * VolleyError.getMessage() is used.
     */
    public static String getErrorResponseMessage(VolleyError volleyError)
    {
        String errorMessage =  NetworkUtils.getErrorMessage(volleyError);
        try {
            Gson gson = new Gson();
            ErrorMessage errorResponse = gson.fromJson(errorMessage, ErrorMessage.class);
            if (!errorResponse.message.isEmpty()) {
                errorMessage = errorResponse.message;
            }
        } catch (Exception e) {
            DebugLog.e("not a json error message: " + errorMessage);
        }

        // The log line also shows the response headers when there was an HTTP response, otherwise
        // the error's class name, such as TimeoutError.
        String errorResponse = ((volleyError.networkResponse != null && volleyError.networkResponse.headers != null)
                ? volleyError.networkResponse.headers.toString()
                : volleyError.getClass().getSimpleName());

        if (errorMessage.isEmpty()) {
            errorMessage = volleyError.getMessage();
        }

        DebugLog.e("error: " + errorMessage + "  " + errorResponse);

        return errorMessage;
    }
}
