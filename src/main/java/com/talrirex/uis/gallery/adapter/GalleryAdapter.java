/*
 * Outer adapter of the gallery, with one row per album that shows the album title above a
 * four-column grid of its images. Each grid is driven by its own GalleryChildAdapter. The album
 * list comes in through setData, which keeps the caller's list object and does not notify, so the
 * caller must notify after every change.
 */
package com.talrirex.uis.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.gallery.model.Album;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

    /**
     * The list starts empty, so getItemCount returns 0 until setData is called.
     */
    private ArrayList<Album> albums=new ArrayList<>();
    private Context mContext;
    /**
     * This is replaced on every bind, so it only refers to the child adapter of the row bound
     * last.
     */
    private GalleryChildAdapter mAdapter;

    public GalleryAdapter(Context context) {
        this.mContext = context;

    }

    public void setData(ArrayList<Album> albums){
        this.albums=albums;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gallery_child_recycler_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.sectionTitle.setText(albums.get(position).getTitle());
        // A fresh child adapter and layout manager are set on each bind, so a recycled row never
        // keeps the previous album's images or grid.
        mAdapter = new GalleryChildAdapter(holder.childRecyclerView.getContext(), albums.get(position).getImages());
        GridLayoutManager mLayoutManager = new GridLayoutManager(holder.childRecyclerView.getContext(),4);
        holder.childRecyclerView.setLayoutManager(mLayoutManager);
        holder.childRecyclerView.setItemAnimator(new DefaultItemAnimator());
        holder.childRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public RecyclerView childRecyclerView;
        public TextView sectionTitle;

        public MyViewHolder(View view) {
            super(view);

            childRecyclerView = (RecyclerView) view.findViewById(R.id.rv_child);
            sectionTitle = (TextView) view.findViewById(R.id.albumTitle);
        }

        @Override
        public void onClick(View v) {

        }

    }


}
