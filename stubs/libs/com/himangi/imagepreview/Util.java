// Stand-in for the image-preview library (com.himangi.imagepreview): shareImage puts the bitmap
// into the device's media store (framework MediaStore) and returns its content Uri for a share intent.
package com.himangi.imagepreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

public class Util {
    public static Uri shareImage(Context context, Bitmap bitmap) {
        String uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "shared", null);
        return uri == null ? null : Uri.parse(uri);
    }
}
