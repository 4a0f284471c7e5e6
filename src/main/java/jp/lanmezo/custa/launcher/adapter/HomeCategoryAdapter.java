/*
 * Shows wallpaper categories as rows, and each row passes its clicks to the
 * OnFragmentClickListener given here. It starts with an empty list from the no-argument base
 * constructor and is filled through addMoreData. Each row is inflated from the holder's own
 * layout, and the activity and listener are handed to every holder.
 */
package jp.lanmezo.custa.launcher.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.lanmezo.custa.launcher.adapter.holder.ItemCategoryViewHolder;
import jp.lanmezo.custa.launcher.listener.OnFragmentClickListener;
import jp.lanmezo.custa.launcher.response.model.CategoryWall;

public class HomeCategoryAdapter extends BaseAdapter<CategoryWall, ItemCategoryViewHolder> {
    private FragmentActivity activity;
    private OnFragmentClickListener fragmentClickListener;

    public HomeCategoryAdapter(FragmentActivity activity, OnFragmentClickListener fragmentClickListener) {
        this.activity = activity;
        this.fragmentClickListener = fragmentClickListener;
    }

    @Override
    protected void onActualBindViewHolder(ItemCategoryViewHolder holder, CategoryWall object) {
        // Only stores and displays the item; click handling lives in the holder.
        holder.setUpWith(object);
    }

    @Override
    protected ItemCategoryViewHolder onActualCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView can add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(ItemCategoryViewHolder.LAYOUT_ID, parent, false);
        return new ItemCategoryViewHolder(view, activity, fragmentClickListener);
    }

}
