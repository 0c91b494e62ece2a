/*
 * Shows a list of SpotLightImages attachments in a RecyclerView, one attachments_list_cell per
 * item, and turns taps on a cell into actions. The adapter owns the rows list, which counting,
 * binding, removal, preview and download all read. bindVehicle sets thumbnails, icons and button
 * visibility from the asset type and MIME type. ViewHolder.onClick then uses the tapped view's id
 * to choose a video player, an image preview, a file opener, a DownloadManager download or the
 * host's AttachmentQnListener. Removing a row edits rows in place and redraws the whole list.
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
import android.widget.Button;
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
import com.talrirex.uis.circular.AttachmentQnListener;
import com.talrirex.uis.circular.ImagePreviewActivity;
import com.talrirex.uis.circular.OnAttachedItemClickListener;
import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.circular.VideoPlayerActivity;
import com.talrirex.uis.circular.VideoPlayerWebviewActivity;
import com.talrirex.uis.utils.Utils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.ArrayList;

import org.parceler.Parcels;

public class AttachmentsListAdapter extends RecyclerView.Adapter<AttachmentsListAdapter.ViewHolder> {

    private static final String TAG = "AddImageListAdapter";
    private Context context;
    private OnAttachedItemClickListener mListener;
    /**
     * Backs every count, bind and click. setData stores the caller's list itself rather than a
     * copy, so changes the caller makes to it reach this adapter but need a notify call before
     * they are drawn.
     */
    public ArrayList<SpotLightImages> rows = new ArrayList<>();
    public ArrayList<SpotLightImages> rowsNew = new ArrayList<>();
    public ArrayList<String> imagesUrls = new ArrayList<>();
    /**
     * Only its presence is read here: when set, every bound cell shows its remove icon, otherwise
     * the icon is hidden.
     */
    private ImageActionListener mImageActionListener;

    private AttachmentQnListener attachmentQnListener;

    public interface ImageActionListener {
        void removeAttachmentFromServer(long newsId);
    }

    public void setImageActionListener(ImageActionListener imageActionListener) {
        this.mImageActionListener = imageActionListener;
    }

    public AttachmentsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null instead of throwing for any bad position, such as NO_POSITION (-1) or an index
     * past the end after a removal, so every caller must check for null.
     */
    public SpotLightImages getItem(int pos){
        try{
            return rows.get(pos);
        } catch (Exception e){
            return  null;
        }

    }
    /**
     * Keeps the given list by reference and sends no notify, so the caller must call
     * notifyDataSetChanged for the view to redraw. Passing null makes getItemCount report 0.
     */
    public void setData(ArrayList<SpotLightImages> data){
        this.rows = data;
    }
    /**
     * Inserting at index 0 puts the newest attachment first. notifyItemInserted(0) shifts the
     * existing cells down by one instead of rebinding them all.
     */
    public void addImage(SpotLightImages image) {
        rows.add(0, image);
        notifyItemInserted(0);
    }

    /**
     * Returns the live list, so edits to it change what the adapter shows.
     */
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

        // A null item from getItem is passed on. bindVehicle then hits a NullPointerException on
        // its first call, logs it and leaves the recycled cell as it was.
        final SpotLightImages image = getItem(position);

        bindVehicle(image, holder);
    }
    /**
     * Branches on asset type first, then on MIME type: videos get a static play icon on gray,
     * images with a URL get a Glide load, and other MIME types get a tinted document icon. For a
     * non-video item with a null MIME type, none of these views are touched, so a recycled cell
     * keeps its previous look.
     */
    public void bindVehicle(SpotLightImages imageUrl,  final ViewHolder holder) {
        try {


            if(imageUrl.getType() == SpotLightImages.ArticleAssetTypes.VIDEO) {
                holder.playButton.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setBackground(context.getResources().getDrawable(R.color.light_gray));
                holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.play_icon));
            } else if (imageUrl.getMimeType() != null) {
                holder.playButton.setVisibility(View.GONE);
                if (imageUrl.getMimeType().startsWith("image")) {
                    if(!TextUtils.isEmpty(imageUrl.getAttachmentFileUrl())){
                        holder.imageView.setVisibility(View.VISIBLE);
                        // The spinning drawable stays as the placeholder until Glide finishes. If
                        // the load fails, Glide shows the image icon instead.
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
                        // MULTIPLY tints image items red, while the document branch below uses
                        // ios_tint, so the two kinds differ by color.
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

            // This replaces the listener the ViewHolder constructor put on removeIcon, so after a
            // full bind, taps on it remove the row here and never reach ViewHolder.onClick. Only
            // the local rows list changes.
            holder.removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps while the position is unresolved, because remove(-1) would
                    // throw. notifyDataSetChanged then redraws every cell.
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
            // getButtonType must not be null, because a null throws inside the try block and skips
            // the rest of the bind. For any other value attendQuestion is hidden.
            if(imageUrl.getButtonType().equalsIgnoreCase("video")){
                holder.attendQuestion.setVisibility(View.VISIBLE);
                holder.attendQuestion.setText(imageUrl.getButtonLabel());
            }else if(imageUrl.getButtonType().equalsIgnoreCase("others")){
                holder.attendQuestion.setVisibility(View.VISIBLE);
                holder.attendQuestion.setText(imageUrl.getButtonLabel());
            }else{
                holder.attendQuestion.setVisibility(View.GONE);
            }
        }catch(NullPointerException e)
        {
            Log.e(TAG, "bindVehicle: ", e );
        }
    }

    @Override
    public int getItemCount() {
        // Catches the NullPointerException from a null rows list, for example after setData(null),
        // and reports an empty list.
        try{
            return rows.size();
        }catch (NullPointerException e)
        {
            return 0;
        }

    }

    /**
     * The id is just the position, so ids move when a row is inserted at 0 or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Finds each cell's views once and routes taps on the frame, download icon, remove icon and
     * question button to onClick. bindVehicle later replaces the remove icon's listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView, playButton, fileTypeIcon, removeIcon, downloadIcon;
        ProgressWheel progressWheel;

        TextView imageName;
        ViewGroup wrapper;
        ViewGroup fileInfoWrapper;
        Button attendQuestion;

        ViewHolder(View itemView) {
            super(itemView);

            fileTypeIcon = itemView.findViewById(R.id.file_type_icon);
            imageView = itemView.findViewById(R.id.image_view);
            playButton = itemView.findViewById(R.id.icon_play);
            removeIcon = itemView.findViewById(R.id.remove_file);
            imageName = itemView.findViewById(R.id.image_name);
            downloadIcon = itemView.findViewById(R.id.download_file);
            wrapper = itemView.findViewById(R.id.book_image_frame);
            attendQuestion = itemView.findViewById(R.id.attend_exam);
            fileInfoWrapper = itemView.findViewById(R.id.file_info_wrapper);

            wrapper.setOnClickListener(this);
            downloadIcon.setOnClickListener(this);
            removeIcon.setOnClickListener(this);
            attendQuestion.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION during layout changes. getItem then returns
            // null and the click is ignored.
            SpotLightImages imageUrl = getItem(getAdapterPosition());
            if (imageUrl == null) return;
            String extension;
            // Taken from the attachment URL through Utils.getMimeType. Only the local-file branch
            // reads it; the web branch uses the item's stored MIME type.
            extension = Utils.getMimeType(imageUrl.getAttachmentFileUrl());
            if (v.getId() == R.id.book_image_frame) {
                if(imageUrl.getType() == SpotLightImages.ArticleAssetTypes.VIDEO){
                    // Any URL containing "vimeo" goes to VideoPlayerActivity, which gets the whole
                    // URL under the videoId key. Every other video URL opens in
                    // VideoPlayerWebviewActivity under url.
                    if (imageUrl.getAttachmentFileUrl().contains("vimeo")){
                        Intent intent = new Intent(context, VideoPlayerActivity.class);
                        intent.putExtra("videoId", imageUrl.getAttachmentFileUrl());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, VideoPlayerWebviewActivity.class);
                        intent.putExtra("url",imageUrl.getAttachmentFileUrl());
                        context.startActivity(intent);
                    }
                } else {
                    // Remote non-video files: image MIME types open in the in-app preview, and
                    // anything else is handed to Utils.openFileFromWeb.
                    if (Utils.isHttpOrHttpsUrl(imageUrl.getAttachmentFileUrl())) {
                        if (imageUrl.getMimeType().contains("image")) {
                            showImagePreview(imageUrl.getAttachmentFileUrl(), imageUrl.getImageDisplayName(), imageUrl.getMimeType(), this.getAdapterPosition());
                        } else {
                            Utils.openFileFromWeb(v.getContext(), imageUrl.getAttachmentFileUrl());
                        }
                    } else {

                        if (extension.contains("msword") || extension.contains("document")) {
                            Utils.openPdforDoc(v.getContext(), new File(imageUrl.getAttachmentFileUrl()), extension);
                        } else if (extension.contains("pdf")) {
                            Utils.openPdforDoc(v.getContext(), new File(imageUrl.getAttachmentFileUrl()), "application/pdf");
                        } else if (extension.contains("application/vnd.ms-excel")) {
                            Utils.openPdforDoc(v.getContext(), new File(imageUrl.getAttachmentFileUrl()), "application/vnd.ms-excel");
                        } else if (extension.contains("image")) {
                            showImagePreview(imageUrl.getAttachmentFileUrl(), imageUrl.getImageDisplayName(), imageUrl.getMimeType(), this.getAdapterPosition());
                        }
                        if (extension.contains("image") && Utils.isHttpOrHttpsUrl(imageUrl.getAttachmentFileUrl())) {
                            Utils.openImageFromWeb(context, imageUrl.getAttachmentFileUrl());
                        }
                    }
                }
            } else if (v.getId() == R.id.download_file) {
                // The display name becomes the downloaded file's name, and the stored MIME type is
                // sent with the request.
                saveToGallery(imageUrl.getAttachmentFileUrl(), imageUrl.getImageDisplayName(),imageUrl.getMimeType());
            } else if (v.getId() == R.id.attend_exam) {
                // Only a host that implements AttachmentQnListener answers the question button.
                if (context instanceof AttachmentQnListener) {
                    // The host is cast again on each tap and kept in the field. The button type
                    // tells the host whether a video or others button was pressed.
                    attachmentQnListener = (AttachmentQnListener) context;
                    attachmentQnListener.onClick(v, imageUrl.getButtonType());
                }
            }
        }
    }

    /**
     * Sends the tapped URL, name and type, plus the whole rows list wrapped by Parceler under
     * "image". The index argument is not put in the intent.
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
     * First tries to download into the shared external TMS folder. On any exception it retries
     * into this app's own external files directory under TMS, and only if that also throws is the
     * exception message shown as a toast. For a title of report.pdf, the first attempt targets
     * TMS/report.pdf in public external storage.
     */
    private void saveToGallery(String url, String title, String mimeType){
        try {
            // mkdir creates only the last path level, and its result is not checked. The request
            // below names the same folder as its destination.
            final File dir = new File(Environment.getExternalStoragePublicDirectory("TMS").getAbsolutePath() + "/");
            if (!dir.exists()) {
                dir.mkdir();
                Log.d("MPAndroidChart", "dir created for first time");
            }
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // The download may use Wi-Fi or mobile data but not roaming, and its notification
            // stays visible after it completes.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle(title)
                    .setMimeType(mimeType)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir("TMS", File.separator + title);
            downloadManager.enqueue(request);
        }catch (Exception e)
        {
            try {
                // The retry builds the same request, but setDestinationInExternalFilesDir places
                // the file under the app-specific external files directory rather than shared
                // storage.
                final File dir = new File(Environment.getExternalStoragePublicDirectory("TMS").getAbsolutePath() + "/");
                if (!dir.exists()) {
                    dir.mkdir();
                    Log.d("MPAndroidChart", "dir created for first time");
                }
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false)
                        .setTitle(title)
                        .setMimeType(mimeType)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalFilesDir(context, "TMS", File.separator + title);
                downloadManager.enqueue(request);
            }catch (Exception ex)
            {
                Toast.makeText(context,ex.getMessage(),Toast.LENGTH_SHORT).show();

            }

        }
    }
}
