/*
 * Sends a customer's profile fields and one photo to the server as a single multipart POST, with a
 * horizontal progress dialog that follows the upload, and tells the view when the server reports
 * success. The constructor sets up an IProgressDialog that builds its ProgressDialog the first
 * time it is asked for one and then keeps reusing it. Because of that reuse, the upload listener
 * and the ProgressDialogCallBack both work on the same dialog. setAndSavePersonInfo opens the
 * photo through the activity's ContentResolver and gives the stream to EasyHttp. The lifecycle
 * methods and findDetailInfo do nothing.
 */
package com.galdenix.fitness.presenter.personal;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.net.Uri;
import android.util.Log;

import com.galdenix.fitness.base.BaseResponse;
import com.galdenix.fitness.entity.personal.PersonalBean;
import com.galdenix.fitness.imp.personal.ISavePersonalInfoPresenter;
import com.galdenix.fitness.imp.personal.ISavePersonalInfoView;
import com.galdenix.fitness.util.GsonUtil;
import com.galdenix.fitness.util.ToastUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * Presenter for the profile-save screen: the activity supplies the context for the dialog and the
 * content resolver used to read the photo.
 */
public class PersonalInfoIMP implements  ISavePersonalInfoPresenter {
    private ISavePersonalInfoView iSavePersonalInfoView;
    private Activity activity;
    private IProgressDialog mProgressDialog;
    /**
     * Stays null until the first getDialog call, and is then shared by every later call.
     */
    private ProgressDialog dialog;

    public PersonalInfoIMP(ISavePersonalInfoView iSavePersonalInfoView, final Activity activity){
        this.iSavePersonalInfoView = iSavePersonalInfoView;
        this.activity = activity;
        //上传进度框，懒加载创建
        mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                // The check makes the first call create and configure the dialog, so each later
                // call returns that same instance with its current progress.
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setMessage("正在上传...");
                    dialog.setTitle("文件上传");
                    // A maximum of 100 matches the percentage worked out in the upload listener.
                    dialog.setMax(100);
                }
                return dialog;
            }
        };
    }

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

    public void findDetailInfo(Integer customerId) {

    }

    public void setAndSavePersonInfo(PersonalBean personInfo) {
        UIProgressResponseCallBack listener = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // The multiplication is done in long before the division, so small fractions keep
                // their value, e.g. 512000 * 100 / 2048000 = 25.
                int progress = (int) (bytesRead * 100 / contentLength);
                HttpLog.e(progress + "% ");
                ((ProgressDialog) mProgressDialog.getDialog()).setProgress(progress);
                // On the last chunk the bar keeps its computed value and only the message changes.
                if (done) {
                    ((ProgressDialog) mProgressDialog.getDialog()).setMessage("上传完整");
                }
            }
        };
        FileInputStream fileInputStream = null;
        try {
            // Uri.parse reads the stored file path as a URI, and the resolver then opens it as a
            // stream.
            fileInputStream = (FileInputStream) activity.getContentResolver().openInputStream(Uri.parse(personInfo.getFilePath()));
            // Each profile field is sent as a form parameter, with numbers turned into text by
            // String.valueOf; the photo is sent as part "file" named photo.jpg, and listener
            // receives its progress.
            EasyHttp.post("appCustomer/customerSave")
                    .params("customerId", String.valueOf(personInfo.getCustomerId()))
                    .params("nickName", personInfo.getNickName())
                    .params("weight",String.valueOf(personInfo.getWeight()))
                    .params("height",String.valueOf(personInfo.getHeight()))
                    .params("sex",String.valueOf(personInfo.getSex()))
                    .params("chestMeasurement",String.valueOf(personInfo.getChestMeasurement()))
                    .params("waistline",String.valueOf(personInfo.getWaistline()))
                    .params("hipline",String.valueOf(personInfo.getHipline()))
                    .params("profession",personInfo.getProfession())
                    .params("birthday",personInfo.getBirthday())
                    .params("bodyShape",personInfo.getBodyShape())
                    .params("file",fileInputStream,"photo.jpg",listener)
                    .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
                        @Override
                        public void onError(ApiException e) {
                            // Calling the base handler first keeps the dialog handling of
                            // ProgressDialogCallBack before the error toast is shown.
                            super.onError(e);
                            ToastUtil.show("修改个人信息失败！"+e.getMessage());
                        }

                        @Override
                        public void onSuccess(String s){
                            BaseResponse bean = GsonUtil.jsonStringToClassWithGson(s, BaseResponse.class);
                            // Only a result of "success" counts; any other result just shows the
                            // server's message.
                            if("success".equals(bean.getResult())) {
                                Log.i("111111",bean.getMsg());
                                ToastUtil.show("个人信息修改成功！");
                                iSavePersonalInfoView.sendSuccessInfo();
                            }else{
                                ToastUtil.show(bean.getMsg());
                            }
                        }
                    });
            // The request reads the stream while it sends the body, after this method returns,
            // so the finally block must not close it.
            fileInputStream = null;
        } catch (IOException e) {
            // If opening the photo throws, fileInputStream is still null, so no request is sent
            // and the finally block has nothing to close.
            e.printStackTrace();
        }
        finally {
            // This closes only a stream that no request took.
            if(fileInputStream!=null){
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
