/*
 * Lists the questions and answers of one catalog. initView reads the catalog id from the intent's
 * "id" extra and binds each QuestionDetailBean to a row showing its question and answer.
 * createPresenter posts that id as "catalog". On success it parses the body as a JSON list and
 * replaces the whole adapter contents with it.
 */
package com.galdenix.fitness.activity;

import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.galdenix.fitness.R;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.QuestionDetailBean;
import com.galdenix.fitness.util.GsonUtil;

import java.util.List;

public class QuestionDetailActivity extends BaseMVPActivity {

    private TextView title;
    private TextView content;
    private ListView listView;
    private QuickAdapter<QuestionDetailBean> quickAdapter;
    /**
     * Null when the starting intent carries no "id" extra. The value is sent unchanged as the
     * catalog parameter.
     */
    private String id;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void initView() {
        id=getIntent().getStringExtra("id");
        title= findViewById(R.id.title);
        content= findViewById(R.id.content);
        listView= findViewById(R.id.listview);
        quickAdapter=new QuickAdapter<QuestionDetailBean>(this,R.layout.item_question_detail) {
            @Override
            protected void convert(BaseAdapterHelper helper, QuestionDetailBean item) {
                helper.setText(R.id.title,item.getQuestion());
                helper.setText(R.id.content,item.getAnswer());
            }
        };
        listView.setAdapter(quickAdapter);
    }

    @Override
    protected void createPresenter() {
        // Only onSuccess is overridden here, so a failed request leaves the list as it was.
        OkGo.<String>post("http://www.fitness-app.example/qa/list")
                .tag(this)
                .params("catalog",id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("question",response.body());
                        List<QuestionDetailBean> list=GsonUtil.jsonToList(response.body(),QuestionDetailBean.class);
                        // Clearing before addAll makes each response replace the list rather than
                        // append to it.
                        quickAdapter.clear();
                        quickAdapter.addAll(list);
                        quickAdapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    protected void initListener() {
        // The back button closes the screen.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void widgetClick(View view) {

    }
}
