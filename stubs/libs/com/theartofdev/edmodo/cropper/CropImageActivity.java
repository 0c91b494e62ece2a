// Stand-in for the image cropper library's crop screen (see CropImage): crops the source image to
// the largest centred area of the asked aspect ratio, writes it as a JPEG to the cache directory
// and finishes with its file Uri; an unreadable image finishes with code 204 and the error.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Intent result = new Intent();
        try {
            Bitmap source;
            try (InputStream stream = getContentResolver().openInputStream((Uri) in.getParcelableExtra(CropImage.EXTRA_SOURCE))) {
                source = BitmapFactory.decodeStream(stream);
            }
            if (source == null) throw new java.io.IOException("not an image");
            int rx = in.getIntExtra(CropImage.EXTRA_RATIO_X, 0), ry = in.getIntExtra(CropImage.EXTRA_RATIO_Y, 0);
            int w = source.getWidth(), h = source.getHeight();
            if (rx > 0 && ry > 0) {
                if (w * ry > h * rx) w = h * rx / ry; else h = w * ry / rx;
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - w) / 2, (source.getHeight() - h) / 2, w, h);
            File out = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            result.putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(out));
            setResult(RESULT_OK, result);
        } catch (Exception e) {
            result.putExtra(CropImage.EXTRA_ERROR, String.valueOf(e.getMessage()));
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        }
        finish();
    }
}
