/*
 * Full-screen viewer that pages through a list of images passed in its Intent. onCreate unwraps
 * the Parceler-wrapped list under the extra "image" and copies it into ImgArray. It feeds ImgArray
 * to a ViewPager with a SlidingImage_Adapter and a CircleIndicator, and opens the pager at the
 * extra "position". A page listener records the selected page in currentPage. shareImage hands an
 * image URI to the system share chooser, and saveToGallery downloads a URL into the public TMS
 * folder through DownloadManager.
 */
package com.talrirex.uis.gallery;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.circular.adapter.SlidingImage_Adapter;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.parceler.Parcels;

public class ImagePreviewActivityNew extends BaseActivity  {

    public static final String PARCEL_IMAGE_URL = "mf_message_IMAGE_URL";
    /**
     * Because this is static, the value is shared by every instance of this activity and outlives
     * it.
     */
    private static int currentPage;
    private static int NUM_PAGES ;
    ImageButton closeBtn, shareBtn, saveBtn;
    PhotoView imgView;

    private static ViewPager mPager;
    private ArrayList<SpotLightImages> rows = new ArrayList<>();
    private ArrayList<SpotLightImages> ImgArray = new ArrayList<>();
    int swipeCount = 0;
    int imgCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_layout);

        imgView = findViewById(R.id.msg_img_view);
        closeBtn = findViewById(R.id.msg_img_view_close_button);
        shareBtn = findViewById(R.id.msg_img_view_share_button);
        saveBtn = findViewById(R.id.msg_img_view_save_button);
        saveBtn.setVisibility(View.VISIBLE);
        Intent i = getIntent();
        // The extra must hold a list wrapped with Parcels.wrap, as GalleryChildAdapter sends it.
        rows = (ArrayList<SpotLightImages>) Parcels.unwrap(i.getParcelableExtra("image"));
        for (int j = 0; j < rows.size(); j++) {
            ImgArray.add(rows.get(j));
        }
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(new SlidingImage_Adapter(ImagePreviewActivityNew.this, ImgArray));
        // With no "position" extra, the pager starts at the first image.
        mPager.setCurrentItem(i.getIntExtra("position", 0));
        CircleIndicator indicator = findViewById(R.id.indicator);

        indicator.setViewPager(mPager);
        NUM_PAGES = ImgArray.size();
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentPage = i;

            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // The separate PhotoView always shows the first image of the list, whatever page the pager
        // opens at.
        Glide.with(this).load(ImgArray.get(0).getAttachmentFileUrl()).into(imgView);
    }


    private void shareImage(Uri bmpUri) {
        final Intent shareImageIntent = new Intent(Intent.ACTION_SEND);
        shareImageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareImageIntent.setType("image/*");
        shareImageIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
        startActivity(Intent.createChooser(shareImageIntent, "Share Image"));
    }


    /**
     * Any exception while the request is set up is reported only as a toast, while errors in the
     * download itself happen inside DownloadManager after enqueue returns.
     */
    private void saveToGallery(String url, String fileName, String mimeType) {

        try {
            //getting the directory
            File dir = new File(Environment.getExternalStoragePublicDirectory("TMS").getAbsolutePath() + "/");
            if (!dir.exists()) {
                dir.mkdir();
                Log.d("MPAndroidChart", "dir created for first time");
            }
            //down load manager
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url);

            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // Roaming is excluded, and the system shows a notification when the file finishes,
            // which is saved as TMS/fileName in public external storage.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(fileName)
                    .setMimeType(mimeType)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir("TMS", File.separator + fileName);

            downloadManager.enqueue(request);
        } catch (Exception e) {
            Toast.makeText(ImagePreviewActivityNew.this, "Permission not granted", Toast.LENGTH_SHORT).show();
        }
    }


}
