/*
 * Feeds a RecyclerView with bus services. setData replaces the backing list and redraws
 * everything, and onCreateViewHolder inflates one cell per row. onBindViewHolder passes the
 * service at a position to the holder's bindVehicle, which fills the name, time range, type,
 * registration number, driver and status views. Each holder listens for clicks on the whole cell
 * and on its two buttons. The alert button starts UpdateStopActivity and every other click starts
 * MapsRouteActivity; both carry the bound service wrapped with Parceler under one extra key.
 */
package com.talrirex.uis.transportation.adapter;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.transportation.MapsRouteActivity;
import com.talrirex.uis.transportation.UpdateStopActivity;
import com.talrirex.uis.transportation.modals.BusService;
import com.talrirex.uis.utils.Utils;

import java.util.ArrayList;

import org.parceler.Parcels;

public class BusServiceListAdapter extends RecyclerView.Adapter<BusServiceListAdapter.ViewHolder>{

    private ArrayList<BusService> rows = new ArrayList<>();
    private String type ="record_root";
    private Location lastUpdatedLocation;
    private Context context;

    public BusServiceListAdapter(Context context){
        this.context=context;
    }

    /**
     * Any exception from the lookup is swallowed, so an index out of range or a null list yields
     * null instead of a crash; bindVehicle's null catches then leave most views of a recycled cell
     * showing their previous text.
     */
    public BusService getItem(int position){
        try {
            return rows.get(position);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * The caller's list is stored by reference, not copied, and notifyDataSetChanged makes the
     * RecyclerView rebind every visible cell from it.
     */
    public void setData(ArrayList<BusService> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder view =  new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_service_list_cell, parent, false));
        return view;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position){
       holder.bindVehicle(getItem(position));
    }

    @Override
    public int getItemCount(){
        // A null list makes size() throw NullPointerException, which is caught so the adapter
        // reports 0 rows.
        try {
            return rows.size();
        }catch (NullPointerException ex){

        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    /**
     * Holds one cell's view references and the service last bound to it; onClick sends that stored
     * row, so it reflects whatever bindVehicle set most recently.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private BusService row;
        TextView name,type, timeView, busNumber, driverView, statusView;
        Button openDetail,setAlert;
        ViewHolder(View itemView){
            super(itemView);

            name = (TextView) itemView.findViewById(R.id.name);
            type = (TextView) itemView.findViewById(R.id.type);
            timeView = (TextView) itemView.findViewById(R.id.time_view);
            busNumber = (TextView) itemView.findViewById(R.id.bus_number);
            driverView =(TextView) itemView.findViewById(R.id.driver_view);
            statusView =(TextView) itemView.findViewById(R.id.status_view);
            setAlert = (Button) itemView.findViewById(R.id.set_alert);
            openDetail = (Button) itemView.findViewById(R.id.open_detail_view);
            itemView.setOnClickListener(this);
            // The white background is set once when the holder is created, not on each bind.
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(),R.color.white));
            setAlert.setOnClickListener(this);
            openDetail.setOnClickListener(this);
        }

        /**
         * The four try blocks are independent, so a null in one group of fields does not stop the
         * others from updating; for example, a service with no bus still shows its driver and
         * status.
         */
        public void bindVehicle(BusService row){

            this.row = row;
            // A null service type clears the type view; the name and time are set before it.
            try {
                name.setText(row.getName());
                // Start and end are joined with " - ", so a start of 7:30 and an end of 8:15 show
                // as "7:30 - 8:15".
                timeView.setText(row.getStartTime() + " - " + row.getEndTime());
                type.setText(row.getServiceType().toString());
            }catch (NullPointerException ex){
                type.setText("");
            }
            try {
                // A null bus makes getBus().getRegNo() throw, and the registration number is
                // blanked.
                busNumber.setText(row.getBus().getRegNo());
            }catch (NullPointerException ex){
                busNumber.setText("");
            }
            try {
                // With no driver the view is set to GONE so its space collapses; with a driver it
                // is made visible again, which matters when a recycled cell was hidden before.
                if (row.getDriver() != null) {
                    driverView.setText(row.getDriver().getName());
                    driverView.setVisibility(View.VISIBLE);
                }else {
                    driverView.setVisibility(View.GONE);
                }
            }catch (NullPointerException ex){

            }
            try {
                statusView.setText(row.getStatusDisplayText());
                // The colour value from getStatusBGColor is resolved through Utils.getColor; if
                // anything here is null, the status view keeps its earlier text and colour.
                statusView.setBackgroundColor(Utils.getColor(statusView.getContext() ,row.getStatusBGColor()));
            }catch (NullPointerException ex){

            }
        }

        @Override
        public void onClick(View view) {
            // The alert button opens the stop editor; any other click opens the route map
            if(view.getId()==R.id.set_alert){
                Intent intent = new Intent(view.getContext(), UpdateStopActivity.class);
                // Both branches pass the same row under the same extra key, wrapped with
                // Parcels.wrap using the explicit BusService class.
                intent.putExtra("BusService_PARCEL_KEY", Parcels.wrap(BusService.class, row));
                view.getContext().startActivity(intent);
            }else {
                Intent intent = new Intent(view.getContext(), MapsRouteActivity.class);
                intent.putExtra("BusService_PARCEL_KEY", Parcels.wrap(BusService.class, row));
                view.getContext().startActivity(intent);
            }
        }
    }
}
