/*
 * Pages through circular attachments using Volley's NetworkImageView, and picks each item's
 * display and tap behaviour from the MIME type inferred from its URL. PDF and .docx items show a
 * fixed icon. When tapped, they open remote URLs through Utils.openFileFromWeb, or fetch other
 * URLs with Utils.downloadFromUrl and hand the resulting file to an external viewer. Every other
 * item loads its image through the shared RequestQueue image loader and, when tapped, opens a
 * borderless dialog with a larger copy.
 */
package com.talrirex.uis.circular.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.toolbox.NetworkImageView;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.extend.MYNetworkImageView;
import com.talrirex.uis.rpc.RequestQueue;
import com.talrirex.uis.utils.Utils;

import java.io.File;
import java.util.ArrayList;

public class SpotlightImageAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<SpotLightImages> articleAssets = new ArrayList<>();

    public SpotlightImageAdapter(Context context, ArrayList<SpotLightImages> articleAssets) {
        this.mContext = context;
        this.articleAssets = articleAssets;
    }

    /**
     * Stores the given list itself and refreshes the pager; a null list is allowed.
     */
    public void setData(ArrayList<SpotLightImages> vehicleList) {
        this.articleAssets = vehicleList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Catches the NullPointerException from a null list, as left by setData(null), and reports
        // zero pages.
        int count = 0;
        try {
            count = articleAssets.size();
        } catch (NullPointerException e) {
        }
        return count;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.circular_detail_spotlight_item, container, false);
        // The inflated page is both added to the container and returned as the key object, which
        // isViewFromObject and destroyItem rely on.
        container.addView(layout);
        final SpotLightImages spotLightImage = articleAssets.get(position);
        NetworkImageView imageView = layout.findViewById(R.id.image_view);

        // Only the exact types application/pdf and the .docx type get icons. Anything else,
        // including other document types, is loaded as an image URL.
        if (Utils.getMimeType(spotLightImage.getAttachmentFileUrl()).equals("application/pdf")) {
            // No image URL is set for these pages, so Volley shows the default icon and makes no
            // network request.
            imageView.setDefaultImageResId(R.drawable.ic_pdf);
        } else if (Utils.getMimeType(spotLightImage.getAttachmentFileUrl()).equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
            imageView.setDefaultImageResId(R.drawable.ic_doc);
        } else {
            imageView.setImageUrl(spotLightImage.getAttachmentFileUrl(), RequestQueue.getImageLoader());
        }
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getMimeType(spotLightImage.getAttachmentFileUrl()).equals("application/pdf")) {
                    if (Utils.isHttpOrHttpsUrl(spotLightImage.getAttachmentFileUrl())) {
                        Utils.openFileFromWeb(container.getContext(), spotLightImage.getAttachmentFileUrl());
                    } else {
                        try {
                            // A non-web path goes to Utils.downloadFromUrl with the fixed name
                            // document.pdf, and the result opens with the URL's inferred type. Any
                            // failure on this path shows the no-application toast.
                            File file = Utils.downloadFromUrl(spotLightImage.getAttachmentFileUrl(), "document.pdf", container.getContext());
                            Utils.openPdforDoc(container.getContext(), file, Utils.getMimeType(spotLightImage.getAttachmentFileUrl()));
                        } catch (Exception e) {
                            Toast.makeText(container.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                } else if (Utils.getMimeType(spotLightImage.getAttachmentFileUrl())
                        .equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                    if (Utils.isHttpOrHttpsUrl(spotLightImage.getAttachmentFileUrl())) {
                        Utils.openFileFromWeb(container.getContext(), spotLightImage.getAttachmentFileUrl());
                    } else {
                        try {
                            // Same as the PDF path, but with the fixed name document.doc.
                            File file = Utils.downloadFromUrl(spotLightImage.getAttachmentFileUrl(), "document.doc", container.getContext());
                            Utils.openPdforDoc(container.getContext(), file, Utils.getMimeType(spotLightImage.getAttachmentFileUrl()));
                        } catch (Exception e) {
                            Toast.makeText(container.getContext(), "No application found to open this file.", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                } else {
                    final Dialog settingsDialog = new Dialog(v.getContext());
                    // requestFeature must run before setContentView, or Android throws. Removing
                    // the title leaves only the image layout in the dialog.
                    settingsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(v.getContext()).inflate(R.layout.image_popup, null);
                    settingsDialog.setContentView(viewGroup);
                    MYNetworkImageView networkImageView = viewGroup.findViewById(R.id.image_view);

                    networkImageView.setImageUrl(spotLightImage.getAttachmentFileUrl(), RequestQueue.getImageLoader());
                    // The transparent window background keeps anything outside the popup layout
                    // from showing.
                    settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    settingsDialog.show();
                    ImageButton closeBtn = viewGroup.findViewById(R.id.close);
                    closeBtn.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            // Dismisses only this dialog instance; each tap on the page builds a
                            // new dialog.
                            settingsDialog.dismiss();

                        }
                    });
                }
            }
        });
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares by reference, because the page ViewGroup itself is the key that instantiateItem
        // returns.
        return view == object;
    }
}
