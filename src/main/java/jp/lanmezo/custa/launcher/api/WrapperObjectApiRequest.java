/*
 * Adapts the request's success and failure listeners into two abstract methods. The constructor
 * registers both listeners. A server failure and a prerequisite failure both end in
 * onRequestError, with a message from getErrorResponseMessage. Success passes on only the parsed
 * result.
 */
package jp.lanmezo.custa.launcher.api;

import com.android.volley.VolleyError;

import jp.lanmezo.custa.launcher.api.callback.OnFailListener;
import jp.lanmezo.custa.launcher.api.callback.OnSuccessListener;
import jp.lanmezo.custa.launcher.api.request.BaseTypeRequest;
import jp.lanmezo.custa.launcher.api.request.ObjectApiRequest;
import jp.lanmezo.custa.launcher.api.response.Response;
import jp.lanmezo.custa.launcher.util.DebugLog;

/**
 * Turns the listener pair into two plain callbacks: the parsed result, or the error with its text.
 */
public abstract class WrapperObjectApiRequest<T> extends ObjectApiRequest<T> {

    public WrapperObjectApiRequest() {
        setListener(new OnFailListener() {
            @Override
            public void onFail(BaseTypeRequest request, Response response) {
                // On a server failure, the error travels inside the Response.
                onRequestError(response.error, getErrorResponseMessage(response.error));
            }

            @Override
            public void onPrerequisiteFail(BaseTypeRequest request, VolleyError error) {
                // Prerequisite failures are also logged before reaching the subclass.
                DebugLog.e("prerequisite failed: " + error);
                onRequestError(error, getErrorResponseMessage(error));
            }
        }, new OnSuccessListener<T>() {
            @Override
            public void onSuccess(BaseTypeRequest request, Response<T> response) {
                // Only the result is passed on; the body, headers and status are dropped here.
                onRequestSuccess(response.result);
            }
        });
    }

    public abstract void onRequestSuccess(T response);

    public abstract void onRequestError(VolleyError volleyError, String errorMsg);
}
