/*
 * Shows a title-less dialog with two sort choices and a close button, and reports the chosen order
 * through an OnSortOptionSelected callback.
 */
package jp.lanmezo.custa.launcher.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import jp.lanmezo.custa.launcher.R;

public class DrawerSortOptionsDialog implements View.OnClickListener {

	public interface OnSortOptionSelected {
		public void onSortByName();
		public void onSortByNewest();
	}
	
	private OnSortOptionSelected mCallback;
	private Dialog mDialog;
	
	public DrawerSortOptionsDialog(Context context) {
		mDialog = new Dialog(context);
		// requestWindowFeature must come before setContentView, or the platform throws.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(R.layout.dialog_select_sort);

		TextView tvSortName = (TextView) mDialog.findViewById(R.id.tv_sort_name);
		TextView tvSortNewest = (TextView) mDialog.findViewById(R.id.tv_sort_newest);
		Button close = (Button) mDialog.findViewById(R.id.dialog_ok_button);
		
		tvSortName.setOnClickListener(this);
		tvSortNewest.setOnClickListener(this);
		close.setOnClickListener(this);
	}
	
	public void setOnSortOptionSelected(OnSortOptionSelected callback) {
		mCallback = callback;
	}
	
	public void show() {
		mDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		// Any of the three views closes the dialog first. The close button then falls to the
		// default case and reports nothing, and with no callback set a choice only dismisses.
		mDialog.dismiss();
		if (mCallback != null) {
			switch (v.getId()) {
			case R.id.tv_sort_name:
				mCallback.onSortByName();
				break;
			case R.id.tv_sort_newest:
				mCallback.onSortByNewest();
				break;
			default:
				break;
			}
		}
	}
	
}
