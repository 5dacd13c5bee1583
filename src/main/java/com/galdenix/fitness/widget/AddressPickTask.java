/*
 * Setters configure the task before execute is called with up to three names. doInBackground
 * copies those names into selectedNames and turns the three JSON string resources into arrays of
 * names. onPostExecute runs back on the UI thread, builds one NumberPicker per array and shows the
 * dialog. All three wheels are created even when one is hidden, so the positive button reads three
 * wheel positions. The callback is used on both the failure path and the success path, so
 * setCallback has to be called before execute.
 */
package com.galdenix.fitness.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.galdenix.fitness.R;

import java.util.ArrayList;
import java.util.List;

import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

/**
 * Picks a province, city and county in a dialog of three wheels. The names come from the app's
 * area lists R.string.cities1 (provinces), cities2 (cities) and cities3 (counties), read in the
 * background into entity.City as the address screen reads them. Each wheel starts on the first
 * name that begins with the name given to execute ("山西" finds "山西省"), or on its first entry.
 * "确定" reports the chosen areas (the county is null when hidden); lists that cannot be read or
 * are empty report onAddressInitFailed.
 */
public class AddressPickTask extends AsyncTask<String, Void, List<String[]>> {

    private final Activity activity;
    /**
     * Hiding only leaves the wheel out of the row. A hidden province wheel still reports its
     * starting entry as the picked province.
     */
    private boolean hideProvince;
    private boolean hideCounty;
    private Callback callback;
    /**
     * The names to preselect, one per level. An empty entry matches nothing, so that wheel starts
     * at index 0.
     */
    private final String[] selectedNames = {"", "", ""};

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected List<String[]> doInBackground(String... names) {
        // Names beyond the third are ignored, and missing ones keep the empty default. For
        // example, execute("广东", "深圳") leaves the county name empty.
        for (int i = 0; i < names.length && i < selectedNames.length; i++) {
            selectedNames[i] = names[i];
        }
        List<String[]> levels = new ArrayList<>();
        Gson gson = new Gson();
        try {
            for (int res : new int[]{R.string.cities1, R.string.cities2, R.string.cities3}) {
                // Parsed with the app's entity City, not the picker library's City used in the
                // callback. Only getCityName of each entry is kept.
                com.galdenix.fitness.entity.City[] areas = gson.fromJson(activity.getString(res), com.galdenix.fitness.entity.City[].class);
                // A null result or an empty array for any one level aborts the whole task, so the
                // dialog never shows a wheel with no entries.
                if (areas == null || areas.length == 0) {
                    return null;
                }
                String[] areaNames = new String[areas.length];
                for (int i = 0; i < areas.length; i++) {
                    areaNames[i] = areas[i].getCityName();
                }
                levels.add(areaNames);
            }
        } catch (JsonParseException e) {
            // Gson reports malformed JSON as JsonParseException or a subclass of it, so a broken
            // resource ends here and is reported through onAddressInitFailed.
            return null;
        }
        return levels;
    }

    @Override
    protected void onPostExecute(final List<String[]> levels) {
        // levels is null only when doInBackground gave up. Otherwise it holds exactly three
        // non-empty arrays.
        if (levels == null) {
            callback.onAddressInitFailed();
            return;
        }
        LinearLayout wheelRow = new LinearLayout(activity);
        final NumberPicker[] wheels = new NumberPicker[levels.size()];
        for (int level = 0; level < wheels.length; level++) {
            String[] names = levels.get(level);
            wheels[level] = new NumberPicker(activity);
            wheels[level].setMinValue(0);
            // The range is 0..length-1, so a wheel's value is an index into names. The range is
            // set before setDisplayedValues, which needs an array at least as long as the range.
            wheels[level].setMaxValue(names.length - 1);
            wheels[level].setDisplayedValues(names);
            wheels[level].setWrapSelectorWheel(false);
            // For example, selectedNames[0] "山西" against ["北京市", "山西省"] gives 1.
            wheels[level].setValue(indexOf(names, selectedNames[level]));
            boolean hidden = (level == 0 && hideProvince) || (level == 2 && hideCounty);
            if (!hidden) {
                wheelRow.addView(wheels[level], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        new AlertDialog.Builder(activity)
                .setView(wheelRow)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Province province = new Province(levels.get(0)[wheels[0].getValue()]);
                        City city = new City(levels.get(1)[wheels[1].getValue()]);
                        // Province and city are always built from their wheels. The county is left
                        // null only when hideCounty is set.
                        County county = hideCounty ? null : new County(levels.get(2)[wheels[2].getValue()]);
                        callback.onAddressPicked(province, city, county);
                    }
                })
                .show();
    }

    /**
     * Returns the first index whose entry starts with name, or 0 when name is empty or nothing
     * matches. The name must be non-null, because isEmpty is called on it.
     */
    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (!name.isEmpty() && names[i].startsWith(name)) {
                return i;
            }
        }
        return 0;
    }

    public interface Callback {

        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
