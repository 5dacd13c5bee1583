package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Part of the GalleryFinal stand-in (not served by any registry here): a window-less activity
 * that starts the system camera (MediaStore.ACTION_IMAGE_CAPTURE) or picker (ACTION_GET_CONTENT),
 * copies each returned image into the app's cache folder and reports the files to
 * {@link GalleryFinal}. A cancelled or empty result is reported as a failure.
 */
public class GalleryBridgeActivity extends Activity {

    static final String EXTRA_MODE = "galleryfinal_mode";
    private static final int REQUEST_SYSTEM = 1;

    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mode = getIntent().getIntExtra(EXTRA_MODE, GalleryFinal.MODE_SINGLE);
        Intent intent;
        // Sends the request to the system camera or the system picker; the real GalleryFinal opens
        // its own photo grid, with the edit, crop and preview screens that FunctionConfig turns
        // on.
        if (mode == GalleryFinal.MODE_CAMERA) {
            // The camera writes the full-size photo into a new media store entry.
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == GalleryFinal.MODE_MUTI);
        }
        startActivityForResult(intent, REQUEST_SYSTEM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (cameraUri != null) {
                uris.add(cameraUri);
            } else if (data != null && data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                    uris.add(data.getClipData().getItemAt(i).getUri());
                }
            } else if (data != null && data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty()) {
            if (cameraUri != null) {
                getContentResolver().delete(cameraUri, null, null);
            }
            GalleryFinal.deliverFailure("没有选择图片");
            return;
        }
        int max = cameraUri != null ? 1 : GalleryFinal.getFunctionConfig().getMutiSelectMaxSize();
        List<PhotoInfo> photos = new ArrayList<>();
        try {
            for (int i = 0; i < uris.size() && i < max; i++) {
                PhotoInfo photo = new PhotoInfo();
                photo.setPhotoPath(copyToCache(uris.get(i), i).getAbsolutePath());
                photos.add(photo);
            }
        } catch (IOException e) {
            GalleryFinal.deliverFailure(e.getMessage());
            return;
        }
        GalleryFinal.deliverSuccess(photos);
    }

    private File copyToCache(Uri uri, int index) throws IOException {
        File file = new File(getCacheDir(), "photo_" + System.currentTimeMillis() + "_" + index + ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
