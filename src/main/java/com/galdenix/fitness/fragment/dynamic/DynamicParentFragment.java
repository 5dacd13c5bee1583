/*
 * Hosts the three top tabs of the dynamic section in a sliding tab strip linked to a view pager.
 * On first visibility it builds the pages in tab order: a DynamicHotAndCityChildFragment for 热门, a
 * FollowChildFragment for 关注 and another DynamicHotAndCityChildFragment for 同城. It hands them to a
 * CustomPagerAdapter on the child fragment manager. onTabSelect keeps the strip and pager in step.
 * The publish icon leads to the login or publish screen, depending on the stored user id.
 */
package com.galdenix.fitness.fragment.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.LoginActivity;
import com.galdenix.fitness.activity.publish.PublishActivity;
import com.galdenix.fitness.adpter.CustomPagerAdapter;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.entity.dynamic.DynamicCommentMoreBean;
import com.galdenix.fitness.imp.dynamic.IDynamicPresenter;
import com.galdenix.fitness.imp.dynamic.IDynamicView;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.galdenix.fitness.widget.CustomViewPager;

import java.util.ArrayList;

public class DynamicParentFragment extends BaseMVPFragment<IDynamicPresenter> implements IDynamicView,
        OnTabSelectListener {
    private static final String KEY = DynamicParentFragment.class.getCanonicalName();
    private SlidingTabLayout dynamic_top_common_Tab;
    private CustomViewPager dynamic_parent_vp;
    private CustomPagerAdapter mAdapter;
    private ImageView dynamic_publish_iv;

    private Intent intent;

    /**
     * Tab titles in page order. Each child fragment receives its own title, and the third one is
     * what makes that page send the city request.
     */
    private String[] mTitleParentTopTab = {"热门", "关注", "同城"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> fList = new ArrayList<>();

    public static DynamicParentFragment getInstance(String title) {
        DynamicParentFragment mDynamicParentFragment = new DynamicParentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        mDynamicParentFragment.setArguments(bundle);
        return mDynamicParentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.dynamic_parent_fragment;
    }

    @Override
    protected void initView(View view) {
        dynamic_top_common_Tab = view.findViewById(R.id.dynamic_top_common_Tab);
        dynamic_parent_vp = view.findViewById(R.id.dynamic_parent_vp);
        // The offscreen limit equals the title count, 3, so every page stays alive while tabs are
        // switched rather than being rebuilt.
        dynamic_parent_vp.setOffscreenPageLimit(mTitleParentTopTab.length);
        dynamic_publish_iv = view.findViewById(R.id.dynamic_publish_iv);
    }

    @Override
    protected void onFirstUserInVisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // This order must match mTitleParentTopTab, because the adapter and tab strip pair each
        // fragment with the title at the same index.
        fList.add(DynamicHotAndCityChildFragment.getInstance(mTitleParentTopTab[0]));
        fList.add(FollowChildFragment.getInstance(mTitleParentTopTab[1]));
        fList.add(DynamicHotAndCityChildFragment.getInstance(mTitleParentTopTab[2]));
        // The child fragment manager is used because the pages live inside this fragment.
        mAdapter = new CustomPagerAdapter(getChildFragmentManager(), fList, mTitleParentTopTab);
        dynamic_parent_vp.setAdapter(mAdapter);
        dynamic_top_common_Tab.setViewPager(dynamic_parent_vp);
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInVisible() {

    }


    @Override
    protected void initListener() {
        dynamic_top_common_Tab.setOnTabSelectListener(this);
        dynamic_publish_iv.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_publish_iv:
                Intent intent;
                // A stored userId of -1, which is also the default when nothing is stored, sends
                // the user to login. Any other id opens the publish screen with flag "dynamic".
                if ((int) SharedPreferencesHelp.get("userId", -1) == -1) {
                    intent = new Intent(getHoldingActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getHoldingActivity(), PublishActivity.class);
                    intent.putExtra("flag", "dynamic");
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTabSelect(int position) {
        // Moves both the strip and the pager, so a tab click switches the visible page.
        dynamic_top_common_Tab.setCurrentTab(position);
        dynamic_parent_vp.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void sendSuccessData(DynamicCommentMoreBean.MapBean commentMoreBean) {

    }
}
