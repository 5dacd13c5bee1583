/*
 * Shows one diet recipe chosen by the integer "id" intent extra (0 if absent): initView binds the
 * views and sets up two lists, createPresenter builds a HomeFoodIMP and asks it for that id's
 * detail, and the answer comes back through sendSuccessData(MaterialBean.MapData), which fills
 * everything at once. The request reads the id field, so it depends on initView having stored it
 * before createPresenter runs. The other view callbacks are empty here, so no failure is shown to
 * the user.
 */
package com.galdenix.fitness.activity.food;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdenix.fitness.R;
import com.galdenix.fitness.adpter.food.DieCollocationDetailMaterialRecyclerAdapter;
import com.galdenix.fitness.base.BaseMVPActivity;
import com.galdenix.fitness.base.IBaseView;
import com.galdenix.fitness.base.adapter.BaseAdapterHelper;
import com.galdenix.fitness.base.adapter.QuickAdapter;
import com.galdenix.fitness.entity.food.DieCollocationBean;
import com.galdenix.fitness.entity.food.HomeFoodFragmentDataBean;
import com.galdenix.fitness.entity.food.HomeFoodMoreBean;
import com.galdenix.fitness.entity.food.MaterialBean;
import com.galdenix.fitness.imp.home_child.IHomeFoodPresenter;
import com.galdenix.fitness.imp.home_child.IHomeFoodView;
import com.galdenix.fitness.presenter.home.HomeFoodIMP;
import com.galdenix.fitness.widget.CustomLinearLayoutManager;
import com.galdenix.fitness.widget.XGridView;
import com.zzhoujay.richtext.RichText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//饮食调理详情
public class DieCollocationDetailActivity extends BaseMVPActivity<IHomeFoodPresenter> implements IBaseView, IHomeFoodView {
    /**
     * Presenter created in createPresenter; the only source of the data that reaches
     * sendSuccessData.
     */
    private HomeFoodIMP homeFoodIMP;
    private ImageView die_collocation_food_detail_banner;
    private TextView fooddetailNameTv, fooddetailPriceTv, fooddetailVipPriceTv, diet_collocation_food_step_rich_tv;
    private RecyclerView die_collocation_detail_material_food_brief_rv_list;
    private DieCollocationDetailMaterialRecyclerAdapter materialRecyclerAdapter;
    /**
     * Recipe id taken from the launching intent and passed unchanged to the detail request.
     */
    private int id;
    private TextView textnum1, textnum2, textnum3, textnum4;
    private TextView text1, text2, text3, text4;


    //定义成员标签
    private XGridView die_collocation_detail_food_rv_list;
    private QuickAdapter<String> quickAdapter;
    private List<String> mList = new ArrayList<>();
    private List<MaterialBean> materialList = new ArrayList<>();
    /**
     * Components whose category is not 1, rebuilt on each result and used only to fill the second
     * to fourth nutrient slots.
     */
    private List<MaterialBean.MapData.ComponentListData> componentListData;

    @Override
    protected int getLayoutView() {
        return R.layout.die_collocation_detail_activity;
    }

    @Override
    protected void initView() {
        id = getIntent().getIntExtra("id", 0);
        die_collocation_food_detail_banner = findViewById(R.id.die_collocation_food_detail_banner);
        fooddetailNameTv = findViewById(R.id.fooddetailNameTv);
        textnum1 = findViewById(R.id.text_num1);
        textnum2 = findViewById(R.id.text_num2);
        textnum3 = findViewById(R.id.text_num3);
        textnum4 = findViewById(R.id.text_num4);

        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        text4 = findViewById(R.id.text4);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        die_collocation_detail_food_rv_list = findViewById(R.id.die_collocation_detail_food_rv_list);
        // Grid adapter where each cell shows one comma-separated property of the recipe; null or
        // empty entries are shown as blank text.
        quickAdapter = new QuickAdapter<String>(this,R.layout.die_collocation_child_list_item) {
            @Override
           protected void convert(BaseAdapterHelper helper, String item) {
                TextView die_collocation_child_tv=helper.getView(R.id.die_collocation_child_tv);
                die_collocation_child_tv.setText(TextUtils.isEmpty(item)?"":item);
            }
        };
        die_collocation_detail_food_rv_list.setAdapter(quickAdapter);

        die_collocation_detail_material_food_brief_rv_list = (RecyclerView)
                findViewById(R.id.die_collocation_detail_material_food_brief_rv_list);
        // Material list filled by sendSuccessData with the components whose property category is
        // 1.
        die_collocation_detail_material_food_brief_rv_list.setLayoutManager(new CustomLinearLayoutManager(getApplicationContext()));
        materialRecyclerAdapter = new DieCollocationDetailMaterialRecyclerAdapter(R.layout.die_detail_material_list_item);
        die_collocation_detail_material_food_brief_rv_list.setAdapter(materialRecyclerAdapter);
        diet_collocation_food_step_rich_tv = findViewById(R.id.diet_collocation_food_step_rich_tv);
    }

    @Override
    protected void createPresenter() {
        homeFoodIMP = new HomeFoodIMP(this);
        // The request goes out as soon as the presenter exists, and the views it fills were
        // already bound in initView.
        initData();
    }

    private void initData() {
        homeFoodIMP.getDietCollocationDetailDataById(id);
        //数据加载
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }


    @Override
    public void sendSuccessData(HomeFoodFragmentDataBean.MapBean map) {

    }

    @Override
    public void sendSuccessMoreData(HomeFoodMoreBean.MapBean map) {

    }

    @Override
    public void sendFailedMoreData() {

    }

    @Override
    public void sendSuccessData(DieCollocationBean.MapData map) {

    }

    /**
     * Splits the result three ways: properties text into grid cells, category-1 components into
     * the material list, and all other components into the nutrient slots.
     */
    @Override
    public void sendSuccessData(MaterialBean.MapData map) {
        componentListData = new ArrayList<>();

        Glide.with(this).load(map.getDietDetail().getPhotoUrl()).centerCrop().into(die_collocation_food_detail_banner);
        fooddetailNameTv.setText(map.getDietDetail().getDietDetailName());
        // A properties string such as "a,b,c" becomes three grid cells; addAll appends, so the
        // earlier cells are not cleared.
        quickAdapter.addAll(Arrays.asList(map.getDietDetail().getProperties().split(",")));
        if (map.getComponentList() != null) {
            for (int i = 0; i < map.getComponentList().size(); i++) {
                // Category 1 marks a material row; every other category is kept as a nutrient
                // candidate, in its original order.
                if (map.getComponentList().get(i).getPropertyCategory() == 1) {
                    materialRecyclerAdapter.addData(map.getComponentList().get(i));

                } else {
                    componentListData.add(map.getComponentList().get(i));

                }
            }
        }

        // The first slot is always energy with a fixed unit label, whatever the components are.
        text1.setText("千卡");
        textnum1.setText(map.getDietDetail().getEnergy());

        // Hides the slots with no component to fill them. For example, 2 non-material components
        // fill slots 2 and 3 and hide slot 4, while 5 components show only the first three and
        // drop the rest.
        switch (componentListData.size()) {
            case 0:
                text2.setVisibility(View.GONE);
                textnum2.setVisibility(View.GONE);
                text3.setVisibility(View.GONE);
                textnum3.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);
                textnum4.setVisibility(View.GONE);
                break;
            case 1:
                text2.setText(componentListData.get(0).getPropertyName());
                textnum2.setText(componentListData.get(0).getPropertyAmount());
                text3.setVisibility(View.GONE);
                textnum3.setVisibility(View.GONE);
                text4.setVisibility(View.GONE);
                textnum4.setVisibility(View.GONE);
                break;
            case 2:
                text2.setText(componentListData.get(0).getPropertyName());
                textnum2.setText(componentListData.get(0).getPropertyAmount());
                text3.setText(componentListData.get(1).getPropertyName());
                textnum3.setText(componentListData.get(1).getPropertyAmount());
                text4.setVisibility(View.GONE);
                textnum4.setVisibility(View.GONE);
                break;
            default:
                text2.setText(componentListData.get(0).getPropertyName());
                textnum2.setText(componentListData.get(0).getPropertyAmount());
                text3.setText(componentListData.get(1).getPropertyName());
                textnum3.setText(componentListData.get(1).getPropertyAmount());
                text4.setText(componentListData.get(2).getPropertyName());
                textnum4.setText(componentListData.get(2).getPropertyAmount());
                break;
        }

        // Renders the recipe's HTML content, which holds the preparation steps, into the rich text
        // view.
        RichText.fromHtml(map.getDietDetail().getContent()).into(diet_collocation_food_step_rich_tv);
    }
}
