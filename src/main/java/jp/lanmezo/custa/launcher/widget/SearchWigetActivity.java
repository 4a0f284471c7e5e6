package jp.lanmezo.custa.launcher.widget;

import android.app.Activity;
import android.view.View;

import jp.lanmezo.custa.launcher.listener.OnSeachSuggestTextChanged;

/**
 * Web search started from the search widget.
 */
public class SearchWigetActivity extends Activity implements OnSeachSuggestTextChanged, View.OnClickListener {

    @Override
    public void onSeachSuggestTextChanged(String newKeyword) {
    }

    @Override
    public void onSeachSuggestTextSearch(String newKeyword) {
    }

    @Override
    public void onClick(View v) {
    }
}
