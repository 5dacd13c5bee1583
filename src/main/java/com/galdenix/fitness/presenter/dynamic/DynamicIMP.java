/*
 * Each request method posts form params to an appThemeComments endpoint, parses the reply into
 * BaseResponse, and branches on result being exactly "success"; any other result toasts the server
 * msg. On success, the praise add call toasts the server msg, while the comment save, descPraiseNo
 * and reply calls toast one fixed message. getMoreCommentData instead parses the same body again
 * as DynamicCommentMoreBean and sends its map to the view. No method returns a value, so callers
 * learn the outcome only through toasts and the view.
 */
package com.galdenix.fitness.presenter.dynamic;

import android.util.Log;

import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.entity.dynamic.DynamicCommentMoreBean;
import com.galdenix.fitness.imp.dynamic.IDynamicPresenter;
import com.galdenix.fitness.imp.dynamic.IDynamicView;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * Comment and praise actions for a theme. Each call posts form params, and the toast shows the
 * outcome from the result field; a page of comments goes to the view instead.
 */
public class DynamicIMP implements IDynamicPresenter{
    /**
     * Used only by getMoreCommentData; the other calls report through toasts alone.
     */
    private IDynamicView iDynamicView;
    public DynamicIMP(IDynamicView iDynamicView){
        this.iDynamicView = iDynamicView;
    }
    /**
     * The lifecycle hooks hold no work, and none of them touches requests already sent.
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

    public void getDynamicLikeData(Integer id) {
        // A null id is sent as the text "null" because String.valueOf accepts any Object.
        EasyHttp.post("appThemeComments/addPraiseNo")
                .params("id",String.valueOf(id))
                .execute(new CallBack<String>() {
                    @Override
                    public void onStart() {

                    }
                    @Override
                    public void onCompleted() {

                    }
                    // Network failures land here and produce neither a toast nor a view call.
                    @Override
                    public void onError(ApiException e) {
                    }
                    @Override
                    public void onSuccess(String s) {
                        BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(s,BaseResponse.class);
                        // Only the exact string "success" counts. Either way the server msg is
                        // shown.
                        if("success".equals(baseResponse.getResult())){
                            // Logs the msg under the same tag used by the other success branches
                            // in this class.
                            Log.i("111111",baseResponse.getMsg());
                            ToastUtil.show(baseResponse.getMsg());
                        }else {
                            ToastUtil.show(baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * content goes through String.valueOf, so a null comment is posted as the text "null" rather
     * than omitted; replyCommentData instead passes its text unchanged.
     */
    public void publishUserData(Integer themeId, Integer customerId, String content) {
        // themeId and customerId are Integers converted the same way; for example, themeId 12 is
        // posted as "12".
        EasyHttp.post("appThemeComments/appSaveThemeComments")
                        .params("themeId",String.valueOf(themeId))       //话题id
                        .params("customerId",String.valueOf(customerId))    //评论人id
                        .params("content",String.valueOf(content))       //评论内容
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
                        BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(s,BaseResponse.class);
                        if("success".equals(baseResponse.getResult())){
                            Log.i("111111",baseResponse.getMsg());
                            // On success the fixed message is shown, not the server msg.
                            ToastUtil.show("个人信息修改成功！");
                        }else {
                            ToastUtil.show(baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Shares its name with the three-argument overload but posts only an id to descPraiseNo; which
     * endpoint runs depends on the argument count alone.
     */
    public void publishUserData(Integer id) {
        EasyHttp.post("appThemeComments/descPraiseNo")
                .params("id",String.valueOf(id))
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
                        BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(s,BaseResponse.class);
                        // Same branch shape as the other calls: the fixed toast on success, the
                        // server msg otherwise.
                        if("success".equals(baseResponse.getResult())){
                            Log.i("111111",baseResponse.getMsg());
                            ToastUtil.show("个人信息修改成功！");
                        }else {
                            ToastUtil.show(baseResponse.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests one page of comments for theme id and hands a successful page to the view.
     */
    public void getMoreCommentData(Integer id, Integer pageNum,Integer pageSize) {
        EasyHttp.post("appThemeComments/findThemeCommentsByPage")
                        .params("id",String.valueOf(id))
                        .params("pageNum",String.valueOf(pageNum))   //页码
                        .params("pageSize",String.valueOf(pageSize)) //每页显示条数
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
                                // This first parse only supplies result and msg for the branch.
                                BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(s,BaseResponse.class);
                                if("success".equals(baseResponse.getResult())){
                                    Log.i("111111",baseResponse.getMsg());
                                    // The same string s is parsed a second time, now into
                                    // DynamicCommentMoreBean, whose map is the only data passed to
                                    // the view.
                                    iDynamicView.sendSuccessData(GsonUtil.jsonStringToClassWithGson(s,DynamicCommentMoreBean.class).getMap());
                                }else {
                                    ToastUtil.show(baseResponse.getMsg());
                                }
                            }
                        });
    }

    /**
     * publisherReply is added as is, while id is converted with String.valueOf, so id 7 is posted
     * as "7".
     */
    public void replyCommentData(Integer id, String publisherReply) {
        EasyHttp.post("appThemeComments/publisherReply")
                .params("id",String.valueOf(id))
                .params("publisherReply",publisherReply)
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
                        BaseResponse baseResponse = GsonUtil.jsonStringToClassWithGson(s,BaseResponse.class);
                        // Success shows the fixed message; failure shows the server msg.
                        if("success".equals(baseResponse.getResult())){
                            Log.i("111111",baseResponse.getMsg());
                            ToastUtil.show("个人信息修改成功！");
                        }else {
                            ToastUtil.show(baseResponse.getMsg());
                        }
                    }
                });
    }
}
