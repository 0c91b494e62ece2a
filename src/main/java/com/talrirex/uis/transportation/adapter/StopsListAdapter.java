/*
 * Backs a list widget with stop names. setData swaps in a list and notifies observers, and
 * getCount reports its size, or 0 before any list is set. getView inflates a fresh row for each
 * position and shows the stop's name in it.
 */
package com.talrirex.uis.transportation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talrirex.uis.R;
import com.talrirex.uis.transportation.modals.Stops;

import java.util.ArrayList;

public class StopsListAdapter extends BaseAdapter {

    private ArrayList<Stops> rows;
    private Context context;

    public StopsListAdapter(Context context){

        this.context=context;
    }

    @Override
    public int getCount() {
        if(rows!=null){
            return rows.size();
        }
        return 0;
    }

    public void setData(ArrayList<Stops> rows){
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // getView calls this only for positions below getCount, which stays 0 while rows is null,
        // so the list is set whenever this runs from there.
        return rows.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call and the passed-in view is not reused, so nothing
        // from an earlier row carries over.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.transportation_stops_list_item, viewGroup, false);
        Stops row = (Stops) getItem(position);
        TextView titleView = (TextView) rowView.findViewById(R.id.titleView);
        titleView.setText(row.getName());
        return rowView;
    }
}
