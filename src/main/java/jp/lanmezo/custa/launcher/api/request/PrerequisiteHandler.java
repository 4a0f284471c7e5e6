package jp.lanmezo.custa.launcher.api.request;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import jp.lanmezo.custa.launcher.util.Common;

/**
 * A request needs a network; without one, check fails and prerequisiteError says why.
 */
public class PrerequisiteHandler {
    public VolleyError prerequisiteError;

    public boolean check() {
        if (Common.isNetworkAvailable()) {
            // Cleared on success, so an earlier failure isn't reported again.
            prerequisiteError = null;
            return true;
        }
        // NoConnectionError lets callers handle it like Volley's own connectivity errors.
        prerequisiteError = new NoConnectionError();
        return false;
    }
}
