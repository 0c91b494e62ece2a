/*
 * Shows reply attachments, as SpotLightImages, in a RecyclerView using the same cell layout,
 * without video handling or a question button. bindVehicle chooses a Glide thumbnail or a document
 * icon from the MIME type, and remove taps delete from the rows list the adapter shares with its
 * caller. ViewHolder.onClick sends frame taps to an image preview or a file opener, and download
 * taps to DownloadManager.
 */
package com.talrirex.uis.circular.adapter;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.ImagePreviewActivity;
import com.talrirex.uis.circular.OnAttachedItemClickListener;
import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.utils.Utils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.ArrayList;

import org.parceler.Parcels;

public class AttachmentsReplyListAdapter extends RecyclerView.Adapter<AttachmentsReplyListAdapter.ViewHolder> {

    private static final String TAG = "AddImageListAdapter";
    private Context context;
    private OnAttachedItemClickListener mListener;
    /**
     * Backs counting, binding, removal and the preview extra. setData stores the caller's list
     * itself, not a copy.
     */
    public ArrayList<SpotLightImages> rows = new ArrayList<>();
    public ArrayList<String> imagesUrls = new ArrayList<>();
    /**
     * Only its presence is read, to show or hide the remove icon on each cell.
     */
    private ImageActionListener mImageActionListener;


    public interface ImageActionListener {
        void removeAttachmentFromServer(long newsId);
    }

    public void setImageActionListener(ImageActionListener imageActionListener) {
        this.mImageActionListener = imageActionListener;
    }

    public AttachmentsReplyListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null rather than throwing for any out-of-range position, such as NO_POSITION (-1),
     * so callers must check for null.
     */
    public SpotLightImages getItem(int pos){
        try{
            return rows.get(pos);
        } catch (Exception e){
            return  null;
        }

    }
    /**
     * Keeps the given list by reference and redraws every cell at once. With null, getItemCount
     * reports 0.
     */
    public void setData(ArrayList<SpotLightImages> data){
        this.rows = data;
        notifyDataSetChanged();
    }
    /**
     * New attachments go to index 0 and appear first. Only the inserted position is notified.
     */
    public void addImage(SpotLightImages image) {
        rows.add(0, image);
        notifyItemInserted(0);
    }

    public ArrayList<SpotLightImages> getData() {
        return rows;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.attachments_list_cell, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // A null item reaches bindVehicle, whose first call throws a NullPointerException that is
        // caught and logged.
        final SpotLightImages image = getItem(position);

        bindVehicle(image, holder);
    }
    /**
     * Only the MIME type decides the look: image types with a URL get a Glide thumbnail, and other
     * types get a tinted document icon. With a null MIME type the cell's image views keep whatever
     * a recycled holder showed. A caught NullPointerException ends the bind early and leaves the
     * remove listener and name unset.
     */
    public void bindVehicle(SpotLightImages imageUrl,  final ViewHolder holder) {
        try {
            if (imageUrl.getMimeType() != null) {

                if (imageUrl.getMimeType().startsWith("image")) {
                    if(!TextUtils.isEmpty(imageUrl.getAttachmentFileUrl())){
                        holder.imageView.setVisibility(View.VISIBLE);
                        // The spinner shows until Glide loads the URL. On failure the image icon
                        // is shown instead.
                        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
                        circularProgressDrawable.setStrokeWidth(5f);
                        circularProgressDrawable.setCenterRadius(30f);
                        circularProgressDrawable.start();

                        Glide.with(context)
                                .load(imageUrl.getAttachmentFileUrl())
                                .apply(new RequestOptions()
                                        .placeholder(circularProgressDrawable)
                                        .centerInside()
                                        .error(R.drawable.ic_image_black_24dp))
                                .into(holder.imageView);
                        holder.fileTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.android_red), android.graphics.PorterDuff.Mode.MULTIPLY);
                        holder.fileTypeIcon.setImageResource(R.drawable.ic_image_black_24dp);
                    }
                    else {
                        holder.imageView.setVisibility(View.GONE);
                    }

                } else {
                    holder.imageView.setVisibility(View.GONE);
                    holder.fileInfoWrapper.setVisibility(View.VISIBLE);
                    holder.fileTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.ios_tint), android.graphics.PorterDuff.Mode.MULTIPLY);
                    holder.fileTypeIcon.setImageResource(R.drawable.ic_assignment_white_24dp);
                }
            }

            // Replaces the listener set in the ViewHolder constructor, so the remove icon's taps
            // delete the row here rather than reach ViewHolder.onClick.
            holder.removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips taps while the position is unresolved, since remove(-1) would throw.
                    // The whole list is then redrawn.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    rows.remove(holder.getAdapterPosition());
                    notifyDataSetChanged();

                }
            });


            if(mImageActionListener != null) {
                holder.removeIcon.setVisibility(View.VISIBLE);
            } else{
                holder.removeIcon.setVisibility(View.GONE);
            }
            if(imageUrl.getImageDisplayName() != null){
                Log.d(TAG, imageUrl.getImageDisplayName());
                holder.imageName.setText(imageUrl.getImageDisplayName());
            }
        }catch(NullPointerException e)
        {
            Log.e(TAG, "bindVehicle: ", e );
        }
    }

    @Override
    public int getItemCount() {
        try{
            // A null rows list counts as empty instead of throwing.
            return rows.size();
        }catch (NullPointerException e)
        {
            return 0;
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever rows are inserted at the top or removed.
        return position;
    }

    /**
     * Looks up the cell's views once and routes frame, download and remove taps to onClick, until
     * bindVehicle replaces the remove listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView, fileTypeIcon, removeIcon, downloadIcon;
        ProgressWheel progressWheel;

        TextView imageName;
        ViewGroup wrapper;
        ViewGroup fileInfoWrapper;

        ViewHolder(View itemView) {
            super(itemView);

            fileTypeIcon = itemView.findViewById(R.id.file_type_icon);
            imageView = itemView.findViewById(R.id.image_view);
            removeIcon = itemView.findViewById(R.id.remove_file);
            imageName = itemView.findViewById(R.id.image_name);
            downloadIcon = itemView.findViewById(R.id.download_file);
            wrapper = itemView.findViewById(R.id.book_image_frame);
            fileInfoWrapper = itemView.findViewById(R.id.file_info_wrapper);

            wrapper.setOnClickListener(this);
            downloadIcon.setOnClickListener(this);
            removeIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getItem returns null for NO_POSITION, and the click is then ignored.
            SpotLightImages imageUrl = getItem(getAdapterPosition());
            if (imageUrl == null) return;
            String extension ;
            extension = Utils.getMimeType(imageUrl.getAttachmentFileUrl());
            if (v.getId() == R.id.book_image_frame) {

                // Remote files: image MIME types open the in-app preview, and anything else goes
                // to Utils.openFileFromWeb.
                if(Utils.isHttpOrHttpsUrl(imageUrl.getAttachmentFileUrl())) {
                    if (imageUrl.getMimeType().contains("image")) {
                        showImagePreview(imageUrl.getAttachmentFileUrl(), imageUrl.getImageDisplayName(),imageUrl.getMimeType(),this.getAdapterPosition());
                    } else {
                        Utils.openFileFromWeb(v.getContext(), imageUrl.getAttachmentFileUrl());
                    }
                }
                else {

                    // Checks run in this order on the type taken from the URL. A Word-style type
                    // containing "document" is passed through unchanged, pdf and excel get fixed
                    // type strings, and any other type opens nothing.
                    if (extension.contains("msword") || extension.contains("document")) {
                        Utils.openPdforDoc(v.getContext(), new File(imageUrl.getAttachmentFileUrl()), extension);
                    } else if (extension.contains("pdf")) {
                        Utils.openPdforDoc(v.getContext(), new File(imageUrl.getAttachmentFileUrl()), "application/pdf");
                    } else if (extension.contains("application/vnd.ms-excel")) {
                        Utils.openPdforDoc(v.getContext(), new File(imageUrl.getAttachmentFileUrl()), "application/vnd.ms-excel");
                    } else if (extension.contains("image")) {
                        showImagePreview(imageUrl.getAttachmentFileUrl(), imageUrl.getImageDisplayName(),imageUrl.getMimeType(),this.getAdapterPosition());
                    }
                    if (extension.contains("image") && Utils.isHttpOrHttpsUrl(imageUrl.getAttachmentFileUrl())) {
                        Utils.openImageFromWeb(context, imageUrl.getAttachmentFileUrl());
                    }
                }
            } else if (v.getId() == R.id.download_file) {
                // The display name is used as the saved file's name.
                saveToGallery(imageUrl.getAttachmentFileUrl(), imageUrl.getImageDisplayName(),imageUrl.getMimeType());
            }
        }
    }

    /**
     * Sends the URL, name and type, plus the full rows list wrapped by Parceler under "image". The
     * index argument is not added to the intent.
     */
    private void showImagePreview(String imageUrl, String title, String Type, int index){
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra("url", imageUrl);
        intent.putExtra("name", title);
        intent.putExtra("type", Type);
        intent.putExtra("image", Parcels.wrap(rows));
        context.startActivity(intent);
    }
    /**
     * Makes a single attempt, and any exception, whatever its cause, is reported with the same
     * "Permission not granted" toast. For a title of photo.jpg, the file goes to TMS/photo.jpg in
     * shared external storage.
     */
    private void saveToGallery(String url, String title, String mimeType){
        try {
            // Creates only the last folder level if missing, without checking mkdir's result.
            final File dir = new File(Environment.getExternalStoragePublicDirectory("TMS").getAbsolutePath() + "/");
            if (!dir.exists()) {
                dir.mkdir();
                Log.d("MPAndroidChart", "dir created for first time");
            }
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Allows Wi-Fi or mobile data but not roaming, and keeps a notification once the
            // download completes.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(title)
                    .setMimeType(mimeType)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir("TMS", File.separator + title);
            downloadManager.enqueue(request);
        }catch (Exception e)
        {
                Toast.makeText(context,"Permission not granted",Toast.LENGTH_SHORT).show();
        }
    }
}
