package cn.finalteam.galleryfinal;

import android.content.Context;

/**
 * Stand-in for GalleryFinal's CoreConfig (not served by any registry here): the context that
 * the camera and gallery are started from. The stand-in shows no gallery screens of its own, so
 * the image loader and theme are accepted and not used.
 */
public class CoreConfig {

    private final Context context;

    private CoreConfig(Builder builder) {
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context.getApplicationContext();
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
