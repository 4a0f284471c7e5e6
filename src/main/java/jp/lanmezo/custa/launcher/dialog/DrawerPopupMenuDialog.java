/*
 * Shows a drop-down PopupWindow of drawer actions anchored to a view and forwards taps on its sort
 * and uninstall buttons to an OnClickPopupMenu callback. The constructor inflates the layout,
 * registers this object as the click listener on three buttons and configures the window. show,
 * hide and isShowing then drive that window.
 */
package jp.lanmezo.custa.launcher.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import jp.lanmezo.custa.launcher.R;

public class DrawerPopupMenuDialog implements View.OnClickListener {
	private PopupWindow mPopupWindow;
	private OnClickPopupMenu mCallback;

	public interface OnClickPopupMenu {
		void OnClickSort1();

		void OnClickSort2();

		void OnClickSort3();

		void OnClickSort4();

		void OnClickUninstall();

	}

	public void setOnClickPopupMenu(OnClickPopupMenu callback) {
		mCallback = callback;
	}

	public DrawerPopupMenuDialog(Context context) {
		// Inflate the popup layout
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View popupView = layoutInflater.inflate(R.layout.drawer_popup_menu,
				null, false);
		popupView.findViewById(R.id.btn_drawer_sort_2).setOnClickListener(this);
		popupView.findViewById(R.id.btn_drawer_sort_3).setOnClickListener(this);
		popupView.findViewById(R.id.btn_drawer_uninstall).setOnClickListener(
				this);
		// Creating the PopupWindow
		mPopupWindow = new PopupWindow(context);
		// Together with the interceptor below, this delivers touches outside the popup as
		// ACTION_OUTSIDE events, so the popup can close itself.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable());
		// Dismiss the popup when touched outside
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mPopupWindow.dismiss();
					return true;
				}
				// Returning false lets ordinary touches inside the popup reach its buttons.
				return false;
			}
		});

		mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setContentView(popupView);
	}

	public void show(View v) {
		// Places the popup directly below the anchor with no x or y offset.
		mPopupWindow.showAsDropDown(v, 0, 0);
	}
	
	public void hide() {
		mPopupWindow.dismiss();
	}
	
	public boolean isShowing() {
		return mPopupWindow.isShowing();
	}

	@Override
	public void onClick(View v) {
		// Taps made before setOnClickPopupMenu is called are ignored.
		if (mCallback != null) {
			switch (v.getId()) {
			case R.id.btn_drawer_sort_2:
				mCallback.OnClickSort2();
				break;
			case R.id.btn_drawer_sort_3:
				mCallback.OnClickSort3();
				break;
			case R.id.btn_drawer_uninstall:
				mCallback.OnClickUninstall();
				break;

			default:
				break;
			}
		}
	}


}
