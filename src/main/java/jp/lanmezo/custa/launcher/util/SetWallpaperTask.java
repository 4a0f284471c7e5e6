package jp.lanmezo.custa.launcher.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.support.v8.renderscript.RenderScript;
import android.view.KeyEvent;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.edmodo.cropper.CropImageView;

import java.io.IOException;

import jp.lanmezo.custa.launcher.LauncherApplication;
import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.api.DownloadImageRequest;
import jp.lanmezo.custa.launcher.api.response.ResponseHandler;
import jp.lanmezo.custa.launcher.response.DownloadImageResponse;

/**
 * Downloads an image by id, applies optional crop, brightness and blur, and sets it as the system
 * wallpaper while a horizontal progress dialog tracks 10, 30, 80 and 100 percent.
 */
public class SetWallpaperTask extends AsyncTask<String, Integer, Boolean> implements DialogInterface.OnCancelListener {

	private Activity mActivity;
	private ProgressDialog mDialog;
	private RenderScript mRenderScript;
	private String mUrl;
	private String mImageId = null;
	volatile private Bitmap mBitmap;
	private CropImageView ivCrop;
	private int brightnessValue;
	private int blurValue;
	/**
	 * Written from download and Glide callbacks on other threads and read by the background
	 * thread, so they are volatile.
	 */
	volatile private boolean isGetImageSuccess = false;
	volatile private boolean isGetImageFailed = false;
	
	public SetWallpaperTask(Activity activity) {
		super();
		mActivity = activity;
	}


	public void setRenderScript(RenderScript mRenderScript) {
		this.mRenderScript = mRenderScript;
	}

	 public void setIvCrop (CropImageView ivCrop) {
		this.ivCrop = ivCrop;
	 }
	
	 public void setBrightnessValue (int brightnessValue) {
		this.brightnessValue = brightnessValue;
	 }
	 
	 public void setBlurValue (int blurValue) {
		this.blurValue = blurValue;
	 }
	 
	 public void setUrl (String url) {
		this.mUrl = url;
	 }
	 
	 public void setImageId (String imageID) {
		this.mImageId = imageID;
	 }
	 
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mDialog = new ProgressDialog(mActivity);
		mDialog.setTitle(mActivity.getResources().getString(R.string.dialog_progress_title));
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The dialog cannot be dismissed by the user; the key listener below also consumes Back
		// and Search so the task runs to its end.
		mDialog.setCancelable(false);
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnCancelListener(this);
		mDialog.setMax(100);
		mDialog.setProgress(0);
		mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				return (KeyEvent.KEYCODE_SEARCH == keyCode) || (KeyEvent.KEYCODE_BACK == keyCode);
			}
		});
		DialogUtils.showSimply(mDialog);
		// Reset here so a reused flag never reports an earlier success.
		isGetImageSuccess = false;
	}

	@Override
	protected Boolean doInBackground(String... uri) {

		publishProgress(10);
		// The request completes asynchronously; its callback, not this method, drives the rest of
		// the pipeline.
		DownloadImageRequest downloadImageRequest = new DownloadImageRequest(mImageId, Utils.makeUserHash(mActivity),
				new ResponseHandler<DownloadImageResponse>() {

					@Override
					public void onResponse(@Nullable DownloadImageResponse responseObject,
							@Nullable VolleyError error) {
						// A null response (error case) ends the wait below with nothing set.
						if(responseObject != null) { 
							loadBitmap(responseObject);
						} else {
							isGetImageFailed = true;
						}
					}
				});
		downloadImageRequest.execute();
		try {
			// Waits until the image has arrived or could not be had; the processing then runs here,
			// off the UI thread, before the dialog is dismissed.
			while (mBitmap == null && !isGetImageFailed) {
				Thread.sleep(100);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (mBitmap != null) {
			handlerWallpaper();
		}
		
		// onPostExecute dismisses the dialog and tells whether the wallpaper was set.
		return isGetImageSuccess;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		
	}
	
	private void loadBitmap(DownloadImageResponse downloadImageResponse) {
		if (downloadImageResponse.downloadRequestResult.downloadUrls == null
				|| downloadImageResponse.downloadRequestResult.downloadUrls.isEmpty()) {
			// An empty or null url list ends the wait without setting anything.
			isGetImageFailed = true;
			return;
		}

		Glide.with(LauncherApplication.getInstance())
				.load(downloadImageResponse.downloadRequestResult.downloadUrls.get(0).imageLink).asBitmap()
				.into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
					/**
					 * The method that will be called when the resource load has
					 * finished.
					 * 
					 * @param resource
					 *            the loaded resource.
					 * @param glideAnimation
					 *            an animation used to transition to the loaded
					 *            resource. May be null, in which case no
					 *            animation should be run.
					 */
					@Override
					public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
						mBitmap = resource;
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						isGetImageFailed = true;
					}
				});
	}
	
	/**
	 * Runs in doInBackground once the image has arrived; publishProgress posts the update to the UI
	 * thread.
	 */
	private void handlerWallpaper () {
		publishProgress(30);

		// Order matters: crop first so brightness and blur only work on the kept area.
		if (ivCrop != null) {
			mBitmap = ivCrop.getCroppedImage(mBitmap);
		}
		// Contrast is fixed at 1, so only the brightness offset changes; for example a value of 40
		// adds 40 to each of R, G and B.
		if (brightnessValue > 0) {
			mBitmap = Utils.changeBitmapContrastBrightness(mBitmap, 1, brightnessValue);
		}
		if (blurValue > 0 && mRenderScript != null) {
			mBitmap = BlurUtils.blur(mRenderScript, mActivity, mBitmap, blurValue, 0);
		}
		
		publishProgress(80);
		

		try {
			WallpaperManager wpm = (WallpaperManager)mActivity.getSystemService(Context.WALLPAPER_SERVICE);
			wpm.setBitmap(mBitmap);
			isGetImageSuccess = true;
		} catch (IOException e) {
			// A failure leaves the flag unset; progress still reaches 100.
			DebugLog.e("Failed to set wallpaper: " + e);
		}
		publishProgress(100);
	}

	private String saveCroppedImage(Bitmap mBitmap, String imageId) {

		InternalStrage strage = InternalStrage.getInstance(mActivity);
		// Always publishes 90 percent, 60 plus 30.
		int progress = 60;
		progress += 30;
		publishProgress(progress);

		if (mBitmap != null) {
			// 内部ストレージに保存
			DebugLog.i("saveSdcard sta");
			String path = "FILE_WP_DL_CACHE_" + imageId;
			DebugLog.d("bitmap localpath=" + path);
			String pathExt = path + ".png";
			strage.saveBitmapPng(mBitmap, path);
			// The file is saved under the base path; the .png name is only logged.
			DebugLog.e(pathExt);
		} else {
			DebugLog.e("MyWebImageSetTask no bitmap");
		}
		return imageId;
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (mDialog != null) {
			mDialog.setProgress(values[0]);
		}
	}

	@Override
	protected void onCancelled() {
		DialogUtils.dismissQuietly(mDialog);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		DialogUtils.dismissQuietly(mDialog);
		
		if (Boolean.TRUE.equals(result)) {
			Toast.makeText(mActivity, "Finish", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(mActivity, R.string.set_wallpaper_failed, Toast.LENGTH_SHORT).show();
		}
	}


}
