/*
 * Bridges a web page's JavaScript to the native suggest listener. Page calls to onSuggest pass the
 * current text, and calls to onSearch pass the text to search. Each is forwarded to
 * onSeachSuggestTextChanged.
 */
package jp.lanmezo.custa.launcher.widget;

import android.webkit.JavascriptInterface;

import jp.lanmezo.custa.launcher.listener.OnSeachSuggestTextChanged;

/**
 * Handle JavaScript callback when user enter some text in the webview
 */
public class SearchSuggestInterface {

    OnSeachSuggestTextChanged onSeachSuggestTextChanged;

    public SearchSuggestInterface(OnSeachSuggestTextChanged onSeachSuggestTextChanged) {
        this.onSeachSuggestTextChanged = onSeachSuggestTextChanged;
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void onSuggest(String text) {
        // With no listener, the call from the page is dropped.
        if (onSeachSuggestTextChanged != null) {
            onSeachSuggestTextChanged.onSeachSuggestTextChanged(text);
        }
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void onSearch(String text) {
        if (onSeachSuggestTextChanged != null) {
            onSeachSuggestTextChanged.onSeachSuggestTextSearch(text);
        }
    }
}
