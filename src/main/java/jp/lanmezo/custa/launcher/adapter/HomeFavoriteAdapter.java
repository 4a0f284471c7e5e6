/*
 * Shows favourite wallpapers as a grid of square thumbnails, starting from an empty list. Each
 * holder gets the activity so that a tap can open the details screen.
 */
package jp.lanmezo.custa.launcher.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.lanmezo.custa.launcher.adapter.holder.ItemFavoriteViewHolder;
import jp.lanmezo.custa.launcher.model.FavoriteDAO;

public class HomeFavoriteAdapter extends BaseAdapter<FavoriteDAO, ItemFavoriteViewHolder> {
    private final FragmentActivity activity;

    public HomeFavoriteAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onActualBindViewHolder(ItemFavoriteViewHolder holder, FavoriteDAO object) {
        holder.setUpWith(object);
    }

    @Override
    protected ItemFavoriteViewHolder onActualCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses ItemFavoriteViewHolder's layout, which is the same layout as the home wallpaper
        // rows.
        View view = LayoutInflater.from(parent.getContext()).inflate(ItemFavoriteViewHolder.LAYOUT_ID, parent, false);
        return new ItemFavoriteViewHolder(view, activity);
    }
}
