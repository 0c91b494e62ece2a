/*
 * Pages through attachment images full screen, inflating one preview layout per page and loading
 * each picture from its URL with Glide. Each page wires its own close, save and share buttons to
 * the item at that page's position. Close finishes the hosting Activity, save enqueues a
 * DownloadManager request into the public Pictures folder, and share fetches the image as a bitmap
 * before sending it through a chooser. The pager keeps no saved state, so pages are rebuilt from
 * the list after recreation.
 */
package com.talrirex.uis.circular.adapter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.SpotLightImages;
import com.himangi.imagepreview.CheckPermission;
import com.himangi.imagepreview.Util;

import java.io.File;
import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {


    private ArrayList<SpotLightImages> IMAGES;
    private LayoutInflater inflater;
    private Context context;
    private Bitmap mBitmap;
    /**
     * Every instantiateItem call overwrites these fields, so they point at the buttons of the most
     * recently built page. Each page's listeners are attached right after its own lookup, before
     * the next page replaces the fields.
     */
    ImageButton closeBtn, shareBtn, saveBtn;


    public SlidingImage_Adapter(Context context, ArrayList<SpotLightImages> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view itself, as returned by instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {
        View imageLayout = inflater.inflate(R.layout.image_preview_layout, view, false);

        ImageView imageView = (ImageView) imageLayout.findViewById(R.id.msg_img_view);

        closeBtn = (ImageButton) imageLayout.findViewById(R.id.msg_img_view_close_button);
        shareBtn = (ImageButton) imageLayout.findViewById(R.id.msg_img_view_share_button);
        saveBtn = (ImageButton) imageLayout.findViewById(R.id.msg_img_view_save_button);


        try {
            Glide.with(context)
                    .load(IMAGES.get(position).getAttachmentFileUrl())
                    .into(imageView);
            // The layout is attached only if starting the Glide load does not throw; if it throws,
            // a toast is shown instead.
            view.addView(imageLayout, 0);
        } catch (Exception e) {
            Toast.makeText(context, "Failed to load image", Toast.LENGTH_SHORT).show();
        }


        // Assumes the context is an Activity, so closing any page ends the whole preview screen.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured separately for each page, so each save button acts on its
                // own item even though the button fields are shared.
                saveToGallery(IMAGES.get(position).getAttachmentFileUrl(),
                        IMAGES.get(position).getImageDisplayName(),
                        IMAGES.get(position).getMimeType());
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fetches the full image as a bitmap rather than sharing the URL. Sharing starts
                // only once Glide delivers the bitmap, and nothing happens if that load fails.
                Glide.with(context)
                        .asBitmap()
                        .load(IMAGES.get(position).getAttachmentFileUrl())
                        .into(new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> arg1) {
                                handleSharePermission(resource);
                            }
                        });
            }
        });

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object that instantiateItem returns, so matching the
        // view against it is enough.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        // Returning null here, with an empty restoreState, means the pager saves nothing for this
        // adapter.
        return null;
    }

    private void handleSharePermission(Bitmap bitmap) {
        // From API 23, storage permission is granted at runtime, so sharing goes ahead only if
        // write access is already held. Otherwise the tap does nothing, because no permission is
        // requested here. Older versions grant the permission at install, so they share directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (CheckPermission.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE", context)) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpeg");
                intent.putExtra(Intent.EXTRA_STREAM, Util.shareImage(context, bitmap));
                context.startActivity(Intent.createChooser(intent, "Share Image"));
            }
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/jpeg");
            intent.putExtra(Intent.EXTRA_STREAM, Util.shareImage(context, bitmap));
            context.startActivity(Intent.createChooser(intent, "Share Image"));
        }
    }

    private void shareImage(Uri uri) {
        Intent intent2 = new Intent();
        intent2.setAction(Intent.ACTION_SEND);
        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent2.setType("image/*");
        intent2.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(intent2, "Share Image"));
    }

    private void saveToGallery(String url, String title, String mime) {
        try {
            File direct = new File(Environment.getExternalStoragePublicDirectory("TMS").getAbsolutePath() + "/");
            if (!direct.exists()) {
                direct.mkdir();
                Log.d("MPAndroidChart", "dir created for first time");
            }
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(title)
                    .setMimeType(mime).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, File.separator + fileNameOf(title));
            dm.enqueue(request);
        } catch (Exception e) {
            Toast.makeText(context, "Permission not granted", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Keeps only the last segment of the title and treats backslashes as separators, so
     * "a\\b\\photo.jpg" gives "photo.jpg". A result of "", "." or ".." throws, which saveToGallery
     * turns into its toast, and a null title returns null.
     */
    private static String fileNameOf(String title) {
        if (title == null) {
            return null;
        }
        String name = new File(title.replace('\\', '/')).getName();
        if (name.isEmpty() || name.equals(".") || name.equals("..")) {
            throw new IllegalArgumentException("Invalid file name");
        }
        return name;
    }
}
