/*
 * Shows one store's name and address and puts a marker at its coordinates. The store arrives as a
 * Serializable extra whose class depends on flag; createPresenter, run after initView has found
 * the views, unpacks either class into the same four strings and fills the screen.
 */
package com.galdenix.fitness.activity.store;

import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBasePresenter;
import com.galdenix.fitness.entity.store.CourseDetailBean;
import com.galdenix.fitness.entity.store.PersonalDetailBean;

/**
 * 门店位置: a store's name and address, and its place on the map. "flag" tells which detail
 * screen sent the store under "storeData": "course" (CourseDetailActivity) or "personal"
 * (PersonalDetailActivity).
 */
public class MapActivity extends BaseMVPActivity<IBasePresenter> {
    private TextView name;
    private TextView address;
    private MapView mapView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_map;
    }

    @Override
    protected void initView() {
        name = findViewById(R.id.name);
        address = findViewById(R.id.address);
        mapView = findViewById(R.id.map_view);
    }

    @Override
    protected void createPresenter() {
        // Both bean classes offer the same getters, so the two branches differ only in the cast.
        String storeName;
        String storeAddress;
        String longitude;
        String latitude;
        // Any flag other than "course", including a missing one, is read as the personal-detail
        // store class.
        if ("course".equals(getIntent().getStringExtra("flag"))) {
            CourseDetailBean.MapData.StoreData store =
                    (CourseDetailBean.MapData.StoreData) getIntent().getSerializableExtra("storeData");
            storeName = store.getStoreName();
            storeAddress = store.getAddress();
            longitude = store.getLongitude();
            latitude = store.getLatitude();
        } else {
            PersonalDetailBean.MapData.StoreData store =
                    (PersonalDetailBean.MapData.StoreData) getIntent().getSerializableExtra("storeData");
            storeName = store.getStoreName();
            storeAddress = store.getAddress();
            longitude = store.getLongitude();
            latitude = store.getLatitude();
        }
        name.setText(storeName);
        address.setText(storeAddress);
        // Coordinates arrive as strings and are parsed to double; LatLng takes latitude first, so
        // "31.2" and "121.5" as latitude and longitude give LatLng(31.2, 121.5), and the marker is
        // labelled with the store name.
        mapView.showMarker(new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude)), storeName);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View v) {

    }
}
