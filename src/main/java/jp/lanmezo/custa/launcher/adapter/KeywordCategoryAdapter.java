/*
 * An adapter for keyword rows. It creates holders from ItemCategoryKeywordViewHolder's layout and
 * binds each KeywordCategory through the holder's setUpWith. The activity given at construction
 * goes to every holder.
 */
package jp.lanmezo.custa.launcher.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.lanmezo.custa.launcher.adapter.holder.ItemCategoryKeywordViewHolder;
import jp.lanmezo.custa.launcher.response.model.KeywordCategory;

/**
 * Keyword list of one category; a tap on a row searches its keyword.
 */
public class KeywordCategoryAdapter extends BaseAdapter<KeywordCategory, ItemCategoryKeywordViewHolder> {
    /**
     * Passed to each holder for the search its row starts.
     */
    private final FragmentActivity activity;

    public KeywordCategoryAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onActualBindViewHolder(ItemCategoryKeywordViewHolder holder, KeywordCategory object) {
        holder.setUpWith(object);
    }

    @Override
    protected ItemCategoryKeywordViewHolder onActualCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, parent supplies only layout params; the caller attaches the
        // view.
        View view = LayoutInflater.from(parent.getContext()).inflate(ItemCategoryKeywordViewHolder.LAYOUT_ID, parent, false);
        return new ItemCategoryKeywordViewHolder(view, activity);
    }
}
