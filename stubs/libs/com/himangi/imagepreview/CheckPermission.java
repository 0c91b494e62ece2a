// Stand-in for the image-preview library (com.himangi.imagepreview), not served by the registry:
// the permission check hands on to the framework.
package com.himangi.imagepreview;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckPermission {
    public static boolean hasPermission(String permission, Context context) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
