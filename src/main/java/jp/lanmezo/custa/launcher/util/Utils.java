/*
 * Stateless static helpers with three jobs: building clickable keyword tags in a FlowLayout,
 * adjusting a bitmap's contrast and brightness with a color matrix, and deriving a per-user hash
 * for requests. The hash uses the SIM subscriber id and falls back to the device's ANDROID_ID.
 */
package jp.lanmezo.custa.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.fragment.WallpaperDetailsFragment;
import jp.lanmezo.custa.launcher.response.model.KeywordWall;
import jp.lanmezo.custa.launcher.view.FlowLayout;

public class Utils {
	
	public static void  addViewToFlowLayout (Activity activity, final List<KeywordWall> aList, 
			FlowLayout fLayout, final WallpaperDetailsFragment.KeywordOnClick keywordOnClick)
	{
		// Clearing first makes each call replace the tags rather than add to them; null entries in
		// the list are skipped.
		fLayout.removeAllViews();
		for (final KeywordWall keywordWall : aList) {
			if (keywordWall != null) {
				// Inflating against fLayout without attaching gives the view the parent's layout
				// context; it is then added with explicit WRAP_CONTENT params.
				TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.layout_item_tag, fLayout, false);
				tv.setTextColor(Color.WHITE);
				tv.setText(keywordWall.text);
				final String keyword = keywordWall.text;
				tv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						keywordOnClick.onClickKeyword(keyword);
					}
				});
	
				fLayout.addView(tv, new FlowLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}
	
	public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast, float brightness) {
		Bitmap bitmap = null;
		try {
			// Each of R, G and B becomes channel*contrast + brightness, with alpha unchanged and
			// results clamped to 0–255. With contrast 1 and brightness 40, red 100 becomes 140 and
			// red 230 becomes 255.
			ColorMatrix cm = new ColorMatrix(new float[] { 
					contrast, 0, 0, 0, brightness, 
					0, contrast, 0, 0, brightness, 
					0, 0, contrast, 0, brightness, 
					0, 0, 0, 1, 0 });
	
			// The result is a new bitmap of the same size and config, so the source is left as it
			// was.
			bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());
	
			Canvas canvas = new Canvas(bitmap);
	
			Paint paint = new Paint();
			paint.setColorFilter(new ColorMatrixColorFilter(cm));
			canvas.drawBitmap(bmp, 0, 0, paint);

		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			// On OutOfMemoryError the caller gets the unadjusted input back instead of null.
			bitmap = bmp;
		}
		return bitmap;
	}
	
	public static String makeUserHash(Context context) {
		String ret, salt;
		int i;
		salt = "wall";
		ret = getSubscriberId(context);
		// Without a subscriber id (no SIM, no phone-state access) the device's own id is hashed,
		// so such devices do not all share one hash.
		if (ret == null) {
			ret = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// The loop runs 11 times (i = 0 through 10), each time hashing the previous result with
		// "wall" appended.
		for(i = 0; i <= 10; i++)
			ret = CryptUtil.md5(ret + salt);
		return ret;
	}
	
	/**
	 * This is makeUserHash's first-choice identifier.
	 */
	public static String getSubscriberId(Context context) {
		TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The result may be null, for example with no SIM.
		return mTelephonyMgr.getSubscriberId();
	}
}
