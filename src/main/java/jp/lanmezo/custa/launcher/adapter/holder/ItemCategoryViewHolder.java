/*
 * Displays one wallpaper category with its name and a cropped image, and reports taps to the
 * OnFragmentClickListener it was given. The click puts the category id into a Bundle under
 * "CategoryID", which WallpaperPagerAdapter reads to open that category's keyword page.
 */
package jp.lanmezo.custa.launcher.adapter.holder;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import jp.lanmezo.custa.launcher.LauncherApplication;
import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.listener.OnFragmentClickListener;
import jp.lanmezo.custa.launcher.response.model.CategoryWall;

public class ItemCategoryViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.item_wallpaper_category;
    @Bind(R.id.imgCategory)
    ImageView imgCategory;
    @Bind(R.id.tvName)
    TextView tvName;

    private FragmentActivity activity;
    private OnFragmentClickListener fragmentClickListener;
    private CategoryWall categoryWall;

    public ItemCategoryViewHolder(final View itemView, FragmentActivity activity, OnFragmentClickListener fragmentClickListener) {
        super(itemView);
        this.activity = activity;
        this.fragmentClickListener = fragmentClickListener;
        // Must run before setUpWith, which writes to the bound tvName and imgCategory.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick();
            }
        });
    }

    public void setUpWith(CategoryWall categoryWall) {
        this.categoryWall = categoryWall;
        // A null category is still stored, so a later click on this row is ignored, but the views
        // are left unchanged.
        if (categoryWall != null) {
            tvName.setText(categoryWall.name);

            // The application context is used, so the load is not tied to the activity's
            // lifecycle; centerCrop fills the image view and may cut off edges.
            Glide.with(LauncherApplication.getInstance())
                    .load(categoryWall.imagePath)
                    .centerCrop()
                    .crossFade()
                    .into(imgCategory);

        }
    }

    private void onItemClick() {
        if (categoryWall != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("CategoryID", categoryWall.id);
            // Fragment id 0 is passed; the listener in WallpaperPagerAdapter ignores the id and
            // reads only the bundle.
            fragmentClickListener.onSwitchFragment(0, bundle);
        }
    }
}
