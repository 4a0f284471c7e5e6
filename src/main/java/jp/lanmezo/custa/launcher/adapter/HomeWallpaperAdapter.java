/*
 * Shows wallpaper previews, starting from an empty list. Inflation uses the holder's layout, and
 * the activity is passed to each holder, which starts the details screen on a tap.
 */
package jp.lanmezo.custa.launcher.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.lanmezo.custa.launcher.adapter.holder.ItemHomeViewHolder;
import jp.lanmezo.custa.launcher.response.model.ImageWall;

public class HomeWallpaperAdapter extends BaseAdapter<ImageWall, ItemHomeViewHolder> {
    private final FragmentActivity activity;

    public HomeWallpaperAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ItemHomeViewHolder onActualCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(ItemHomeViewHolder.LAYOUT_ID, parent, false);
        return new ItemHomeViewHolder(view, activity);
    }

    @Override
    protected void onActualBindViewHolder(ItemHomeViewHolder holder, ImageWall object) {
        // ImageWall items are expected to be non-null here, because the holder reads the preview
        // URL straight away.
        holder.setUpWith(object);
    }

}
