/*
 * Loads pages of themes from theme/findAllByPageWithPraiseNo, with or without a publishCity
 * filter. Both request methods post their arguments as form strings and parse the reply into
 * DynamicHotAndCityBean. Its map goes to the view's sendDataToFragment only when result is exactly
 * "success"; any other result toasts the server msg instead. The two differ only in the city param
 * and in when the raw body is logged.
 */
package com.galdenix.fitness.presenter.dynamic;

import android.util.Log;

import com.galdenix.fitness.entity.dynamic.DynamicHotAndCityBean;
import com.galdenix.fitness.imp.dynamic.fragment.IDynamicHotCityPresenter;
import com.galdenix.fitness.imp.dynamic.fragment.IDynamicHotCityView;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

public class DynamicHotAndCityIMP implements IDynamicHotCityPresenter {
    private IDynamicHotCityView iDynamicHotCityView;
    public DynamicHotAndCityIMP(IDynamicHotCityView iDynamicHotCityView){
        this.iDynamicHotCityView = iDynamicHotCityView;

    }

    /**
     * String.valueOf turns a null Integer into the text "null", so a missing argument is still
     * sent; for example, a null pageNum goes as pageNum=null.
     */
    public void findAllByPageWithPraiseNoWithOutCity(Integer source, Integer orderBy, Integer pageNum, Integer pageSize) {
        // publishCity is left out entirely here rather than sent empty.
        EasyHttp.post("theme/findAllByPageWithPraiseNo")
                .params("source",String.valueOf(source))
                .params("orderBy",String.valueOf(orderBy))
                .params("pageNum",String.valueOf(pageNum))     //页码
                .params("pageSize",String.valueOf(pageSize))   //每页条数
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(ApiException e) {
                    }
                    @Override
                    public void onSuccess(String s) {
                        // Logs every body before the result check.
                        Log.i("hhhhhh",s);
                        DynamicHotAndCityBean hotAndCityBean = GsonUtil.jsonStringToClassWithGson(s,DynamicHotAndCityBean.class);
                        // Comparing from the literal side means a null result takes the else
                        // branch instead of throwing.
                        if("success".equals(hotAndCityBean.getResult())){
                            iDynamicHotCityView.sendDataToFragment(hotAndCityBean.getMap());
                        }else {
                            ToastUtil.show(hotAndCityBean.getMsg());
                        }
                    }
                });
    }

    /**
     * publishCity goes in unchanged while the Integer arguments are converted; for example,
     * pageNum 2 and pageSize 10 become "2" and "10".
     */
    public void findAllByPageWithPraiseNo(Integer source, String publishCity, Integer orderBy, Integer pageNum, Integer pageSize) {
        EasyHttp.post("theme/findAllByPageWithPraiseNo")
                .params("source",String.valueOf(source))
                .params("publishCity",publishCity)
                .params("orderBy",String.valueOf(orderBy))
                .params("pageNum",String.valueOf(pageNum))          //页码
                .params("pageSize",String.valueOf(pageSize))         //每页条数
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String s) {
                        DynamicHotAndCityBean hotAndCityBean = GsonUtil.jsonStringToClassWithGson(s,DynamicHotAndCityBean.class);
                        if("success".equals(hotAndCityBean.getResult())){
                            // Unlike the city-less variant, the body is logged only on success.
                            Log.i("111111",s);
                            iDynamicHotCityView.sendDataToFragment(hotAndCityBean.getMap());
                        }else {
                            ToastUtil.show(hotAndCityBean.getMsg());
                        }
                    }
                });
    }

    /**
     * The lifecycle hooks below come from the presenter interface and hold no work here.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

}
