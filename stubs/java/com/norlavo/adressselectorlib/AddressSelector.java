package com.norlavo.adressselectorlib;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Stand-in for the address selector library's AddressSelector (not served by any registry
 * here): a row of tabs over a list, for picking an address level by level. Tapping an entry
 * writes its name on the current tab, moves on to the next tab (showing "请选择") and tells the
 * item listener, which then gives the next list with setCities. Tapping an earlier tab goes back
 * to it, dropping the tabs after it, and tells the tab listener. The views are made in code.
 */
public class AddressSelector extends LinearLayout {

    private static final int COLOR_SELECTED = Color.parseColor("#11B57C");
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final String HINT = "请选择";

    private final LinearLayout tabLayout;
    private final CityAdapter adapter = new CityAdapter();
    private Tab[] tabs = new Tab[0];
    private int currentTab;
    private ArrayList<? extends CityInterface> cities = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        tabLayout = new LinearLayout(context);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#DDDDDD"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Sets how many levels (tabs) there are, and starts again on the first. */
    public void setTabAmount(int tabAmount) {
        tabLayout.removeAllViews();
        tabs = new Tab[tabAmount];
        for (int i = 0; i < tabAmount; i++) {
            final Tab tab = new Tab(getContext(), i);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(tab);
                }
            });
            tabLayout.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tabs[i] = tab;
        }
        selectTab(0);
    }

    /** Shows the given entries in the list. */
    public void setCities(ArrayList<? extends CityInterface> cities) {
        this.cities = cities;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.onTabSelectedListener = listener;
    }

    /** Makes the given tab the current one: it shows the hint, the tabs after it are hidden. */
    private void selectTab(int index) {
        currentTab = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setVisibility(i <= index ? VISIBLE : GONE);
            tabs[i].setTextColor(i == index ? COLOR_SELECTED : COLOR_NORMAL);
        }
        tabs[index].setText(HINT);
    }

    private void onTabClick(Tab tab) {
        if (tab.getIndex() == currentTab) {
            if (onTabSelectedListener != null) {
                onTabSelectedListener.onTabReselected(this, tab);
            }
            return;
        }
        selectTab(tab.getIndex());
        if (onTabSelectedListener != null) {
            onTabSelectedListener.onTabSelected(this, tab);
        }
    }

    private void onCityClick(CityInterface city) {
        int tabPosition = currentTab;
        tabs[tabPosition].setText(city.getCityName());
        if (tabPosition + 1 < tabs.length) {
            selectTab(tabPosition + 1);
        }
        if (onItemClickListener != null) {
            onItemClickListener.itemClick(this, city, tabPosition);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /** One tab of the row; its index is its level, 0 for the first. */
    public static class Tab extends TextView {

        private final int index;

        public Tab(Context context, int index) {
            super(context);
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public interface OnTabSelectedListener {

        void onTabSelected(AddressSelector addressSelector, Tab tab);

        void onTabReselected(AddressSelector addressSelector, Tab tab);
    }

    private class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setTextColor(COLOR_NORMAL);
            row.setPadding(dp(16), dp(12), dp(16), dp(12));
            row.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CityInterface city = cities.get(position);
            ((TextView) holder.itemView).setText(city.getCityName());
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCityClick(city);
                }
            });
        }

        @Override
        public int getItemCount() {
            return cities.size();
        }
    }
}
