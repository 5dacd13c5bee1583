package com.galdenix.fitness.adpter.course;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galdenix.fitness.entity.course.CourseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of course categories on the course hub. Each cell is a view built in code; a tap on a cell
 * is handled by the grid's item listener with the category at the same position.
 */
public class CourseGridBaseAdapter extends BaseAdapter {

    private final Context context;
    private final List<CourseBean.MapBean.CategoryListBean> list = new ArrayList<>();

    public CourseGridBaseAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given categories instead of the current ones. */
    public void setData(List<CourseBean.MapBean.CategoryListBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CourseBean.MapBean.CategoryListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
            cell.setPadding(padding, padding, padding, padding);
        }
        cell.setText(getItem(position).getName());
        return cell;
    }
}
