package jp.lanmezo.custa.launcher.api.response;

import android.support.annotation.Nullable;

import com.android.volley.VolleyError;

/**
 * One callback for both outcomes: a response with a null error, or null with the error.
 */
public interface ResponseHandler<T> {
    /**
     * Both arguments are nullable; test error before using responseObject.
     */
    void onResponse(@Nullable T responseObject, @Nullable VolleyError error);
}
