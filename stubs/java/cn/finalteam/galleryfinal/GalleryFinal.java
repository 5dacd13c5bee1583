/*
 * Keeps each request's code, options and callback in static fields and starts the bridge activity
 * from the context given to init, where the library opens its own picker and editor screens; a
 * result reaches the callback at most once.
 */
package cn.finalteam.galleryfinal;

import android.content.Intent;

import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Stand-in for GalleryFinal (not served by any registry here): takes a photo with the system
 * camera or picks photos with the system picker, through {@link GalleryBridgeActivity}, and hands
 * the resulting files to the callback. One request is open at a time, as in the library.
 */
public class GalleryFinal {

    static final int MODE_CAMERA = 0;
    static final int MODE_SINGLE = 1;
    static final int MODE_MUTI = 2;

    private static CoreConfig coreConfig;
    private static int requestCode;
    private static FunctionConfig functionConfig;
    private static OnHanlderResultCallback callback;

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(MODE_CAMERA, requestCode, config, callback);
    }

    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(MODE_SINGLE, requestCode, config, callback);
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(MODE_MUTI, requestCode, config, callback);
    }

    private static void open(int mode, int code, FunctionConfig config, OnHanlderResultCallback resultCallback) {
        requestCode = code;
        functionConfig = config;
        callback = resultCallback;
        Intent intent = new Intent(coreConfig.getContext(), GalleryBridgeActivity.class)
                .putExtra(GalleryBridgeActivity.EXTRA_MODE, mode)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        coreConfig.getContext().startActivity(intent);
    }

    static FunctionConfig getFunctionConfig() {
        return functionConfig;
    }

    static void deliverSuccess(List<PhotoInfo> photos) {
        OnHanlderResultCallback resultCallback = callback;
        callback = null;
        if (resultCallback != null) {
            resultCallback.onHanlderSuccess(requestCode, photos);
        }
    }

    static void deliverFailure(String errorMsg) {
        OnHanlderResultCallback resultCallback = callback;
        callback = null;
        if (resultCallback != null) {
            resultCallback.onHanlderFailure(requestCode, errorMsg);
        }
    }

    public interface OnHanlderResultCallback {

        void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
