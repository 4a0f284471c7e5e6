/*
 * Shows one category keyword as text and turns a tap into a search request. setUpWith stores the
 * keyword and fills the text view that ButterKnife bound in the constructor. A click posts a
 * NeedSearchByKeyword event with the keyword's name through EventBusHelper, so whichever component
 * subscribes to that event runs the search.
 */
package jp.lanmezo.custa.launcher.adapter.holder;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import jp.lanmezo.custa.launcher.R;
import jp.lanmezo.custa.launcher.response.model.KeywordCategory;
import jp.lanmezo.custa.launcher.response.model.NeedSearchByKeyword;
import jp.lanmezo.custa.launcher.util.EventBusHelper;

public class ItemCategoryKeywordViewHolder extends RecyclerView.ViewHolder {
    public static final int LAYOUT_ID = R.layout.item_keyword;
    @Bind(R.id.tv_keyword)
    TextView tvKeyword;

    private FragmentActivity activity;
    private KeywordCategory keywordCategory;

    public ItemCategoryKeywordViewHolder(final View itemView, FragmentActivity activity) {
        super(itemView);
        this.activity = activity;
        // Binding must happen before setUpWith runs, because tvKeyword is null until then.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick();
            }
        });
    }

    /**
     * Expects a non-null keyword, because its name is read at once.
     */
    public void setUpWith(KeywordCategory keywordCategory) {
        this.keywordCategory = keywordCategory;
        tvKeyword.setText(keywordCategory.name);
    }

    private void onItemClick() {
        // A tap that comes before the first bind is ignored.
        if (keywordCategory != null) {
            EventBusHelper.post(new NeedSearchByKeyword(keywordCategory.name));
        }
    }

}
