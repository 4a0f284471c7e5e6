/*
 * Shows one saved favourite as a square thumbnail half the screen wide, and opens
 * WallpaperDetailsActivity when tapped. The constructor binds the image view and works out the
 * target size once. setUpWith loads the stored image URL at that size. The click passes the
 * favourite's image id and URL as extras to the details screen.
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
import jp.lanmezo.custa.launcher.model.FavoriteDAO;
import jp.lanmezo.custa.launcher.util.ScreenHelper;

public class ItemFavoriteViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.item_wallpaper_home;
    @Bind(R.id.img_item_home)
    ImageView imgItem;

    private FragmentActivity activity;
    private FavoriteDAO  favoriteDAO;
    private final int itemWidth;

    public ItemFavoriteViewHolder(final View itemView, FragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        ButterKnife.bind(this, itemView);

        // Worked out once per holder. On a 1080 px wide screen each thumbnail is requested at 540
        // by 540 px, which fits two per row.
        itemWidth =ScreenHelper.getScreenWidthInPx()/2;

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick();
            }
        });
    }

    /**
     * Expects a non-null favourite, because imageUrl is read straight away.
     */
    public void setUpWith(FavoriteDAO favoriteDAO) {
        this.favoriteDAO = favoriteDAO;

        // The image is decoded at the override size and then center-cropped, so non-square sources
        // fill the square by trimming their edges.
        Glide.with(LauncherApplication.getInstance())
                    .load(favoriteDAO.imageUrl)
                    .override(itemWidth,itemWidth)
                    .centerCrop()
                    .crossFade()
                    .into(imgItem);


    }
    private void onItemClick() {
        // A tap that comes before the first bind does nothing.
        if (favoriteDAO != null) {
            Intent intentDetail = new Intent(activity, WallpaperDetailsActivity.class);
            intentDetail.putExtra(WallpaperDetailsActivity.IMAGE_ID, favoriteDAO.imageID);
            intentDetail.putExtra(WallpaperDetailsActivity.IMAGE_URL, favoriteDAO.imageUrl);
            // The held activity starts the details screen, so the new screen opens in that
            // activity's task.
            activity.startActivity(intentDetail);
        }
    }
}
