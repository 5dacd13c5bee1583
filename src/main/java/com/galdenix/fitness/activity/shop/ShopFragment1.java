/*
 * A fragment whose view is a single black text line centered in its space, built in code without a
 * layout file. getInstance saves the given title in the fragment's arguments under a key made from
 * the class's canonical name.
 */
package com.galdenix.fitness.activity.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdenix.fitness.R;

public class ShopFragment1 extends Fragment {

    private static final String KEY = ShopFragment1.class.getCanonicalName();

    public static ShopFragment1 getInstance(String title) {
        ShopFragment1 mShopFragment = new ShopFragment1();
        Bundle bundle = new Bundle();
        // The title is stored under KEY, so anything reading it back must use that same key.
        bundle.putSerializable(KEY, title);
        mShopFragment.setArguments(bundle);
        return mShopFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        TextView textView1=new TextView(getActivity());

        textView1.setGravity(Gravity.CENTER);
        textView1.setText("敬请期待");
        textView1.setTextColor(getResources().getColor(R.color.color_black));
        return textView1;
    }
}
