/*
 * Shows a list of attached files, one row per SpotLightImage. A row shows a thumbnail for image
 * MIME types and a file-type icon for other types. Rows arrive through setData or addImage, and
 * each bind looks up its item by position through getItem, which returns null rather than
 * throwing. Tapping a row either opens an in-app preview dialog for images or hands the file to
 * Utils to open. Tapping the remove icon drops the row and first notifies the ImageActionListener.
 * The remove icon appears only when the hosting activity implements OnAttachedItemClickListener.
 */
package com.talrirex.uis.circular.adapter;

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
import com.talrirex.uis.fragments.dialogs.ImagePreviewFragment;
import com.talrirex.uis.modals.SpotLightImage;
import com.talrirex.uis.utils.Utils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.ArrayList;

public class AddImageListAdapter extends RecyclerView.Adapter<AddImageListAdapter.ViewHolder> {
    private static final String TAG = "AddImageListAdapter";
    /**
     * setData stores the caller's list itself and getData returns that same list, so the caller
     * and the adapter share one list; changes made outside need a notify call to reach the screen.
     */
    private ArrayList<SpotLightImage> rows = new ArrayList<>();
    private AppCompatActivity context;
    /**
     * Only used to decide whether rows show the remove icon; it is never called here.
     */
    private OnAttachedItemClickListener mListener;
    private ImageActionListener mImageActionListener;


    public AddImageListAdapter(AppCompatActivity context) {
        this.context = context;
        // The listener is not passed in. It is taken from the activity when the activity
        // implements the interface; otherwise it stays null and every row hides its remove icon.
        if (context instanceof OnAttachedItemClickListener) {
            this.mListener = (OnAttachedItemClickListener) context;
        }
    }

    public void setImageActionListener(ImageActionListener imageActionListener) {
        mImageActionListener = imageActionListener;
    }

    /**
     * An out-of-range index, including -1, gives null instead of an exception; onClick and
     * onBindViewHolder rely on this.
     */
    public SpotLightImage getItem(int i) {
        try {
            return rows.get(i);
        } catch (Exception e) {
            return null;
        }
    }


    public void setData(ArrayList<SpotLightImage> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    /**
     * Inserting at index 0 puts the newest attachment first, and notifyItemInserted(0) updates
     * just that row rather than rebinding the whole list.
     */
    public void addImage(SpotLightImage image) {
        rows.add(0, image);
        notifyItemInserted(0);
    }

    public ArrayList<SpotLightImage> getData() {
        return rows;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.assignment_reply_add_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // If getItem returns null, the first call on the item inside bindVehicle throws a
        // NullPointerException, which bindVehicle catches and logs.
        bindVehicle(getItem(position), holder);
    }

    /**
     * Image types with a non-empty URL get a Glide thumbnail and a red-tinted image icon. Image
     * types without a URL hide the thumbnail. All other types hide the thumbnail and get the
     * assignment icon, tinted green only for Excel types. A null MIME type skips all of this.
     */
    public void bindVehicle(SpotLightImage spotLightImage, @NonNull final AddImageListAdapter.ViewHolder holder) {
        try {
            if (spotLightImage.getMimeType() != null) {
                if (spotLightImage.getMimeType().contains("image")) {
                    if (!TextUtils.isEmpty(spotLightImage.getImageUrl())) {
                        holder.imageView.setVisibility(View.VISIBLE);
                        // Glide ties the load to the activity's lifecycle, and the same drawable
                        // is shown while loading and on failure.
                        Glide.with(context).load(spotLightImage.getImageUrl()).apply(new RequestOptions()
                                .placeholder(R.drawable.ic_image_black_24dp).error(R.drawable.ic_image_black_24dp)).into(holder.imageView);
                        holder.fileTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.android_red), PorterDuff.Mode.MULTIPLY);
                        holder.fileTypeIcon.setImageResource(R.drawable.ic_image_black_24dp);
                    } else {
                        holder.imageView.setVisibility(View.GONE);
                    }
                } else {
                    // This is a substring match, so "application/vnd.ms-excel" matches and so does
                    // any longer type containing it.
                    if (spotLightImage.getMimeType().contains("vnd.ms-excel")) {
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
            // The display name wins. Otherwise the last path segment of the attachment URL is
            // used, so ".../files/report.pdf" shows "report.pdf".
            if (spotLightImage.getImageDisplayName() != null) {
                Log.d(TAG, spotLightImage.getImageDisplayName());
                holder.imageName.setText(spotLightImage.getImageDisplayName());
            } else if (spotLightImage.getAttachmentFileUrl() != null) {
                holder.imageName.setText(Uri.parse(spotLightImage.getAttachmentFileUrl()).getLastPathSegment());

            }
        } catch (NullPointerException e) {
            Log.e(TAG, "bindVehicle: ", e);
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 if setData was given null, instead of crashing the RecyclerView.
        try {
            return rows.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public long getItemId(int position) {
        // here just return the position
        return position;
    }

    /**
     * removeItem calls this with the row's position widened to long, before the row is taken out
     * of the list.
     */
    public interface ImageActionListener {
        void removeAttachmentFromServer(long attachmentId);
    }

    // Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imageView, removeIcon, fileTypeIcon, downloadIcon;
        TextView imageName;
        ViewGroup wrapper;
        ProgressWheel progressWheel;


        ViewHolder(View v) {
            super(v);
            fileTypeIcon = v.findViewById(R.id.file_type_icon);
            imageView = v.findViewById(R.id.image_view);
            removeIcon = v.findViewById(R.id.remove_file);
            imageName = v.findViewById(R.id.image_name);
            wrapper = v.findViewById(R.id.book_image_frame);
            downloadIcon = v.findViewById(R.id.download_file);
            // All three views share this holder as their click listener, and onClick tells them
            // apart by view id.
            wrapper.setOnClickListener(this);
            removeIcon.setOnClickListener(this);
            downloadIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) during a layout change. getItem then
            // returns null, and the click is ignored.
            SpotLightImage spotLightImage = getItem(getAdapterPosition());
            if (spotLightImage == null) {
                return;
            }
            // Holds the full MIME type string, such as "application/pdf"; every check below is a
            // substring match on it.
            String extension = spotLightImage.getMimeType();
            if (v.getId() == R.id.book_image_frame) {

                // For an http or https URL, images open in the preview dialog and any other type
                // goes to Utils.openFileFromWeb. For any other URL, the string is treated as a
                // local file path.
                if (Utils.isHttpOrHttpsUrl(spotLightImage.getImageUrl())) {
                    if (spotLightImage.getMimeType().contains("image")) {
                        showImagePreview(spotLightImage.getImageUrl(), spotLightImage.getImageDisplayName(), spotLightImage.getMimeType());
                    } else {
                        Utils.openFileFromWeb(v.getContext(), spotLightImage.getImageUrl());
                    }
                } else {
                    // The order of these checks matters. A Word type such as
                    // "...wordprocessingml.document" matches here first and is opened with its own
                    // MIME type, while pdf and Excel types are passed with a fixed type string.
                    if (extension.contains("msword") || extension.contains("document")) {
                        Utils.openPdforDoc(v.getContext(), new File(spotLightImage.getImageUrl()), extension);
                    } else if (extension.contains("pdf")) {
                        Utils.openPdforDoc(v.getContext(), new File(spotLightImage.getImageUrl()), "application/pdf");
                    } else if (extension.contains("application/vnd.ms-excel")) {
                        Utils.openPdforDoc(v.getContext(), new File(spotLightImage.getImageUrl()), "application/vnd.ms-excel");
                    } else if (extension.contains("image")) {
                        showImagePreview(spotLightImage.getImageUrl(), spotLightImage.getImageDisplayName(), extension);
                    }

                    if (spotLightImage.getMimeType().contains("image")) {
                        if (Utils.isHttpOrHttpsUrl(spotLightImage.getImageUrl())) {
                            Utils.openImageFromWeb(context, spotLightImage.getImageUrl());
                        }
                    }

                }
            } else if (v.getId() == R.id.remove_file) {
                Log.d("WWWWWWW", "remove_image");
                // The position is read again at click time; removeItem checks its bounds and
                // ignores -1.
                removeItem(getAdapterPosition());
            }
        }

        /**
         * Creates the public "TMS" directory if it is missing, then queues a DownloadManager
         * request that saves the URL there under the given name. The request may use Wi-Fi or
         * mobile data but not roaming, and shows a notification on completion.
         */
        private void saveToGallery(String url, String name, String mimeType) {
            String TMSPATH = Environment.getExternalStoragePublicDirectory("TMS").getAbsolutePath() + "/";
            File directory = new File(TMSPATH);
            if (!directory.exists()) {
                directory.mkdir();
                Log.d("MPAndroidChart", "dir created for first time");
            }
            DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(
                    downloadUri);

            request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(name)
                    .setMimeType(mimeType)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir("TMS", File.separator + name);


            // enqueue only queues the request; the system service downloads the file
            // asynchronously.
            mgr.enqueue(request);
        }
    }

    /**
     * The bounds check covers -1 and stale positions. The listener runs before the row is removed,
     * and notifyItemRemoved shifts the rows that follow.
     */
    private void removeItem(int index) {
        if (index < 0 || index >= rows.size()) {
            return;
        }
        if (mImageActionListener != null) {
            mImageActionListener.removeAttachmentFromServer(index);
        }
        rows.remove(index);
        notifyItemRemoved(index);
    }


    /**
     * Needs an AppCompatActivity for its support fragment manager, which is why the context field
     * has that type.
     */
    private void showImagePreview(String imageUrl, String displayName, String pictureExt) {
        ImagePreviewFragment fragment = ImagePreviewFragment.newInstance(imageUrl, displayName, pictureExt);
        fragment.show(context.getSupportFragmentManager(), fragment.getTag());
    }


}
