/*
 * Two callbacks, each handed the keyword: one on text change, one on search.
 */
package jp.lanmezo.custa.launcher.listener;

public interface OnSeachSuggestTextChanged {
	void onSeachSuggestTextChanged(String newKeyword);
	void onSeachSuggestTextSearch(String newKeyword);
}
