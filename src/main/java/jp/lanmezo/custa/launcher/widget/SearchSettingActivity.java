/*
 * Screen that shows and edits three search preferences kept in Prefs: whether history is kept,
 * whether suggestions are shown, and which engine is used. onCreate binds the views.
 * initSettingState then reads the stored values into the check boxes and the engine label before
 * attaching listeners that write changes back. Tapping a row flips its check box and saves it. The
 * engine row opens a single-choice dialog whose OK button stores the choice.
 */
package jp.lanmezo.custa.launcher.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.util.Prefs;

public class SearchSettingActivity extends Activity {

    /**
     * These strings are the preference keys; the last two are the values stored under
     * SEARCH_ENGINE.
     */
    public static final String SEARCH_HISTORY = "SEARCH_HISTORY",
            SEARCH_SUGGEST = "SEARCH_SUGGEST",
            SEARCH_ENGINE = "SEARCH_ENGINE",
            SEARCH_ENGINE_WEB = "SEARCH_ENGINE_WEB",
            SEARCH_ENGINE_WALL = "SEARCH_ENGINE_WALL";

    @Bind(R.id.search_setting_history_check)
    CheckBox cbHistory;

    @Bind(R.id.search_setting_suggest_check)
    CheckBox cbSuggest;

    @Bind(R.id.search_setting_search_engine_txt)
    TextView tvSearchEngine;

    Prefs refs;
    CharSequence[] searchEngineList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_setting);

        ButterKnife.bind(this);

        // Created after binding and before initSettingState, which reads from it at once.
        refs = new Prefs(this);

        initSettingState();

    }

    /**
     * Read all setting in SharePreference and init it for UI
     * Also handle listener
     */
    private void initSettingState() {

        // Index 0 pairs with SEARCH_ENGINE_WEB and index 1 with SEARCH_ENGINE_WALL, and
        // onClickSettingEngine and its OK handler rely on this order.
        searchEngineList = new CharSequence[] {
                getString(R.string.search_setting_engine_1),
                getString(R.string.search_setting_engine_2)};

        boolean historyState = refs.getBooleanValue(true, SEARCH_HISTORY);
        // setChecked runs before any change listener is attached, so restoring the stored states
        // does not write them back to Prefs.
        cbHistory.setChecked(historyState);

        boolean suggestState = refs.getBooleanValue(true, SEARCH_SUGGEST);
        cbSuggest.setChecked(suggestState);

        String engineState = refs.getStringValue(SEARCH_ENGINE, SEARCH_ENGINE_WEB);
        // The comparison ignores case, and a stored value matching neither constant leaves the
        // label with the layout's own text.
        if (engineState.equalsIgnoreCase(SEARCH_ENGINE_WALL)) {
            tvSearchEngine.setText(searchEngineList[1]);
        } else if (engineState.equalsIgnoreCase(SEARCH_ENGINE_WEB)) {
            tvSearchEngine.setText(searchEngineList[0]);
        }

        // save the state
        cbSuggest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                refs.putBooleanValue(SEARCH_SUGGEST, b);
            }
        });

        // save the state
        cbHistory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                refs.putBooleanValue(SEARCH_HISTORY, b);
            }
        });
    }

    /**
     * Handle back btn event
     */
    @OnClick(R.id.toolbar_left_icon_back)
    public void onClickBack() {
        finish();
    }

    @OnClick(R.id.search_setting_history)
    public void onClickSettingHistory() {
        // Flipping the check box also fires the listener set in initSettingState, which stores the
        // same value.
        cbHistory.setChecked(!cbHistory.isChecked());
        refs.putBooleanValue(SEARCH_HISTORY, cbHistory.isChecked());
    }

    @OnClick(R.id.search_setting_suggest)
    public void onClickSettingSuggest() {
        cbSuggest.setChecked(!cbSuggest.isChecked());
        refs.putBooleanValue(SEARCH_SUGGEST, cbSuggest.isChecked());
    }

    @OnClick(R.id.search_setting_search_engine)
    public void onClickSettingEngine() {

        int selectedPos = 0;
        // Preselects the stored engine: a stored SEARCH_ENGINE_WALL gives position 1, and
        // SEARCH_ENGINE_WEB or any other value leaves it at 0.
        String engineState = refs.getStringValue(SEARCH_ENGINE, SEARCH_ENGINE_WEB);
        if (engineState.equalsIgnoreCase(SEARCH_ENGINE_WALL)) {
            selectedPos = 1;
        } else if (engineState.equalsIgnoreCase(SEARCH_ENGINE_WEB)) {
            selectedPos = 0;
        }
        // No listener is passed for item taps, so picking an item only moves the check mark, and
        // nothing is saved until OK.
        new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light))
                .setSingleChoiceItems(searchEngineList, selectedPos, null)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        // The list starts with selectedPos checked, and tapping cannot clear a
                        // single-choice list, so the position read here is 0 or 1 and indexes
                        // searchEngineList directly.
                        int selectedPosition = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                        String searchOption = String.valueOf(searchEngineList[selectedPosition]);

                        if (selectedPosition == 0) {
                            refs.putStringValue(SEARCH_ENGINE, SEARCH_ENGINE_WEB);
                        } else if (selectedPosition == 1) {
                            refs.putStringValue(SEARCH_ENGINE, SEARCH_ENGINE_WALL);
                        }

                        // The label shows the chosen entry's text, the same text initSettingState
                        // shows for that stored value.
                        tvSearchEngine.setText(searchOption);
                    }
                }).show();

    }
}
