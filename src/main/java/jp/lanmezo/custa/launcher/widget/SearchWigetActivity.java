/*
 * Runs the search widget's screen: a local web page with a script bridge for typing and searching,
 * a list of saved searches under it, and a voice button. Calls from the page arrive off the main
 * thread and are posted to it. Every search ends in search(), which trims the text, saves it when
 * history is on, and then opens either a wallpaper search fragment or the system web search, as
 * the settings say. The history cursor is replaced on resume, on each keystroke and after each
 * save or delete, and closed with the database on destroy.
 */
package jp.lanmezo.custa.launcher.widget;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.ThemeHelper;
import jp.lanmezo.custa.launcher.fragment.WallpaperFragment;
import jp.lanmezo.custa.launcher.listener.OnSeachSuggestTextChanged;
import jp.lanmezo.custa.launcher.model.WallpaperSearch;
import jp.lanmezo.custa.launcher.util.Prefs;
import jp.lanmezo.custa.launcher.widget.adapter.SearchHistoryAdapter;

/**
 * The search widget's screen: a search box page, the saved searches (filtered by what is typed
 * while suggestions are on), voice search, and the web or wallpaper search the settings choose.
 */
public class SearchWigetActivity extends FragmentActivity implements OnSeachSuggestTextChanged, View.OnClickListener {
    /**
     * Request code matched in onActivityResult.
     */
    static final int REQUEST_VOICE = 1;
    /**
     * The search box page from the app's assets.
     */
    private static final String SEARCH_PAGE = "file:///android_asset/search.html";

    private Prefs prefs;
    private SearchHistory history;
    private SearchHistoryAdapter adapter;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_widget_activity);
        prefs = new Prefs(this);
        history = new SearchHistory(this);

        Drawable background = ThemeHelper.getInstance().getDrawableByName(ThemeHelper.WIGET_SEARCH_ACTIVITY_BACKGROUND);
        if (background != null) {
            findViewById(R.id.search_root).setBackground(background);
        }
        ImageView voice = (ImageView) findViewById(R.id.search_voice_button);
        voice.setImageDrawable(ThemeHelper.getInstance().getDrawableByName(ThemeHelper.WIGET_SEARCH_ACTIVITY_VOICE_BUTTON));
        voice.setOnClickListener(this);
        findViewById(R.id.search_settings_button).setOnClickListener(this);

        WebView page = (WebView) findViewById(R.id.search_web_view);
        page.getSettings().setJavaScriptEnabled(true);
        // The page's script reaches this activity under the name SearchSuggest, which leads to the
        // two onSeachSuggest callbacks below.
        page.addJavascriptInterface(new SearchSuggestInterface(this), "SearchSuggest");
        page.loadUrl(SEARCH_PAGE);

        adapter = new SearchHistoryAdapter(this);
        ListView list = (ListView) findViewById(R.id.search_history_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The keyword is read from the row's text view rather than from the cursor.
                search(((TextView) view.findViewById(R.id.tv_keyword)).getText().toString());
            }
        });

        // Started for voice, the recognizer opens at once while the page still loads behind it.
        if (getIntent().getBooleanExtra(SearchWidget.INTENT_KEY_SEARCH_VOICE_MODE, false)) {
            startVoiceSearch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen shows the whole history with no filter.
        showHistory("");
    }

    @Override
    protected void onDestroy() {
        // Passing null to changeCursor closes the old cursor before the database is closed.
        adapter.changeCursor(null);
        history.close();
        super.onDestroy();
    }

    private void showHistory(String typed) {
        // With suggestions off the typed text is ignored and all searches show; the setting is on
        // by default.
        boolean suggest = prefs.getBooleanValue(true, SearchSettingActivity.SEARCH_SUGGEST);
        adapter.changeCursor(history.query(suggest ? typed : ""));
    }

    @Override
    public void onSeachSuggestTextChanged(final String newKeyword) {
        // The page calls in on its own thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showHistory(newKeyword);
            }
        });
    }

    @Override
    public void onSeachSuggestTextSearch(final String newKeyword) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                search(newKeyword);
            }
        });
    }

    void search(String keyword) {
        keyword = keyword.trim();
        if (keyword.isEmpty()) {
            return;
        }
        if (prefs.getBooleanValue(true, SearchSettingActivity.SEARCH_HISTORY)) {
            history.save(keyword);
            // The list returns to the whole history, dropping any filter from what was typed.
            showHistory("");
        }
        String engine = prefs.getStringValue(SearchSettingActivity.SEARCH_ENGINE, SearchSettingActivity.SEARCH_ENGINE_WEB);
        // Only the wallpaper value, in any case, picks wallpapers; any other value, including the
        // default, runs a web search.
        if (SearchSettingActivity.SEARCH_ENGINE_WALL.equalsIgnoreCase(engine)) {
            WallpaperSearch wallpaperSearch = WallpaperSearch.getSearchOption();
            wallpaperSearch.setKeyword(keyword);
            // The keyword goes into the saved wallpaper search option before the fragment is
            // created.
            WallpaperSearch.saveSearchOption(wallpaperSearch);
            findViewById(R.id.search_wallpaper_content).setVisibility(View.VISIBLE);
            // commitAllowingStateLoss does not throw if the state is already saved, as it can be
            // when the search comes from onActivityResult; addToBackStack lets Back remove the
            // fragment.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.search_wallpaper_content, WallpaperFragment.newInstance(false), WallpaperFragment.TAG)
                    .addToBackStack(null).commitAllowingStateLoss();
        } else {
            // ACTION_WEB_SEARCH carries the text in SearchManager.QUERY; with no app to take it a
            // toast shows.
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            intent.putExtra(SearchManager.QUERY, keyword);
            startSafely(intent);
        }
    }

    private void startVoiceSearch() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            // No speech recognizer installed gives a toast instead of a crash.
            startActivityForResult(intent, REQUEST_VOICE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    private void startSafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is ignored; otherwise only the first result is searched.
        if (requestCode == REQUEST_VOICE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (results != null && !results.isEmpty()) {
                search(results.get(0));
            }
        }
    }

    /**
     * The voice and settings buttons, and the history rows' delete buttons, whose tag is the row's
     * _id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.search_voice_button) {
            startVoiceSearch();
        } else if (v.getId() == R.id.search_settings_button) {
            startActivity(new Intent(this, SearchSettingActivity.class));
        } else if (v.getTag() != null) {
            history.delete(v.getTag().toString());
            showHistory("");
        }
    }
}
