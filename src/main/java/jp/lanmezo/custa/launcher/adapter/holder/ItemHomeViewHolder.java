/*
 * Shows one wallpaper from the home feed and opens its details when tapped. setUpWith keeps the
 * ImageWall and loads its preview URL into the bound image view. A click starts
 * WallpaperDetailsActivity with the image id and the urlComp address.
 */
package jp.lanmezo.custa.launcher.adapter.holder;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import jp.lanmezo.custa.launcher.LauncherApplication;
import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.activity.WallpaperDetailsActivity;
import jp.lanmezo.custa.launcher.response.model.ImageWall;

public class ItemHomeViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.item_wallpaper_home;
    @Bind(R.id.img_item_home)
    ImageView imgItem;

    private FragmentActivity activity;
    private ImageWall imageWall;

    public ItemHomeViewHolder(final View itemView, FragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        // Binding comes before any setUpWith call, since imgItem is null until then.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick();
            }
        });
    }

    /**
     * Expects a non-null wallpaper, because urlPreview is read straight away.
     */
    public void setUpWith(ImageWall imageWall) {
        this.imageWall = imageWall;

        // No size override or crop is set, so the preview is scaled according to the image view's
        // own settings.
        Glide.with(LauncherApplication.getInstance())
                    .load(imageWall.urlPreview)
                    .crossFade()
                    .into(imgItem);


    }
    private void onItemClick() {
        if (imageWall != null) {
            Intent intentDetail = new Intent(activity, WallpaperDetailsActivity.class);
            intentDetail.putExtra(WallpaperDetailsActivity.IMAGE_ID, imageWall.imageId);
            // The details screen gets urlComp rather than the urlPreview shown in the grid.
            intentDetail.putExtra(WallpaperDetailsActivity.IMAGE_URL, imageWall.urlComp);
            activity.startActivity(intentDetail);
        }
    }
}
