/*
 * Inner adapter that shows one album's images as Glide-loaded thumbnails. Tapping a thumbnail
 * opens ImagePreviewActivityNew with the album's whole image list and the tapped position.
 */
package com.talrirex.uis.gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talrirex.uis.R;
import com.talrirex.uis.circular.SpotLightImages;
import com.talrirex.uis.gallery.ImagePreviewActivityNew;

import java.util.List;

import org.parceler.Parcels;

public class GalleryChildAdapter extends RecyclerView.Adapter<GalleryChildAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * This is the album's own list object, not a copy, so its size and order decide what is shown
     * and which position is sent on click.
     */
    private List<SpotLightImages> images;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public ImageView thumbnail;
        public String imageUrl;
        public MyViewHolder( View view) {
            super(view);

            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            // The listener is set once per holder and reads the position at click time, so a
            // recycled holder reports the image it currently shows.
            thumbnail.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The album's whole image list is sent with the tapped position, where the preview
            // starts.
            Intent intent = new Intent(mContext, ImagePreviewActivityNew.class);

            intent.putExtra("image", Parcels.wrap(images));
            // getAdapterPosition returns RecyclerView.NO_POSITION while the holder has no current
            // position, such as during a pending update.
            intent.putExtra("position", getAdapterPosition());
            v.getContext().startActivity(intent);
        }
    }


    public GalleryChildAdapter(Context mContext, List<SpotLightImages> images) {
        this.mContext = mContext;
        this.images = images;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_thumbnail, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SpotLightImages img = images.get(position);
        // loading image thumbnail using Glide library
        holder.imageUrl=img.getAttachmentFileUrl();
        // thumbnail(0.5f) first shows a half-size version of the same image while the full one
        // loads.
        Glide.with(holder.thumbnail.getContext()).load(img.getAttachmentFileUrl())
                .thumbnail(0.5f)
                .into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

}
