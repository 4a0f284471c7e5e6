package jp.lanmezo.custa.launcher.model;

import android.content.Context;
import android.content.res.Resources;

import jp.lanmezo.custa.launcher.R;

/*
 * Represents a widget.
 */
public class Widget extends ItemInfo {
	/**
	 * Default horizontal size for a search widget, in cells.
	 */
	public static final int SEARCH_SPAN_X = 4;

	/**
	 * Default vertical size for a search widget, in cells.
	 */
	public static final int SEARCH_SPAN_Y = 1;

	/**
	 * Layout resource used for the widget.
	 */
	int layoutResource;

	/**
	 * Creates the search widget info.
	 */
	public static Widget makeSearch(Context context, Resources resources) {
		Widget widgetInfo = new Widget();
		// The item type is set to 1001 here; its meaning is not defined in this class.
		widgetInfo.itemType = 1001;
		widgetInfo.spanX = SEARCH_SPAN_X;
		widgetInfo.spanY = SEARCH_SPAN_Y;
		widgetInfo.layoutResource = R.layout.search_widget;

		return widgetInfo;
	}

	/**
	 * Returns the x span of the search widget, the one makeSearch gives.
	 */
	public static int getSearchSpanX(Context context, Resources resources) {
		return SEARCH_SPAN_X;
	}

	static Widget makeCalendarClock(Context context, Resources resources) {
		// Returns a widget with every field left at its default value.
		Widget widgetInfo = new Widget();

		return widgetInfo;
	}
}
