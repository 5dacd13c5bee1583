/*
 * Lists one category's courses for one date, five per page, loading more pages as the user reaches
 * the end of the list. Tapping a child view of a row opens a course detail screen. getInstance
 * stores the date and the category id, and onFirstUserVisible registers the load-more listener and
 * asks for the first page. requestData and its callback share pageNum: the request post-increments
 * it, the success path reads pageNum-1 to choose between replacing and appending rows, and the
 * error path gives the page back. Comparing the adapter's row count with the server's total
 * decides whether loading goes on.
 */
package com.galdenix.fitness.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.course.CourseDetailClassActivity;
import com.galdenix.fitness.adpter.course.CourseFragmentRecyclerAdapter2;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.entity.TrialClassBean;
import com.galdenix.fitness.entity.course.CourseFragmentBean;
import com.galdenix.fitness.imp.course.child_fragment.ICourseChildFragmentPresenter;
import com.galdenix.fitness.imp.course.child_fragment.ICourseChildFragmentView;
import com.galdenix.fitness.presenter.course.child_fragment.CourseChildFragmentIMP;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;
import com.galdenix.fitness.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class CourseChildFragment2 extends BaseMVPFragment<ICourseChildFragmentPresenter> implements ICourseChildFragmentView, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Bundle key for the date string; the category id is stored separately under "categoryId".
     */
    private static final String KEY = CourseChildFragment2.class.getSimpleName();

    private Intent intent;

    /**
     * Both values are sent unchanged with every page request, so a fragment needs both to load
     * anything.
     */
    public static CourseChildFragment2 getInstance(String title, String categoryId) {

        CourseChildFragment2 mFragment = new CourseChildFragment2();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        bundle.putSerializable("categoryId", categoryId);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.course_child_fragment;
    }
    private RecyclerView home_course_child_fragment_rv_list;
    private List<CourseFragmentBean> mList=new ArrayList<>();
    private CourseFragmentRecyclerAdapter2 mAdapter;
    private CourseChildFragmentIMP fragmentIMP;


    @Override
    protected void initView(View view) {

        TextView text = view.findViewById(R.id.text);
        text.setText("体验课（全部门店）");
         home_course_child_fragment_rv_list = view.findViewById(R.id.home_course_child_fragment_rv_list);
        home_course_child_fragment_rv_list.setLayoutManager(new CustomLinearLayoutManager(getHoldingActivity().getApplicationContext()));
        home_course_child_fragment_rv_list.addItemDecoration(new RecyclerViewDivider(getHoldingActivity().getApplicationContext(), LinearLayoutManager.VERTICAL,20, getResources().getColor(R.color.line_color_gray_dark)));
        mAdapter = new CourseFragmentRecyclerAdapter2(R.layout.course_fragment_list_item, getHoldingActivity());
        home_course_child_fragment_rv_list.setAdapter(mAdapter);
        // Any child-view click opens the detail screen with that row's id as the "id" extra.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getHoldingActivity(), CourseDetailClassActivity.class);
                intent.putExtra("id",mAdapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onFirstUserInVisible() {
    }
    /**
     * Next page to request, starting at 1; with pageSize 5, page 3 covers rows 11 to 15.
     */
    private int pageNum=1;
    private int pageSize=5;
    @Override
    protected void onFirstUserVisible() {

        // The listener is set just before the first request, so load-more triggers only call
        // requestData once the fragment has first been shown.
        mAdapter.setOnLoadMoreListener(this);
        requestData();
    }

    // pageNum is advanced per request, so pageNum-1 is the page that was just loaded
    private void requestData() {
        // A page that fails is given back (pageNum--) so the next load asks for it again; a page
        // with no rows ends loading.
        OkGo.<String>post("http://www.fitness-api.example/appCurriculum/findByCategoryId")
                .tag(this)
                .params("categoryId",getArguments().get("categoryId").toString())
                .params("date",getArguments().get(KEY).toString())
                .params("pageNum",pageNum++)
                .params("pageSize",pageSize)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        TrialClassBean trialClassBean = GsonUtil.jsonStringToClassWithGson(response.body(), TrialClassBean.class);
                        // A non-success result or a null or empty list changes no rows.
                        if (trialClassBean.getResult().equals("success") && trialClassBean.getMap().getPageInfo().getList() != null && trialClassBean.getMap().getPageInfo().getList().size() != 0) {
                            // For example, the first call sends pageNum 1 and leaves it at 2, so
                            // pageNum-1==1 replaces the rows. The next call sends 2, leaves
                            // pageNum at 3, and appends.
                            if (pageNum-1==1) {
                                mAdapter.setNewData(trialClassBean.getMap().getPageInfo().getList());
                            } else {
                                mAdapter.addData(trialClassBean.getMap().getPageInfo().getList());
                            }
                            mAdapter.notifyDataSetChanged();
                            // For example, with a total of 12 and pageSize 5, pages 1 and 2 give
                            // 10 rows and loading continues; page 3 brings the count to 12 and
                            // ends loading.
                            if (mAdapter.getData().size() >= trialClassBean.getMap().getPageInfo().getTotal()) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mAdapter.loadMoreComplete();
                                // Keeps load-more active so reaching the end again requests the
                                // following page.
                                mAdapter.setEnableLoadMore(true);
                            }

                        } else if (trialClassBean.getResult().equals("success")) {
                            mAdapter.loadMoreEnd();
                        } else {
                            // A non-success result takes the same path as a network failure.
                            onError(response);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Undoes the post-increment made by the request; for example, a failed
                        // page 3 leaves pageNum at 3 instead of 4.
                        pageNum--;
                        // loadMoreComplete rather than loadMoreEnd, so the list still offers
                        // another load attempt after a failure.
                        mAdapter.loadMoreComplete();
                    }
                });
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInVisible() {

    }

    @Override
    protected void initListener() {



    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void sendDataToFragment(String pDataSend) {

    }

    /**
     * Requests whatever page pageNum holds now, which is one past the last page loaded.
     */
    @Override
    public void onLoadMoreRequested() {
        requestData();
    }
}
