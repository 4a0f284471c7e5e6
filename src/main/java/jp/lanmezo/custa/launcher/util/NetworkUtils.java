package jp.lanmezo.custa.launcher.util;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Holds the Volley queue every API request goes through. When the preference API_BASE_URL holds a
 * base such as http://127.0.0.1:8080, the scheme and host of each request URL are replaced by it;
 * unset, URLs go out unchanged.
 */
public class NetworkUtils {
	public static final String API_BASE_URL = "api_base_url";

	private static NetworkUtils mInstance;
	private final RequestQueue mRequestQueue;

	private NetworkUtils(Context context) {
		// The preference is read again for every request, so a new base takes effect without
		// rebuilding the queue.
		mRequestQueue = Volley.newRequestQueue(context, new HurlStack(new HurlStack.UrlRewriter() {
			@Override
			public String rewriteUrl(String originalUrl) {
				return rewrite(originalUrl, Common.getStringPreference(API_BASE_URL, ""));
			}
		}));
	}

	static String rewrite(String url, String base) {
		if (base == null || base.isEmpty()) {
			return url;
		}
		Uri original = Uri.parse(url);
		Uri target = Uri.parse(base);
		// Only scheme and authority come from the base. Path, query and fragment stay those of the
		// request, and any path in the base is ignored.
		return original.buildUpon().scheme(target.getScheme())
				.encodedAuthority(target.getEncodedAuthority()).build().toString();
	}

	public static synchronized NetworkUtils getInstance(Context context) {
		if (mInstance == null) {
			// Application context, so the queue and its cache do not hold an activity.
			mInstance = new NetworkUtils(context.getApplicationContext());
		}
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	public Map<String, String> getCommonParams() {
		return null;
	}

	public Map<String, String> getCommonHeaders() {
		return null;
	}

	/**
	 * The error response body as text, or "" when there is none.
	 */
	public static String getErrorMessage(VolleyError error) {
		if (error == null || error.networkResponse == null || error.networkResponse.data == null) {
			return "";
		}
		try {
			return new String(error.networkResponse.data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
