/*
 * Binds a list of attachments into RecyclerView rows, showing a Glide-loaded thumbnail for image
 * types and a document icon for other types. Callers pass in the list, replace it with setData or
 * prepend to it with addImage, and every bind and count reads that same list. Each holder routes
 * taps on the frame to an in-app preview or an external viewer, depending on the URL and the MIME
 * type, and routes taps on the download icon to DownloadManager. The remove icon appears only once
 * an ImageActionListener is set, and its tap reports the item's id to that listener before
 * dropping the row locally.
 */
package com.talrirex.uis.circular.adapter;

import android.app.DownloadManager;
import android.content.Context;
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
import androidx.appcompat.app.AppCompatActivity;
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
import com.talrirex.uis.circular.OnAttachedItemClickListener;
import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.fragments.dialogs.ImagePreviewFragment;
import com.talrirex.uis.utils.Utils;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.util.ArrayList;

public class ReplyAttachmentsTimeLineListAdapter extends RecyclerView.Adapter<ReplyAttachmentsTimeLineListAdapter.ViewHolder> {

    private static final String TAG = "AddImageListAdapter";
    /**
     * The constructor and setData store the caller's list reference, so removals and insertions
     * made here also change the caller's list.
     */
    public ArrayList<SpotLightImages> rows = new ArrayList<>();
    public ArrayList<String> imagesUrls = new ArrayList<>();
    private OnAttachedItemClickListener mListener;
    /**
     * This listener also switches the remove icon: bindVehicle shows the icon only while this
     * field is non-null.
     */
    private ImageActionListener mImageActionListener;
    private Context context;

    public ReplyAttachmentsTimeLineListAdapter(Context context, ArrayList<SpotLightImages> rows) {
        this.context = context;
        this.rows = rows;
    }

    public void setImageActionListener(ImageActionListener imageActionListener) {
        this.mImageActionListener = imageActionListener;
    }

    /**
     * Returns null instead of throwing for an out-of-range position such as NO_POSITION (-1). Both
     * bindVehicle and the holder's click handler cope with that null by catching the exception it
     * causes.
     */
    public SpotLightImages getItem(int position) {
        try {
            return rows.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public void setData(ArrayList<SpotLightImages> list) {
        this.rows = list;
        notifyDataSetChanged();
    }

    /**
     * Prepends the item so the newest attachment shows first, and notifyItemInserted(0) animates
     * only that row instead of rebinding the whole list.
     */
    public void addImage(SpotLightImages list) {
        this.rows.add(0, list);
        notifyItemInserted(0);
    }


    /**
     * Returns the live list the adapter binds from, so anyone who changes it directly must call a
     * notify method afterwards.
     */
    public ArrayList<SpotLightImages> getData() {
        return this.rows;
    }

    @NonNull
    @Override
    public ReplyAttachmentsTimeLineListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.attachments_list_cell, parent, false);
        ReplyAttachmentsTimeLineListAdapter.ViewHolder ivh = new ViewHolder(v);
        return ivh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItem may return null here. bindVehicle absorbs that through its NullPointerException
        // catch, which leaves the recycled row as it was.
        bindVehicle(getItem(position), holder);
    }

    public void bindVehicle(SpotLightImages vehicle, final ViewHolder holder) {
        try {
            // A null MIME type skips both branches, so the row keeps the visibility and icon that
            // the recycled holder last had. Only the remove handling and, when present, the name
            // below are updated.
            if (vehicle.getMimeType() != null) {
                if (vehicle.getMimeType().startsWith("image")) {
                    // An image with no URL hides the thumbnail but leaves the type icon unchanged.
                    if (!TextUtils.isEmpty(vehicle.getAttachmentFileUrl())) {
                        holder.imageView.setVisibility(View.VISIBLE);
                        // loadNetworkImage retries on every failure, so the thumbnail stays on the
                        // spinner placeholder until a load succeeds.
                        loadNetworkImage(context, holder.imageView, vehicle.getAttachmentFileUrl());
                        holder.fileTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.android_red), PorterDuff.Mode.MULTIPLY);
                        holder.fileTypeIcon.setImageResource(R.drawable.ic_image_black_24dp);

                    } else {
                        holder.imageView.setVisibility(View.GONE);
                    }
                } else {
                    // Non-image files show the file info block with a tinted document icon, and
                    // the download icon is hidden for them.
                    holder.imageView.setVisibility(View.GONE);
                    holder.fileInfoWrapper.setVisibility(View.VISIBLE);
                    holder.downloadIcon.setVisibility(View.GONE);
                    holder.fileTypeIcon.setColorFilter(ContextCompat.getColor(context, R.color.ios_tint), PorterDuff.Mode.MULTIPLY);
                    holder.fileTypeIcon.setImageResource(R.drawable.ic_assignment_white_24dp);
                }
            }
            // This replaces the holder itself, which the constructor set as the remove icon's
            // click listener, so remove taps arrive here rather than in ViewHolder.onClick.
            holder.removeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time rather than at bind time, because earlier
                    // removals or insertions at index 0 shift rows after binding. NO_POSITION
                    // means the row is already gone or still waiting for layout.
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    if (mImageActionListener != null) {
                        // The id has to be read before remove(position) below, because after the
                        // removal the next item would occupy this index.
                        mImageActionListener.removeAttachmentFromServer(rows.get(position).getId());
                    }
                    rows.remove(position);
                    // A full refresh is used rather than notifyItemRemoved, so every row rebinds
                    // and its click handler reads the new positions.
                    notifyDataSetChanged();
                }
            });

            if (mImageActionListener != null) {
                holder.removeIcon.setVisibility(View.VISIBLE);
            } else holder.removeIcon.setVisibility(View.GONE);

            if (vehicle.getImageDisplayName() != null) {
                Log.d(TAG, vehicle.getImageDisplayName());
                holder.imageName.setText(vehicle.getImageDisplayName());
            }


        } catch (NullPointerException e) {
            Log.e(TAG, "bindVehicle: ", e);
        }
    }

    /**
     * The method is static so the retry runnable can call it again without an adapter instance.
     * Each call builds a fresh spinner placeholder, loads the URL with Glide centred inside the
     * view, and cross-fades the result in.
     */
    public static void loadNetworkImage(Context context, ImageView imageView, String imageUrl) {
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread.
        Handler mHandler = new Handler();
        // retries the load whenever it fails
        Runnable mRequestImage = new Runnable() {
            public void run() {
                loadNetworkImage(context, imageView, imageUrl);
            }
        };
        CircularProgressDrawable circularProgressDrawable = new CircularProgressDrawable(context);
        circularProgressDrawable.setStrokeWidth(5f);
        circularProgressDrawable.setCenterRadius(30f);
        circularProgressDrawable.start();
        Glide.with(context)
                .load(imageUrl)
                .apply(new RequestOptions().placeholder(circularProgressDrawable).centerInside()
                        .error(R.drawable.ic_image_black_24dp))
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning true tells Glide the failure is handled, so Glide does not
                        // show the error drawable. Instead the same load is posted again after 1
                        // ms, and each retry builds a new request, handler and placeholder.
                        mHandler.postDelayed(mRequestImage, 1);
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide deliver the image to the view and run the
                        // cross-fade.
                        return false;
                    }
                })
                .into(imageView);
    }


    @Override
    public int getItemCount() {
        // A null list, which setData(null) can leave behind, counts as zero rows instead of
        // crashing the RecyclerView.
        int size = 0;
        try {
            size = rows.size();
            return size;
        } catch (NullPointerException e) {
        }
        return size;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows are inserted at index 0 or
        // removed.
        return position;
    }


    /**
     * Caches the cell's views and serves as the click listener for the frame and the download
     * icon. The remove icon listener set in this constructor is replaced on every bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView fileTypeIcon, imageView, removeIcon, downloadIcon;
        ViewGroup wrapper;
        TextView imageName;
        ViewGroup fileInfoWrapper;
        ProgressWheel progressWheel;

        ViewHolder(View view) {
            super(view);
            fileTypeIcon = view.findViewById(R.id.file_type_icon);
            imageView = view.findViewById(R.id.image_view);
            removeIcon = view.findViewById(R.id.remove_file);
            imageName = view.findViewById(R.id.image_name);
            downloadIcon = view.findViewById(R.id.download_file);
            wrapper = view.findViewById(R.id.book_image_frame);
            fileInfoWrapper = view.findViewById(R.id.file_info_wrapper);
            wrapper.setOnClickListener(this);
            downloadIcon.setOnClickListener(this);
            removeIcon.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // With no adapter position, getItem returns null and the first call below throws. The
            // empty catch swallows that exception, so the tap is ignored, and any other failure in
            // these handlers is dropped the same way.
            SpotLightImages spotLightImage = getItem(getAdapterPosition());
            try {
                if (spotLightImage.getAttachmentFileUrl() != null && !TextUtils.isEmpty(spotLightImage.getAttachmentFileUrl())) {
                    // This MIME type is inferred from the URL text and is used only for local
                    // files. Remote files use the stored getMimeType value instead.
                    String mimeType = Utils.getMimeType(spotLightImage.getAttachmentFileUrl());
                    if (v.getId() == R.id.book_image_frame) {
                        if (spotLightImage.getAttachmentFileUrl() != null) {
                            //web urls
                            if (Utils.isHttpOrHttpsUrl(spotLightImage.getAttachmentFileUrl())) {
                                // Remote images open in the in-app preview dialog, and every other
                                // remote type goes to Utils.openFileFromWeb.
                                if (spotLightImage.getMimeType().contains("image")) {
                                    showImagePreview(spotLightImage.getAttachmentFileUrl(), spotLightImage.getImageDisplayName(),
                                            spotLightImage.getMimeType(), getAdapterPosition());
                                } else {
                                    Utils.openFileFromWeb(v.getContext(), spotLightImage.getAttachmentFileUrl());
                                }
                            }
                            //local folder file
                            else {
                                //docs
                                if (mimeType.contains("msword") || mimeType.contains("document")) {
                                    Utils.openPdforDoc(v.getContext(), new File(spotLightImage.getAttachmentFileUrl()),
                                            mimeType);
                                }
                                //pdf
                                else if (mimeType.contains("pdf")) {
                                    Utils.openPdforDoc(v.getContext(), new File(spotLightImage.getAttachmentFileUrl()),
                                            "application/pdf");
                                }
                                //xls
                                else if (mimeType.contains("application/vnd.ms-excel")) {
                                    Utils.openPdforDoc(v.getContext(), new File(spotLightImage.getAttachmentFileUrl()),
                                            "application/vnd.ms-excel");

                                }
                                //image
                                else if (mimeType.contains("image")) {
                                    // Local images use the same preview dialog as remote ones and
                                    // pass the stored MIME type.
                                    showImagePreview(spotLightImage.getAttachmentFileUrl(), spotLightImage.getImageDisplayName(),
                                            spotLightImage.getMimeType(), getAdapterPosition());
                                }

                                if (mimeType.contains("image") && Utils.isHttpOrHttpsUrl(spotLightImage.getAttachmentFileUrl())) {
                                    Utils.openImageFromWeb(context, spotLightImage.getAttachmentFileUrl());
                                }
                            }
                        }
                    } else if (v.getId() == R.id.download_file) {
                        if (spotLightImage.getAttachmentFileUrl() != null) {
                            // The display name becomes the saved file's name, so it must contain a
                            // usable base name (see fileNameOf).
                            saveToGallery(spotLightImage.getAttachmentFileUrl(), spotLightImage.getImageDisplayName(),
                                    spotLightImage.getMimeType());
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    private void showImagePreview(String url, String title, String mimeType, int selectedPosition) {
        //to show attachment preview
        ImagePreviewFragment imagePreviewFragment = ImagePreviewFragment.newInstance(url, title, mimeType);
        // The adapter's context must be an AppCompatActivity, because the dialog fragment is shown
        // through its support fragment manager. Any other Context throws ClassCastException, which
        // the holder's catch swallows.
        imagePreviewFragment.show(((AppCompatActivity) context).getSupportFragmentManager(), imagePreviewFragment.getTag());
    }

    private void saveToGallery(String url, String title, String mime) {
        try {
            // Creates the public TMS folder on first use; the request below saves into that same
            // folder.
            File direct = new File(Environment.getExternalStoragePublicDirectory("TMS").getAbsolutePath() + "/");
            if (!direct.exists()) {
                direct.mkdir();
                Log.d("MPAndroidChart", "dir created for first time");
            }
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // The download runs over Wi-Fi or mobile data but not while roaming, shows a visible
            // notification, and saves the file as TMS/<base name of title>. Any exception,
            // including fileNameOf rejecting the title, shows the permission toast and nothing is
            // enqueued.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle(title)
                    .setMimeType(mime).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                    .setDestinationInExternalPublicDir("TMS", File.separator + fileNameOf(title));
            dm.enqueue(request);
        } catch (Exception e) {
            Toast.makeText(context, "Permission not granted", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Reduces a display title to its last path segment after turning backslashes into slashes, so
     * separators in a title never create subfolders. For example, "..\\docs/report.pdf" becomes
     * "report.pdf". A result of "", "." or ".." throws, and a null title is returned as null.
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

    /**
     * The host implements this to delete an attachment on the server. Setting a listener also
     * turns on the remove icon in every row.
     */
    public interface ImageActionListener {
        void removeAttachmentFromServer(long attachmentId);
    }
}
