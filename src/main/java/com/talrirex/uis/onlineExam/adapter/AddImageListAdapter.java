/*
 * Shows a list of exam attachments, each row holding a thumbnail or file-type icon, a name and a
 * remove control. Taps on a row open an in-app image preview or hand the file to Utils helpers.
 * The hosting activity supplies the context for Glide, colours and the support fragment manager.
 * If the activity also implements OnAttachedItemClickListener, rows show their remove control. New
 * attachments enter at the top through addImage, and whole lists through setData. A remove tap is
 * not applied here but passed as a position to the ImageActionListener.
 */
package com.talrirex.uis.onlineExam.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.OnAttachedItemClickListener;
import com.talrirex.uis.modals.SpotLightImage;
import com.talrirex.uis.onlineExam.fragments.ImagePreviewFragment;
import com.talrirex.uis.utils.Utils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.ArrayList;

public class AddImageListAdapter extends RecyclerView.Adapter<AddImageListAdapter.ViewHolder> {
    private static final String TAG = "AddImageListAdapter";

    /**
     * Held by reference: setData stores the caller's list rather than a copy, and addImage inserts
     * into that same list, so the caller sees the insertion too.
     */
    private ArrayList<SpotLightImage> rows = new ArrayList<>();
    private AppCompatActivity context;
    /**
     * Set only when the activity implements OnAttachedItemClickListener; in this class its only
     * effect is whether rows show the remove icon.
     */
    private OnAttachedItemClickListener mListener;
    /**
     * Receives remove requests; while it is null, remove taps do nothing.
     */
    private ImageActionListener mImageActionListener;

    public void setImageActionListener(ImageActionListener imageActionListener) {
        this.mImageActionListener = imageActionListener;
    }

    public AddImageListAdapter(AppCompatActivity context) {
        this.context = context;
        if (context instanceof OnAttachedItemClickListener) {
            mListener = (OnAttachedItemClickListener) context;
        }
    }

    /**
     * An out-of-range position, such as -1 or rows.size(), returns null instead of throwing, as
     * does a null list.
     */
    public SpotLightImage getItem(int position) {
        try {
            return rows.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public void setData(ArrayList<SpotLightImage> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    /**
     * Inserting at index 0 shifts every existing row down by one: with rows A, B, adding C gives C
     * at 0, A at 1 and B at 2. notifyItemInserted(0) lets the list animate just that change
     * instead of redrawing everything.
     */
    public void addImage(SpotLightImage spotLightImage) {
        rows.add(0, spotLightImage);
        notifyItemInserted(0);
    }

    public ArrayList<SpotLightImage> getData() {
        return rows;
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.exam_add_image, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        SpotLightImage row = getItem(position);
        bindVehicle(row, holder);
    }

    /**
     * Binds one attachment into a possibly recycled holder; views not touched for this attachment
     * keep whatever an earlier bind left in them. A null attachment throws a NullPointerException
     * at the first getter, which the catch logs, leaving the holder as it was.
     */
    public void bindVehicle(SpotLightImage vehicle, ViewHolder holder) {
        try {
            // With no MIME type, neither the thumbnail nor the file-type icon is changed.
            if (vehicle.getMimeType() != null) {
                if (vehicle.getMimeType().contains("image")) {
                    if (!TextUtils.isEmpty(vehicle.getImageUrl())) {
                        holder.imageView.setVisibility(View.VISIBLE);
                        // Placeholder and error both use the generic image icon, so a failed load
                        // looks the same as one still loading.
                        Glide.with(context)
                                .load(vehicle.getImageUrl())
                                .apply(new RequestOptions().placeholder(R.drawable.ic_image_black_24dp)
                                        .error(R.drawable.ic_image_black_24dp))
                                .into(holder.imageView);
                        // MULTIPLY blends the red colour into the icon, tinting it.
                        holder.fileTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.android_red), PorterDuff.Mode.MULTIPLY);
                        holder.fileTypeIcon.setImageResource(R.drawable.ic_image_black_24dp);
                    } else {
                        // Image types without a URL hide the thumbnail but leave the file-type
                        // icon as it was.
                        holder.imageView.setVisibility(View.GONE);
                    }
                } else {
                    // Excel files get a green tint but share the generic document icon with every
                    // other non-image type.
                    if (vehicle.getMimeType().contains("vnd.ms-excel")) {
                        holder.fileTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.profile_green), PorterDuff.Mode.MULTIPLY);
                    }
                    holder.imageView.setVisibility(View.GONE);
                    holder.fileTypeIcon.setImageResource(R.drawable.ic_assignment_white_24dp);
                }
            }
            if (mListener != null) {
                holder.removeIcon.setVisibility(View.VISIBLE);
            } else {
                holder.removeIcon.setVisibility(View.GONE);
            }
            // The display name wins; otherwise the last path segment of the attachment URL is
            // shown, e.g. a URL ending in /files/report.pdf shows report.pdf. With neither, the
            // name text is left unchanged.
            if (vehicle.getImageDisplayName() != null) {
                Log.d(TAG, vehicle.getImageDisplayName());
                holder.imageName.setText(vehicle.getImageDisplayName());
            } else {
                if (vehicle.getAttachmentFileUrl() != null) {
                    holder.imageName.setText(Uri.parse(vehicle.getAttachmentFileUrl()).getLastPathSegment());
                }
            }
        } catch (NullPointerException e) {
            Log.e(TAG, "bindVehicle: ", e);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 after setData(null) instead of throwing.
        try {
            return rows.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Looks up its views once and routes taps on the whole frame and on the remove icon to
     * onClick; the download icon starts hidden.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ViewGroup wrapper;
        ImageView imageView;
        TextView imageName;
        ImageView downloadIcon, removeIcon, fileTypeIcon;
        ProgressWheel progressWheel;

        ViewHolder(View itemView) {
            super(itemView);
            fileTypeIcon = itemView.findViewById(R.id.file_type_icon);
            imageView = itemView.findViewById(R.id.image_view);
            removeIcon = itemView.findViewById(R.id.remove_file);
            imageName = itemView.findViewById(R.id.image_name);
            wrapper = itemView.findViewById(R.id.book_image_frame);
            downloadIcon = itemView.findViewById(R.id.download_file);
            downloadIcon.setVisibility(View.GONE);
            wrapper.setOnClickListener(this);
            removeIcon.setOnClickListener(this);
            downloadIcon.setOnClickListener(this);
        }

        /**
         * Web URLs send images to the preview dialog and any other type to Utils.openFileFromWeb;
         * non-web paths are opened by MIME type below.
         */
        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) during layout changes; getItem then
            // returns null and the tap is ignored.
            SpotLightImage spotLightImage = getItem(getAdapterPosition());
            if (spotLightImage == null) {
                return;
            }
            String mimeType = spotLightImage.getMimeType();
            if (v.getId() == R.id.book_image_frame) {
                if (Utils.isHttpOrHttpsUrl(spotLightImage.getImageUrl())) {
                    if (spotLightImage.getMimeType().contains("image")) {
                        showImagePreview(spotLightImage.getImageUrl(), spotLightImage.getImageDisplayName(), spotLightImage.getMimeType());
                    } else {
                        Utils.openFileFromWeb(v.getContext(), spotLightImage.getImageUrl());
                    }
                } else {
                    // Order matters: word-processing types are matched first, so a MIME type
                    // containing "document" is opened with its own type. PDF and Excel paths are
                    // opened with the fixed types application/pdf and application/vnd.ms-excel. A
                    // local image goes to the preview dialog, and a type matching none of these
                    // does nothing.
                    if (mimeType.contains("msword") || mimeType.contains("document")) {
                        File pdfFile = new File(spotLightImage.getImageUrl());
                        Utils.openPdforDoc(v.getContext(), pdfFile, mimeType);
                    } else if (mimeType.contains("pdf")) {
                        File pdfFile = new File(spotLightImage.getImageUrl());
                        Utils.openPdforDoc(v.getContext(), pdfFile, "application/pdf");
                    } else if (mimeType.contains("application/vnd.ms-excel")) {
                        File pdfFile = new File(spotLightImage.getImageUrl());
                        Utils.openPdforDoc(v.getContext(), pdfFile, "application/vnd.ms-excel");
                    } else if (mimeType.contains("image")) {
                        showImagePreview(spotLightImage.getImageUrl(), spotLightImage.getImageDisplayName(), mimeType);
                    }

                    if (mimeType.contains("image")) {
                        if (Utils.isHttpOrHttpsUrl(spotLightImage.getImageUrl())) {
                            Utils.openImageFromWeb(context, spotLightImage.getImageUrl());
                        }
                    }
                }
            } else if (v.getId() == R.id.remove_file) {
                Log.d("WWWWWWW", "remove_image");
                // Reads the adapter position at tap time rather than the one from binding, so the
                // position passed on matches the current list.
                removeItem(getAdapterPosition());
            }
        }

        private void saveToGallery(final String url, final String fileName, final String mimeType) {
            final File myDir = new File(Environment.getExternalStoragePublicDirectory("TMS").getAbsolutePath() + "/");
            if (!myDir.exists()) {
                myDir.mkdir();
                Log.d("MPAndroidChart", "dir created for first time");
            }
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(fileName)
                    .setMimeType(mimeType)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir("TMS", File.separator +
                            fileName);
            downloadManager.enqueue(request);
        }
    }

    /**
     * Only a position from 0 to rows.size() - 1 reaches the listener; anything else, such as -1
     * when the holder is detached, is dropped. This adapter does not remove the row from rows
     * itself.
     */
    private void removeItem(int pos) {
        if (pos >= 0 && pos < rows.size()) {
            if (mImageActionListener != null) {
                mImageActionListener.removeAttachmentFromServer(pos);
            }
        }
    }

    /**
     * Needs the AppCompatActivity context for its support fragment manager, through which the
     * preview is shown.
     */
    private void showImagePreview(String imageUrl, String displayName, String mimeType) {
        ImagePreviewFragment imagePreview = ImagePreviewFragment.newInstance(imageUrl, displayName, mimeType);
        imagePreview.show(context.getSupportFragmentManager(), imagePreview.getTag());
    }

    /**
     * The adapter position is passed as the argument, widened from int to long.
     */
    public interface ImageActionListener {
        void removeAttachmentFromServer(long aId);
    }
}
