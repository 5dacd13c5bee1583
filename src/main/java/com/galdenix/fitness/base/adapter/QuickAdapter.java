package com.galdenix.fitness.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter over a list of items, one layout per row; subclasses fill a row in
 * convert through a BaseAdapterHelper.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final int layoutResId;
    private final List<T> data;

    public QuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    /** Starts with a copy of the given items. */
    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    /** Fills the row held by helper with item. */
    protected abstract void convert(BaseAdapterHelper helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId, position);
        convert(helper, getItem(position));
        return helper.getConvertView();
    }

    /** Appends the item and refreshes the list. */
    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public boolean contains(Object item) {
        return data.contains(item);
    }

    /** Appends the items and refreshes the list. */
    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    /** Removes the item at index and refreshes the list. */
    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    /** Removes all items and refreshes the list. */
    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
