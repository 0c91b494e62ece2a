// Stand-in for the image cropper library (com.theartofdev.edmodo:android-image-cropper), not served
// by the registry. activity(uri)...start(activity) starts CropImageActivity for request 203, which
// crops the image to the asked aspect ratio (the largest centred area, through android.graphics)
// and answers RESULT_OK with the cropped JPEG's file Uri, or code 204 with the error.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class CropImage {
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_RATIO_X = "CROP_IMAGE_EXTRA_RATIO_X";
    static final String EXTRA_RATIO_Y = "CROP_IMAGE_EXTRA_RATIO_Y";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";
    static final String EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    private CropImage() {
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        if (data == null) return null;
        String error = data.getStringExtra(EXTRA_ERROR);
        return new ActivityResult((Uri) data.getParcelableExtra(EXTRA_RESULT), error == null ? null : new Exception(error));
    }

    public static final class ActivityBuilder {
        private final Uri source;
        private int ratioX, ratioY;

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            ratioX = x;
            ratioY = y;
            return this;
        }

        /**
         * Ignored: the crop here is always the fixed centred area, while the library lets the user
         * move and resize the crop window.
         */
        public ActivityBuilder setFixAspectRatio(boolean fix) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class);
            intent.putExtra(EXTRA_SOURCE, source);
            intent.putExtra(EXTRA_RATIO_X, ratioX);
            intent.putExtra(EXTRA_RATIO_Y, ratioY);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static final class ActivityResult {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
