/*
 * Lists attachments for a reply, showing images through Glide with a spinning placeholder and
 * other files as a tinted document icon with their display name. The remove icon opens a
 * confirmation dialog whose Delete button calls removeItem, which hands the attachment to the
 * ImageActionListener before dropping it from rows. Tapping the cell's frame previews images,
 * passes remote non-image files to Utils.openFileFromWeb, or opens local Word, PDF and Excel files
 * by mime type. The download icon queues a DownloadManager job into the public "TMS" folder. All
 * of these read the shared rows list, which is also passed whole to the preview activity.
 */
package com.talrirex.uis.circular.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.ImagePreviewActivity;
import com.talrirex.uis.circular.OnAttachedItemClickListener;
import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.utils.Utils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.ArrayList;

import org.parceler.Parcels;

public class ReplyAttachmentsListAdapter extends RecyclerView.Adapter<ReplyAttachmentsListAdapter.ViewHolder> {


    /**
     * Public and returned by getData without copying, so outside changes to it bypass the
     * adapter's notify calls.
     */
    public ArrayList<SpotLightImages> rows = new ArrayList<>();
    public ArrayList<String> imagesUrls = new ArrayList<>();
    private static final String TAG = "AddImageListAdapter";

    /**
     * Optional; when it is unset, removal only updates the local list.
     */
    private ImageActionListener mImageActionListener;
    /**
     * Used for Glide, dialogs and starting activities; AlertDialog.Builder needs an Activity
     * context for the confirmation dialog to show.
     */
    private Context context;
    private OnAttachedItemClickListener mListener;

    public ReplyAttachmentsListAdapter(Context context) {
        this.context = context;
    }


    public void setImageActionListener(ImageActionListener listener) {
        mImageActionListener = listener;
    }

    /**
     * Returns null for out-of-range positions, including NO_POSITION (-1), instead of throwing.
     */
    public SpotLightImages getItem(int position) {
        try {
            return rows.get(position);
        } catch (Exception e) {
            return null;
        }
    }


    public void setData(ArrayList<SpotLightImages> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    public interface ImageActionListener {
        void removeAttachmentFromServer(SpotLightImages image);
    }


    /**
     * Skips an attachment that is already present by equals, so adding the same file again keeps
     * one entry. New ones go to the top and are animated in by notifyItemInserted(0).
     */
    public void addImage(SpotLightImages spotLightImages) {
        if (!rows.contains(spotLightImages)) {
            rows.add(0, spotLightImages);
            notifyItemInserted(0);
        }
    }

    public ArrayList<SpotLightImages> getData() {
        return rows;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.attachments_list_cell, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        bindVehicle(getItem(position), holder);
    }

    public void bindVehicle(SpotLightImages row, ViewHolder holder) {

        try {
            // With a null mime type, the image and icon views stay as a recycled holder last had
            // them; only the remove listener and the name below are updated.
            if (row.getMimeType() != null) {

                // Mime types such as "image/png" take the preview path; any other type shows the
                // document icon.
                if (row.getMimeType().startsWith("image")) {
                    if (!TextUtils.isEmpty(row.getAttachmentFileUrl())) {
                        holder.imageView.setVisibility(View.VISIBLE);
                        holder.fileInfoWrapper.setVisibility(View.VISIBLE);
                        holder.removeIcon.setVisibility(View.VISIBLE);
                        // Image rows show the remove control and hide the download control.
                        holder.downloadIcon.setVisibility(View.GONE);

                        // The spinner stands in until Glide delivers the image; a failed load
                        // shows the image icon instead.
                        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
                        circularProgressDrawable.setStrokeWidth(5f);
                        circularProgressDrawable.setCenterRadius(30f);
                        circularProgressDrawable.start();

                        Glide.with(context)
                                .load(row.getAttachmentFileUrl())
                                .apply(new RequestOptions().placeholder(circularProgressDrawable).centerInside()
                                        .error(R.drawable.ic_image_black_24dp))
                                .into(holder.imageView);
                        // MULTIPLY tints the icon with the red colour while keeping its
                        // transparency.
                        holder.fileTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.android_red), android.graphics.PorterDuff.Mode.MULTIPLY);
                        holder.fileTypeIcon.setImageResource(R.drawable.ic_image_black_24dp);
                    } else {
                        holder.imageView.setVisibility(View.GONE);
                    }
                } else {

                    holder.imageView.setVisibility(View.GONE);
                    holder.fileInfoWrapper.setVisibility(View.VISIBLE);
                    holder.fileTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.ios_tint), android.graphics.PorterDuff.Mode.MULTIPLY);
                    holder.fileTypeIcon.setImageResource(R.drawable.ic_assignment_white_24dp);
                }
            }

            // Replaces the ViewHolder's own listener on this icon, so remove clicks go to the
            // dialog, not to ViewHolder.onClick. The position is read at click time, so it stays
            // correct after rows above were inserted or removed.
            holder.removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAlert("Are you sure you want to remove this attachment?", "", holder.getAdapterPosition());
                }
            });


            // A null name leaves the previous text of a recycled cell.
            if (row.getImageDisplayName() != null) {
                Log.d(TAG, row.getImageDisplayName());
                holder.imageName.setText(row.getImageDisplayName());
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "bindVehicle: ", e);
        }
    }


    /**
     * Builds a Delete/Cancel dialog, and only Delete removes the item at the given position. Any
     * exception while building or showing the dialog is swallowed, so no dialog appears.
     */
    public void showAlert(String msg, String title, int position) {

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);

            /*
              Title of the alert dialog
             */
            builder.setMessage(msg).setTitle(title);


            /*
             * specifying the action of Positive Button
             */
            builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The position was captured when the remove icon was clicked; removeItem
                    // checks it again against the current size.
                    removeItem(position);
                }
            });

            /*
             For the Negative Button action click
             */
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });


            /*
            Showing the Alert Message
             */
            AlertDialog dialog = builder.create();
            dialog.show();


        } catch (Exception e) {
        }


    }


    @Override
    public int getItemCount() {
        // A null list from setData counts as empty.
        try {
            return rows.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids mirror positions, so they shift as attachments are added at the top or removed.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView fileTypeIcon, removeIcon, downloadIcon;
        TextView imageName;
        ImageView imageView;
        ViewGroup wrapper, fileInfoWrapper;
        ProgressWheel progressWheel;

        ViewHolder(View itemView) {
            super(itemView);
            fileTypeIcon = itemView.findViewById(R.id.file_type_icon);
            imageView = itemView.findViewById(R.id.image_view);
            removeIcon = itemView.findViewById(R.id.remove_file);
            imageName = itemView.findViewById(R.id.image_name);
            downloadIcon = itemView.findViewById(R.id.download_file);
            wrapper = itemView.findViewById(R.id.book_image_frame);
            fileInfoWrapper = itemView.findViewById(R.id.file_info_wrapper);

            // Hidden from the start; the download branch in onClick runs only once something makes
            // this icon visible.
            downloadIcon.setVisibility(View.GONE);

            // Clicks on the frame and the download icon land in onClick; the remove icon's
            // listener is replaced during binding.
            wrapper.setOnClickListener(this);
            downloadIcon.setOnClickListener(this);
            removeIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // While a layout is pending, the position is NO_POSITION and getItem returns null. The
            // resulting NullPointerException is swallowed below, so the tap does nothing.
            SpotLightImages images = getItem(getAdapterPosition());

            try {
                if (images.getAttachmentFileUrl() != null && !TextUtils.isEmpty(images.getAttachmentFileUrl())) {
                    // The mime type is derived from the URL by Utils and used only in the
                    // local-file branch; the remote branch uses the stored mime type.
                    String mimeType = Utils.getMimeType(images.getAttachmentFileUrl());

                    if (v.getId() == R.id.book_image_frame) {
                        if (images.getAttachmentFileUrl() != null) {
                            // Remote files: images open in the in-app preview, and everything else
                            // goes to Utils.openFileFromWeb.
                            if (Utils.isHttpOrHttpsUrl(images.getAttachmentFileUrl())) {
                                if (images.getMimeType().contains("image")) {
                                    showImagePreview(images.getAttachmentFileUrl(), images.getImageDisplayName(), images.getMimeType(), getAdapterPosition());
                                } else {
                                    Utils.openFileFromWeb(v.getContext(), images.getAttachmentFileUrl());
                                }

                            } else {
                                // Local files open by mime type. Word documents keep their derived
                                // type, while PDF and Excel are passed with a fixed type string.
                                // Unmatched types are not opened here.
                                if (mimeType.contains("msword") || mimeType.contains("document")) {
                                    Utils.openPdforDoc(v.getContext(), new File(images.getAttachmentFileUrl()), mimeType);
                                } else if (mimeType.contains("pdf")) {
                                    Utils.openPdforDoc(v.getContext(), new File(images.getAttachmentFileUrl()), "application/pdf");
                                } else if (mimeType.contains("application/vnd.ms-excel")) {
                                    Utils.openPdforDoc(v.getContext(), new File(images.getAttachmentFileUrl()), "application/vnd.ms-excel");
                                } else if (mimeType.contains("image")) {
                                    showImagePreview(images.getAttachmentFileUrl(), images.getImageDisplayName(), images.getMimeType(), getAdapterPosition());
                                }
                                if (mimeType.contains("image")) {
                                    if (Utils.isHttpOrHttpsUrl(images.getAttachmentFileUrl()))
                                        Utils.openImageFromWeb(context, images.getAttachmentFileUrl());

                                }
                            }
                        }
                    } else if (v.getId() == R.id.download_file) {
                        if (images.getAttachmentFileUrl() != null) {
                            // The download uses the stored mime type and uses the display name as
                            // the file name.
                            saveToGallery(images.getAttachmentFileUrl(), images.getImageDisplayName(), images.getMimeType());
                        }
                    }

                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Loads a URL into the view with a cross-fade and retries after any failure. The Handler binds
     * to the calling thread's Looper, so this must be called on a thread that has one, such as the
     * main thread.
     */
    public static void loadNetworkImage(final Context context, ImageView view, String url) {
        final Handler mHandler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                loadNetworkImage(context, view, url);
            }
        };

        Glide
                .with(context)
                .load(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // retry again
                        mHandler.postDelayed(runnable, 1);
                        // Returning true marks the failure as handled, so Glide neither shows an
                        // error drawable nor notifies the target. The posted runnable starts a
                        // fresh load 1 ms later, and this repeats as long as loads keep failing.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the drawable and run the cross-fade.
                        return false;
                    }
                })
                .into(view);

    }

private void removeItem(int i) {
      // Rejects NO_POSITION and stale positions; with 3 rows, i = 3 or i = -1 is ignored.
      if(i>=0&i<rows.size()) {
          if (mImageActionListener != null) {
              // Called before removal so the listener receives the attachment itself. With 3 rows
              // and i = 1, it gets rows[1], then the list shrinks to 2 and notifyItemRemoved(1)
              // animates the gap.
              mImageActionListener.removeAttachmentFromServer(rows.get(i));
          }
          rows.remove(i);
          notifyItemRemoved(i);
      }
    }

    private void showImagePreview(String imageUrl, String imageName, String imageType, int adapterPosition) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("url", imageUrl);
        intent.putExtra("name", imageName);
        intent.putExtra("type", imageType);

        // Sends the whole list so the preview can show every attachment; Parcels.wrap requires
        // SpotLightImages to be a Parceler-annotated type.
        intent.putExtra("image", Parcels.wrap(rows));
        context.startActivity(intent);
    }

    private void saveToGallery(String imageUrl, String imageName, String mimeType) {

        try {
            // mkdir creates only this one folder under the public external storage root.
            File direct = new File(Environment.getExternalStoragePublicDirectory("TMS").getAbsolutePath() + "/");
            if (!direct.exists()) {
                direct.mkdir();
                Log.d("MPAndroidChart", "dir created for first time");
            }

            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(imageUrl);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // Allowed over Wi-Fi or mobile data but not while roaming. The notification stays
            // after completion, and the file is saved as TMS/ followed by the display name.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(imageName)
                    .setMimeType(mimeType)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir("TMS", File.separator + imageName);

            dm.enqueue(request);
        } catch (Exception e) {
            // Any failure, not only a missing storage permission, shows this same toast, and
            // nothing is enqueued.
            Toast.makeText(context, "Permission not granted", Toast.LENGTH_SHORT).show();
        }
    }
}
