/*
 * Shows one remote image in a bottom sheet, loading it with Glide from the URL that newInstance
 * stores in the fragment arguments. Save, share and close buttons get click handlers but all three
 * are set to GONE when the view is created. Save passes the URL, name and MIME type to the system
 * DownloadManager, which writes the file into a public "TMS" directory. Share parses the same URL
 * into a Uri and offers it to a chooser as a stream extra.
 */
package com.talrirex.uis.onlineExam.fragments;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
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
import com.talrirex.uis.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.File;

public class ImagePreviewFragment extends BottomSheetDialogFragment {

    private static final String TAG = "ImagePreviewFragment";

    /**
     * Argument keys; newInstance writes all three, and onViewCreated and the click handlers read
     * them back from getArguments().
     */
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_IMAGE_NAME = "image_name";
    public static final String KEY_IMAGE_TYPE = "image_type";

    /**
     * Values go into the arguments Bundle rather than fields, so they survive the fragment being
     * recreated; name and type are only read when saving.
     */
    public static ImagePreviewFragment newInstance(String imageUrl, String name, String type) {
        Log.d(TAG, "newInstance() called with: imageUrl = [" + imageUrl + "]");

        Bundle bundle = new Bundle();
        bundle.putString(KEY_IMAGE_URL, imageUrl);
        bundle.putString(KEY_IMAGE_NAME, name);
        bundle.putString(KEY_IMAGE_TYPE, type);

        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments nothing is loaded and no listener is attached, leaving just the
        // inflated layout.
        if (bundle != null) {
            ImageView imageView = view.findViewById(R.id.image_view);

            // The same drawable is used as placeholder while loading and as the error image if the
            // load fails.
            Glide.with(getContext())
                    .load(bundle.getString(KEY_IMAGE_URL))
                    .apply(new RequestOptions().placeholder(R.drawable.ic_image_black_24dp).error(R.drawable.ic_image_black_24dp))
                    .into(imageView);

            ImageButton saveButton = view.findViewById(R.id.msg_img_view_save_button);
            ImageButton shareButton = view.findViewById(R.id.msg_img_view_share_button);
            ImageButton closeButton = view.findViewById(R.id.msg_img_view_close_button);

            // All three controls start hidden, so their listeners only fire if visibility is
            // changed after this point.
            saveButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);

            closeButton.setVisibility(View.GONE);

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveToGallery(bundle.getString(KEY_IMAGE_URL), bundle.getString(KEY_IMAGE_NAME), bundle.getString(KEY_IMAGE_TYPE));

                }
            });

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse(bundle.getString(KEY_IMAGE_URL));
                    shareImage(uri);

                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().getFragmentManager().popBackStack();
                }
            });
        }
    }

    private void shareImage(Uri bitmapUri) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, bitmapUri);

        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    /**
     * Makes sure the public TMS directory exists, then enqueues a download whose target is
     * TMS/<name>, for example TMS/photo.jpg for name "photo.jpg".
     */
    private void saveToGallery(String url, String name, String type) {

        try {
            File f = new File(Environment.getExternalStoragePublicDirectory("TMS").getAbsolutePath() + "/");
            if (!f.exists()) {
                f.mkdir();
                Log.d("MPAndroidChart", "dir created for first time");
            }

            DownloadManager downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // Wi-Fi or mobile data but not roaming; the notification shows while the download runs
            // and stays after it completes.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(name)
                    .setMimeType(type)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir("TMS", File.separator + name);

            downloadManager.enqueue(request);
        } catch (Exception e) {
            Toast.makeText(getContext(), "Permission not granted", Toast.LENGTH_SHORT).show();
        }
    }
}
