/*
 * Shows search-history rows from a cursor, putting the display1 column into each item's keyword
 * view, and tags each row's delete button with that row's _ID so the activity, as click listener,
 * can tell which entry was tapped.
 */
package jp.lanmezo.custa.launcher.widget.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.widget.SearchWigetActivity;

public class SearchHistoryAdapter extends SimpleCursorAdapter {

	public static final String COLUMN_DISPLAY = "display1";

	SearchWigetActivity activity;

	public SearchHistoryAdapter(SearchWigetActivity activity) {
		// The cursor starts as null, so no rows show until one is supplied.
		super(activity, R.layout.search_widget_activity_item, null, new String[] { COLUMN_DISPLAY }, new int[] { R.id.tv_keyword }, 0);

		this.activity = activity;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {

		super.bindView(view, context, cursor);

		View deleteButton = view.findViewById(R.id.bt_delete);
		// The cursor must include the BaseColumns._ID column.
		deleteButton.setTag(cursor.getString(cursor.getColumnIndex(BaseColumns._ID)));
		deleteButton.setOnClickListener(activity);

	}

}
