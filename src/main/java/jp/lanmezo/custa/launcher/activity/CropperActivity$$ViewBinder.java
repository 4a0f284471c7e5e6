/*
 * Connects a CropperActivity's fields and click handlers to the views in its layout. bind looks up
 * each view by resource ID in the given source; findRequiredView fails when a view is absent. It
 * casts the view into the matching field, and for four of the views it installs a click listener
 * that forwards to the activity. unbind clears the seven fields again. The view found for
 * btn_favorite serves both as the imgFavorite field and as the source of onFavoriteClick calls.
 */
package jp.lanmezo.custa.launcher.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.edmodo.cropper.CropImageView;

import jp.lanmezo.custa.launcher.R;

public class CropperActivity$$ViewBinder<T extends jp.lanmezo.custa.launcher.activity.CropperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for every lookup, and each castView uses the view found just before it, so a
    // lookup and its cast must stay paired in this order.
    View view;
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'llLoading'");
    target.llLoading = finder.castView(view, R.id.loadingLayout, "field 'llLoading'");
    view = finder.findRequiredView(source, R.id.cropImageView, "field 'cropImageView'");
    target.cropImageView = finder.castView(view, R.id.cropImageView, "field 'cropImageView'");
    view = finder.findRequiredView(source, R.id.rgCropOption, "field 'rgControl'");
    target.rgControl = finder.castView(view, R.id.rgCropOption, "field 'rgControl'");
    view = finder.findRequiredView(source, R.id.sbBrightness, "field 'sbBrightness'");
    target.sbBrightness = finder.castView(view, R.id.sbBrightness, "field 'sbBrightness'");
    view = finder.findRequiredView(source, R.id.sbGradation, "field 'sbGradation'");
    target.sbGradation = finder.castView(view, R.id.sbGradation, "field 'sbGradation'");
    view = finder.findRequiredView(source, R.id.btn_favorite, "field 'imgFavorite' and method 'onFavoriteClick'");
    target.imgFavorite = finder.castView(view, R.id.btn_favorite, "field 'imgFavorite'");
    // DebouncingOnClickListener filters out rapid repeat clicks before calling onFavoriteClick, so
    // a quick double tap does not toggle the favorite twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFavoriteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The last three lookups bind only click handlers, so these views get no field and unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.btnSetWallpaper, "method 'onSetWallpaper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSetWallpaper();
      }
    });
    view = finder.findRequiredView(source, R.id.btnCancelSetWallpaper, "method 'onCancelSetWallpaper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCancelSetWallpaper();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  /**
   * Drops the view references so the activity no longer holds them; the listeners set in bind stay
   * on the views.
   */
  @Override public void unbind(T target) {
    target.llLoading = null;
    target.cropImageView = null;
    target.rgControl = null;
    target.sbBrightness = null;
    target.sbGradation = null;
    target.imgFavorite = null;
    target.toolbar = null;
  }
}
