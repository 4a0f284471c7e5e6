/*
 * Full-screen dialog that takes a search keyword. The constructor inflates and binds the layout,
 * and show() raises the keyboard on the input. Submitting from the keyboard posts a
 * NeedSearchByKeyword event with the typed text through EventBusHelper, then closes the dialog.
 * The back image only dismisses and posts nothing.
 */
package jp.lanmezo.custa.launcher.view.appdrawer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.response.model.NeedSearchByKeyword;
import jp.lanmezo.custa.launcher.util.EventBusHelper;
import jp.lanmezo.custa.launcher.util.UiUtil;

/**
 * This class is used for search wallpaper by keyword
 */
public class DialogSearchWallpaper extends Dialog implements TextView.OnEditorActionListener {

    @Bind(R.id.search_wall_back)
    ImageView imgBack;

    @Bind(R.id.search_wall_input)
    EditText etInput;

    public DialogSearchWallpaper(Context context, int theme) {
        super(context, theme);
        initDialogView();
    }

    private void initDialogView() {
        // Must run before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_dialog_search_wallpaper);

        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Color 0 is fully transparent, so with the dim flag also cleared, whatever is behind the
        // dialog shows through outside the layout.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ButterKnife.bind(this);

        // Set only after binding, because etInput is still null before ButterKnife.bind.
        etInput.setOnEditorActionListener(this);
    }

    @OnClick(R.id.search_wall_back)
    public void confirmCancel() {
        dismiss();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Fires on the keyboard's search action or on the down event of Enter, so a hardware Enter
        // posts once and not again on key up.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            UiUtil.hideSoftKeyboard(getOwnerActivity());
            EventBusHelper.post(new NeedSearchByKeyword(v.getText().toString()));
            dismiss();
            // Returning true consumes the action, so the EditText does not handle it further.
            return true;
        }
        return false;
    }


    /**
     * Show the dialog and focus on the EditText
     */
    @Override
    public void show() {
        super.show();
        if (etInput != null) {
            UiUtil.requestKeyboard(etInput);
        }
    }
}
