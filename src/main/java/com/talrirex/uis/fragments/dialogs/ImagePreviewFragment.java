/*
 * Shows a remote image in a bottom sheet with buttons to save it, share it or close the sheet.
 * newInstance packs the URL, file name and MIME type into the fragment arguments. onViewCreated
 * reads them back, loads the image with Glide and wires the three buttons. Saving hands the URL to
 * the system DownloadManager, while sharing first loads the image as a Bitmap and passes a local
 * link to a chooser.
 */
package com.talrirex.uis.fragments.dialogs;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.talrirex.uis.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.himangi.imagepreview.Util;

import java.io.File;

public class ImagePreviewFragment extends BottomSheetDialogFragment {

    private static final String TAG = "ImagePreviewFragment";

    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_IMAGE_NAME = "image_name";
    public static final String KEY_IMAGE_TYPE = "image_type";

    /**
     * The values go into the arguments rather than into fields so that they come back with the
     * fragment when the system recreates it.
     */
    public static ImagePreviewFragment newInstance(String imageUrl, String imageName, String imageType) {

        Log.d(TAG, "newInstance() called with: imageUrl = [" + imageUrl + "]");

        Bundle args = new Bundle();
        args.putString(KEY_IMAGE_URL, imageUrl);
        args.putString(KEY_IMAGE_NAME, imageName);
        args.putString(KEY_IMAGE_TYPE, imageType);
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle arguments = getArguments();
        // Without arguments the layout is shown empty and none of the buttons respond.
        if (arguments != null) {
            ImageView imageView = (ImageView) view.findViewById(R.id.image_view);

            // The same drawable serves as the placeholder while loading and as the error image
            // when loading fails.
            Glide.with(getActivity())
                    .load(arguments.getString(KEY_IMAGE_URL))

                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_image_black_24dp)
                            .error(R.drawable.ic_image_black_24dp))

                    .into(imageView);

            ImageButton saveButton = (ImageButton)view.findViewById(R.id.msg_img_view_save_button);
            ImageButton shareButton = (ImageButton)view.findViewById(R.id.msg_img_view_share_button);
            ImageButton closeButton = (ImageButton)view.findViewById(R.id.msg_img_view_close_button);

            // Saving reuses the name and type given to newInstance, and the name becomes the
            // downloaded file's name.
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveToGallery(arguments.getString(KEY_IMAGE_URL), arguments.getString(KEY_IMAGE_NAME), arguments.getString(KEY_IMAGE_TYPE));
                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The image is loaded as a Bitmap and put in the media store, so the share
                    // carries a local content link rather than the remote URL.
                    Glide.with(v.getContext())
                            .asBitmap()
                            .load(arguments.getString(KEY_IMAGE_URL))
                            .into(new SimpleTarget<Bitmap>() {
                                // Runs only once the bitmap has loaded; if loading fails nothing
                                // happens and no chooser opens.
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    shareImage(Util.shareImage(v.getContext(), resource));
                                }
                            });
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

        }
    }

    private void shareImage(Uri imgUri) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // NEW_DOCUMENT opens the chooser's target as its own entry in recent tasks rather than
        // inside this app's task.
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
        // The chooser asks the user to pick an app each time instead of going to a default.
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    private void saveToGallery(String imageUrl, String imageName, String imageType){

        try {

            // Makes sure the public TMS folder exists before the download is pointed at it; mkdir
            // creates only that one level.
            File filepath = new File(Environment.getExternalStoragePublicDirectory("TMS").getAbsolutePath() + "/");
            if(!filepath.exists()){
                filepath.mkdir();
                Log.d("MPAndroidChart", "dir created for first time");
            }

            //getting download service to handle video/image download
            DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(imageUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The download may use Wi-Fi or mobile data, but not while roaming.
            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(false);
            request.setTitle(imageName);
            request.setMimeType(imageType);
            // The system shows a progress notification and keeps it after the download completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file lands in the TMS folder of shared external storage, under the given name.
            request.setDestinationInExternalPublicDir("TMS", File.separator + imageName);
            downloadManager.enqueue(request);

        } catch (Exception e){
            // Every failure here shows the same "Permission not granted" message, whether it comes
            // from a missing permission, a null URL or a URL that DownloadManager refuses.
            Toast.makeText(getContext(), "Permission not granted", Toast.LENGTH_SHORT).show();
        }
    }
}
