package com.galdenix.fitness.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galdenix.fitness.widget.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView/GridView adapter whose items are replaced as a whole with setNewList; subclasses fill
 * a row in convert through a ViewHolder.
 */
public abstract class CustomAbstractBaseAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final int layoutId;
    private final List<T> list = new ArrayList<>();

    public CustomAbstractBaseAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** Fills the row held by viewHolder with item. */
    public abstract void convert(ViewHolder viewHolder, T item);

    /** Shows the given items instead of the current ones. */
    public void setNewList(List<T> newList) {
        list.clear();
        list.addAll(newList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = ViewHolder.get(context, convertView, parent, layoutId);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }
}
