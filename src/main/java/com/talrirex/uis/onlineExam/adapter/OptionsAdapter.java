/*
 * Lists answer options as rows whose content is the option's HTML rendered in a WebView. Taps on a
 * row go to the ItemClickAdapterListener together with the row's position. The caller's list is
 * used as given, and setData swaps in another one and redraws every row.
 */
package com.talrirex.uis.onlineExam.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.modal.Options;

import java.util.ArrayList;

public class OptionsAdapter extends RecyclerView.Adapter<OptionsAdapter.ViewHolder> {

    private ArrayList<Options> options = new ArrayList<Options>();
    public ItemClickAdapterListener onClickListener;

    public OptionsAdapter(ArrayList<Options> options, ItemClickAdapterListener onClickListener) {
        this.options = options;
        this.onClickListener = onClickListener;
    }

    /**
     * Out-of-range positions give null instead of an exception.
     */
    public Options getItem(int position) {
        try {
            return options.get(position);
        } catch (Exception e) {

            return null;
        }
    }

    public void setData(ArrayList<Options> options) {
        this.options = options;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.options_single_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Options model = getItem(position);

        holder.webView.getSettings().setJavaScriptEnabled(true);
        // A wide viewport with overview mode scales the page to fit the row width.
        holder.webView.getSettings().setUseWideViewPort(true);
        holder.webView.getSettings().setLoadWithOverviewMode(true);

        // Pinch zoom works, but no on-screen zoom buttons are drawn.
        holder.webView.getSettings().setBuiltInZoomControls(true);
        holder.webView.getSettings().setDisplayZoomControls(false);

        // Text without its own size in the HTML renders at 40.
        holder.webView.getSettings().setDefaultFontSize(40);

        holder.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Newlines are stripped from the option HTML before it is loaded as UTF-8 text/html with
        // no base URL and no history URL.
        holder.webView.loadDataWithBaseURL(null,
                model.getOption().replace("\n", ""),
                "text/html",
                "UTF-8",
                null);


        // The listener gets the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.itemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public interface ItemClickAdapterListener {
        void itemClick(View view, int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        WebView webView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            webView = itemView.findViewById(R.id.options_webview);
        }
    }
}
