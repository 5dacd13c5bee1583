package com.galdenix.fitness;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galdenix.fitness.util.ContextUtil;
import com.galdenix.fitness.util.SharedPreferencesHelp;
import com.lzy.okgo.OkGo;
import com.zhouyou.http.EasyHttp;

import java.io.File;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;

/**
 * Sets up what the screens use before any of them starts: the context, the "UserInfo" store,
 * both HTTP clients and the photo picker.
 */
public class FitnessApplication extends Application {

    /** The backend that EasyHttp's relative paths go to; the OkGo calls name their hosts themselves. */
    private static final String BASE_URL = "http://www.fitness-app.example/";

    @Override
    public void onCreate() {
        super.onCreate();
        ContextUtil.init(this);
        SharedPreferencesHelp.initSharedPreferences(this, "UserInfo", MODE_PRIVATE);
        EasyHttp.init(this);
        EasyHttp.getInstance().setBaseUrl(BASE_URL);
        OkGo.getInstance().init(this);
        GalleryFinal.init(new CoreConfig.Builder(this, new ImageLoader() {
            @Override
            public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
                Glide.with(activity).load(new File(path)).placeholder(defaultDrawable).override(width, height).into(imageView);
            }

            @Override
            public void clearMemoryCache() {
                Glide.get(ContextUtil.getContext()).clearMemory();
            }
        }, ThemeConfig.DEFAULT).build());
    }
}
