/*
 * Shows one row per bus: its code, a last-updated label and a status button coloured by status.
 * setBusListData swaps in a new list and click callback and redraws every row. The constructor
 * only sets the list, so the callback is present only after setBusListData runs. Each bind works
 * out the label from the bus's last_updated text through the Utils date helpers, wires four views
 * to the same callback, then colours the status. ViewHolder caches the row's views from
 * lite_item_fragment_buslist.
 */
package com.talrirex.uis.tmslite.adapters;

import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.tmslite.interfaces.OnClickListener;
import com.talrirex.uis.tmslite.pojos.BusDetails;
import com.talrirex.uis.tmslite.ui.TrackingLiteActivity;
import com.talrirex.uis.tmslite.utils.Utils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link BusDetails}.
 */
public class BusListRecyclerViewAdapter extends RecyclerView.Adapter<BusListRecyclerViewAdapter.ViewHolder> {

    /**
     * The adapter keeps the caller's list itself, not a copy, and row positions index straight
     * into it.
     */
    private List<BusDetails> mValues;
    private OnClickListener onClickListener;

    public void setBusListData (List<BusDetails> busDetails, OnClickListener onClickListener){
        mValues = busDetails;
        this.onClickListener = onClickListener;
        // Rebinds every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    public BusListRecyclerViewAdapter(List<BusDetails> items) {
        mValues = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lite_item_fragment_buslist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.code.setText(mValues.get(position).code);

        String last_updated = mValues.get(position).last_updated;

        // There are three label forms. Same calendar day with a time difference below 3800 gives a
        // relative span. Same day otherwise gives the time of day. Any other day gives the date.
        // For example, an update from earlier today whose difference comes out as 4000 shows its
        // time.
        if(Utils.getTodayDateinddmmyyy(new Date()).equals(Utils.getDateFromDate(last_updated))) {
            Log.e(mValues.get(position).code, last_updated + ", " + TrackingLiteActivity.todayDate);
            Log.e("getTime", "" + Utils.getTimeDifference(Utils.getDateObjectFromDate(last_updated).getTime() / 1000));
            // The Date is converted from milliseconds to seconds before it is passed to
            // getTimeDifference.
            if((Utils.getTimeDifference(Utils.getDateObjectFromDate(last_updated).getTime() / 1000)) < 3800) {
                // Minute resolution means anything under a minute old reads "0 minutes ago", which
                // the check below replaces with Now.
                String data = DateUtils.getRelativeTimeSpanString(Utils.getDateObjectFromDate(last_updated).getTime(), Calendar.getInstance().getTimeInMillis(), DateUtils.MINUTE_IN_MILLIS).toString();
                holder.updated_at.setText(String.format("%s%s", "Last updated :\n", data.equals("0 minutes ago") ? "Now" : data));

            } else {
                holder.updated_at.setText(String.format("%s%s", "Last updated :\n", Utils.getTimeFromDate(mValues.get(position).last_updated)));
            }
        } else {
            holder.updated_at.setText(String.format("%s%s","Last updated :\n",Utils.getDateFromDate(mValues.get(position).last_updated)));
        }

        // All four views send the same callback with the bus's imei, code and full BusDetails.
        // Position is captured at bind time, so it refers to the item that held this row when it
        // was bound.
        holder.item.setOnClickListener(view -> onClickListener.onClick(view, mValues.get(position).imei,mValues.get(position).code, mValues.get(position)));
        holder.status.setOnClickListener(view -> onClickListener.onClick(view, mValues.get(position).imei,mValues.get(position).code, mValues.get(position)));
        holder.image.setOnClickListener(view -> onClickListener.onClick(view, mValues.get(position).imei,mValues.get(position).code, mValues.get(position)));
        holder.updated_at.setOnClickListener(view -> onClickListener.onClick(view, mValues.get(position).imei,mValues.get(position).code, mValues.get(position)));

        holder.status.setText(mValues.get(position).status);

        // Each known status sets the image background, the text colour and a bordered button
        // background. The API 16 check guards setBackground, which older platforms lack.
        switch (mValues.get(position).status){
            case "RUNNING":
                holder.image.setBackgroundColor(holder.item.getContext().getResources().getColor(R.color.green));
                holder.status.setTextColor(holder.item.getContext().getResources().getColor(R.color.green));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.status.setBackground(ContextCompat.getDrawable(holder.item.getContext(),
                            R.drawable.bg_green_border));
                }
                break;
            case "HALT":
                holder.image.setBackgroundColor(holder.item.getContext().getResources().getColor(R.color.gray));
                holder.status.setTextColor(holder.item.getContext().getResources().getColor(R.color.gray));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.status.setBackground(ContextCompat.getDrawable(holder.item.getContext(),
                            R.drawable.bg_gray_border));
                }
                break;
            case "NOT STARTED":
                holder.image.setBackgroundColor(holder.item.getContext().getResources().getColor(R.color.orange));
                holder.status.setTextColor(holder.item.getContext().getResources().getColor(R.color.orange));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    holder.status.setBackground(ContextCompat.getDrawable(holder.item.getContext(),
                            R.drawable.bg_orange_border));
                }
                break;
            // Other statuses only set green text; the image and button backgrounds keep whatever
            // an earlier bind left on this recycled holder.
            default:
                holder.status.setTextColor(holder.item.getContext().getResources().getColor(R.color.green));

        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Looks up the row's views once at creation so each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final Button status;
        LinearLayout item;
        public final ImageView image;
        public final TextView code;
        public final TextView updated_at;
        public BusDetails mItem;

        public ViewHolder(View view) {
            super(view);
            status = (Button) view.findViewById(R.id.status);
            item = (LinearLayout) view.findViewById(R.id.item);
            image = (ImageView) view.findViewById(R.id.image);
            code = (TextView) view.findViewById(R.id.bus_code);
            updated_at = (TextView) view.findViewById(R.id.last_updated);
        }

    }

}
