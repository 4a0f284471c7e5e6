/*
 * Butter Knife binder that connects WallpaperDetailsFragment's annotated view fields to the
 * inflated layout. bind first runs the base class binder, then looks up each view id in source,
 * casts it and assigns it to the matching field of target. unbind first runs the base unbind, then
 * sets the same six fields back to null so the fragment holds no views after its layout is gone.
 */
package jp.lanmezo.custa.launcher.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.view.FlowLayout;

// Generated code from Butter Knife. Do not modify!
public class WallpaperDetailsFragment$$ViewBinder<T extends WallpaperDetailsFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // the layout, so every one of these ids must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.imgDetail, "field 'imgDetails'");
    target.imgDetails = finder.castView(view, R.id.imgDetail, "field 'imgDetails'");
    view = finder.findRequiredView(source, R.id.txt_image_detail_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.txt_image_detail_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.txt_image_detail_artist, "field 'tvArtist'");
    target.tvArtist = finder.castView(view, R.id.txt_image_detail_artist, "field 'tvArtist'");
    view = finder.findRequiredView(source, R.id.txt_image_detail_caption, "field 'tvCaption'");
    target.tvCaption = finder.castView(view, R.id.txt_image_detail_caption, "field 'tvCaption'");
    view = finder.findRequiredView(source, R.id.txt_image_detail_keywords, "field 'tvKeywords'");
    target.tvKeywords = finder.castView(view, R.id.txt_image_detail_keywords, "field 'tvKeywords'");
    view = finder.findRequiredView(source, R.id.flow_layout_keywords, "field 'flowLayout'");
    target.flowLayout = finder.castView(view, R.id.flow_layout_keywords, "field 'flowLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing the fields releases the views, so none of them may be used after unbind.
    target.imgDetails = null;
    target.tvTitle = null;
    target.tvArtist = null;
    target.tvCaption = null;
    target.tvKeywords = null;
    target.flowLayout = null;
  }
}
