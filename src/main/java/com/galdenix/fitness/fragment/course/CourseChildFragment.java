/*
 * Shows one date's courses in a vertical list and opens a course detail screen when a child view
 * of a row is tapped. getInstance stores the date string in the arguments, initView builds the
 * list and its adapter, and onFirstUserVisible posts that date to the course-by-date endpoint. On
 * a success result the callback replaces the adapter's rows with the returned curriculum list. The
 * callback writes to mAdapter, so initView must already have created it.
 */
package com.galdenix.fitness.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.activity.course.CourseDetailClassActivity;
import com.galdenix.fitness.adpter.course.CourseFragmentRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPFragment;
import com.galdenix.fitness.entity.course.CourseByDate;
import com.galdenix.fitness.entity.course.CourseFragmentBean;
import com.galdenix.fitness.imp.course.child_fragment.ICourseChildFragmentPresenter;
import com.galdenix.fitness.imp.course.child_fragment.ICourseChildFragmentView;
import com.galdenix.fitness.presenter.course.child_fragment.CourseChildFragmentIMP;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;
import com.galdenix.fitness.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class CourseChildFragment extends BaseMVPFragment<ICourseChildFragmentPresenter> implements ICourseChildFragmentView, BaseQuickAdapter.OnItemClickListener,BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Bundle key for the date string; its value is "CourseChildFragment", which keeps it apart
     * from the key used by CourseChildFragment2.
     */
    private static final String KEY = CourseChildFragment.class.getSimpleName();

    private Intent intent;

    /**
     * title is stored as the date that onFirstUserVisible later sends; putSerializable accepts it
     * because String is Serializable.
     */
    public static CourseChildFragment getInstance(String title) {

        CourseChildFragment mFragment = new CourseChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY, title);
        mFragment.setArguments(bundle);
        return mFragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.course_child_fragment;
    }
    private RecyclerView home_course_child_fragment_rv_list;
    private List<CourseFragmentBean> mList=new ArrayList<>();
    private CourseFragmentRecyclerAdapter mAdapter;
    private CourseChildFragmentIMP fragmentIMP;


    @Override
    protected void initView(View view) {

        TextView text = view.findViewById(R.id.text);
        text.setText("今日课程（全部门店）");
         home_course_child_fragment_rv_list = view.findViewById(R.id.home_course_child_fragment_rv_list);
        home_course_child_fragment_rv_list.setLayoutManager(new CustomLinearLayoutManager(getHoldingActivity().getApplicationContext()));
        home_course_child_fragment_rv_list.addItemDecoration(new RecyclerViewDivider(getHoldingActivity().getApplicationContext(), LinearLayoutManager.VERTICAL,20, getResources().getColor(R.color.line_color_gray_dark)));
        mAdapter = new CourseFragmentRecyclerAdapter(R.layout.course_fragment_list_item, getHoldingActivity());
        home_course_child_fragment_rv_list.setAdapter(mAdapter);
        // Any child-view click on a row opens the detail screen with that row's id as the "id"
        // extra, whichever child view was tapped.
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

    @Override
    protected void onFirstUserVisible() {
        // Needs the arguments set by getInstance; without them get(KEY) returns nothing to convert
        // to a string.
        Log.e("oooooo",getArguments().get(KEY).toString());
        // tag(this) groups the request under this fragment so OkGo can cancel it by that tag.
        OkGo.<String>post("http://www.fitness-api.example/appCurriculum/findByDate")
                .tag(this)
                .params("date",getArguments().get(KEY).toString())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        CourseByDate courseByDate = GsonUtil.jsonStringToClassWithGson(response.body(), CourseByDate.class);
                        // Any result other than "success" leaves the rows already shown unchanged.
                        if (courseByDate.getResult().equals("success")){
                            // setNewData replaces all rows instead of appending, so a repeated
                            // load shows only the latest list.
                            mAdapter.setNewData(courseByDate.getMap().getCurriculumList());
                        }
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

    /**
     * A click on a whole row shows only a short fixed toast and opens nothing.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Toast.makeText(mActivity, "整体视图", Toast.LENGTH_SHORT).show();

    }

    /**
     * Only a click on the store icon view starts the detail screen, and it passes no course id
     * extra. The intent is also kept in the intent field.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.home_course_fragment_store_iv:
                intent = new Intent(getHoldingActivity(),CourseDetailClassActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void sendDataToFragment(String pDataSend) {

    }
}
