/*
 * Holds a list of items for a RecyclerView and answers count, lookup and append requests from it,
 * while subclasses supply view creation and binding through two abstract hooks. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, and these forward to the hooks. The bind hook receives
 * the item at that position rather than the index.
 */
package jp.lanmezo.custa.launcher.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    /**
     * Public and kept by reference, so a list edited from outside the adapter needs a notify call
     * afterwards.
     */
    public List<T> dataSet;

    public BaseAdapter(List<T> dataSet) {
        this.dataSet = dataSet;
    }

    public BaseAdapter() {
        this.dataSet = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return dataSet != null ? dataSet.size() : 0;
    }

    public void addMoreData(List<T> moreItems) {
        // The start is read before adding. With 10 items and 5 new ones, rows 10 to 14 are
        // reported as inserted.
        int startPosition = getItemCount();
        dataSet.addAll(moreItems);
        notifyItemRangeInserted(startPosition, moreItems.size());
    }

    public void refreshData() {
        dataSet.clear();
        notifyDataSetChanged();
    }

    public List<T> getDataSet() {
        // On null this returns a new empty list, and additions to that list never reach the
        // adapter.
        return dataSet != null ? dataSet : new ArrayList<T>();
    }

    public T getItem(int position) {
        // Positions at or past the end give null.
        if (position < dataSet.size()) {
            return dataSet.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        onActualBindViewHolder(holder, dataSet.get(position));
    }

    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        return onActualCreateViewHolder(parent, viewType);
    }

    protected abstract void onActualBindViewHolder(V holder, T object);

    protected abstract V onActualCreateViewHolder(ViewGroup parent, int viewType);

}
