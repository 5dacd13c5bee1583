package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for GalleryFinal's ImageLoader (not served by any registry here): how the app
 * loads a photo into a view, given to {@link CoreConfig}. The stand-in shows no gallery screens,
 * so it does not call it.
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
