/*
 * Shows a dialog of three spinners for wallpaper search options: image type, people and sort
 * order. onCreateDialog binds the spinners, seeds them from the saved search through initValue and
 * wraps them in an AlertDialog. OK turns the selections back into a WallpaperSearch, saves it and
 * posts it on the event bus, while cancel only closes the dialog.
 */
package jp.lanmezo.custa.launcher.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.model.WallpaperSearch;
import jp.lanmezo.custa.launcher.util.EventBusHelper;

/**
 * Wallpaper search options dialog
 */
public class DialogSortWallpaper extends DialogFragment {

    @Bind(R.id.spImageType) Spinner spType;
    @Bind(R.id.spPeople) Spinner spPeople;
    @Bind(R.id.spPopular) Spinner spPopular;

	/**
	 * Carried over from the saved search so that OK keeps the last keyword, since this dialog has
	 * no field to edit it.
	 */
	private String keyword;

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		View rootView = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_sort_fragment, null);
        // Must run before initValue, which reads and sets the bound spinners.
        ButterKnife.bind(this, rootView);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setPositiveButton("OK",
				new Dialog.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
						searchHandler();
					}
				});
		builder.setNegativeButton(R.string.cancel_action,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});

		builder.setView(rootView);

		// Set message title
		builder.setTitle("");

		initValue();

		// Create alert dialog
		return builder.create();
	}

	/**
	 * Search event
	 */
	private void searchHandler() {
		String imageType;
		// Position 0 maps to "all", 1 to "photo" and any other position to "illust", so position 2
		// gives "illust"; initValue applies the reverse mapping.
		int posType = spType.getSelectedItemPosition();
		if (posType == 0) {
			imageType = "all";
		} else if (posType == 1) {
			imageType = "photo";
		} else {
			imageType = "illust";
		}

		// Passed on as the raw spinner position, and initValue feeds the stored number straight
		// back into setSelection.
		int havePeople = spPeople.getSelectedItemPosition();

		String sortOrder;
		int posSortOrder = spPopular.getSelectedItemPosition();
		// Only position 0 means "pop"; every other position sends "new".
		if (posSortOrder == 0) {
			sortOrder = "pop";
		} else {
			sortOrder = "new";
		}

		WallpaperSearch wallpaperSearch = new WallpaperSearch(imageType, havePeople, sortOrder, keyword);
		WallpaperSearch.saveSearchOption(wallpaperSearch);

        EventBusHelper.post(wallpaperSearch);
	}

	private void initValue() {
		WallpaperSearch wallpaperSearch = WallpaperSearch.getSearchOption();

		// A stored type that is neither "all" nor "photo" selects position 2.
		if (wallpaperSearch.imageType.equals("all")) {
			spType.setSelection(0);
		} else if (wallpaperSearch.imageType.equals("photo")) {
			spType.setSelection(1);
		} else {
			spType.setSelection(2);
		}

		spPeople.setSelection(wallpaperSearch.people);

		if (wallpaperSearch.sortOrder.equals("pop")) {
			spPopular.setSelection(0);
		} else {
			spPopular.setSelection(1);
		}

		keyword = wallpaperSearch.keyword;
	}

}
