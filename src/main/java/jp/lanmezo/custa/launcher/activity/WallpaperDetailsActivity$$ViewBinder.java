/*
 * Connects a WallpaperDetailsActivity's imgFavorite and toolbar fields to their views. It routes
 * clicks on the favorite, set-wallpaper and back views to onFavoriteClick, onImageSetting and
 * onBack. findRequiredView fails when a view is missing from the layout, and each listener filters
 * rapid repeat clicks.
 */
package jp.lanmezo.custa.launcher.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import jp.lanmezo.custa.launcher.R;

public class WallpaperDetailsActivity$$ViewBinder<T extends jp.lanmezo.custa.launcher.activity.WallpaperDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_favorite, "field 'imgFavorite' and method 'onFavoriteClick'");
    target.imgFavorite = finder.castView(view, R.id.btn_favorite, "field 'imgFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFavoriteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // btnSetWallpaper is bound only through its click handler, which opens the cropper by way of
    // onImageSetting.
    view = finder.findRequiredView(source, R.id.btnSetWallpaper, "method 'onImageSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageSetting();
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
   * Clears the two fields; the click listeners set in bind remain on the views.
   */
  @Override public void unbind(T target) {
    target.imgFavorite = null;
    target.toolbar = null;
  }
}
