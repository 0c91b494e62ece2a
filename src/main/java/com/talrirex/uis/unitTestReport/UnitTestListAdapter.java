/*
 * Shows each unit test report as a row with its name and a button, and tapping the button opens
 * UnitTestReportWebViewActivity with that report's name and URL as extras. The adapter keeps the
 * caller's list by reference, so the caller must notify it after changing that list.
 */
package com.talrirex.uis.unitTestReport;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.unitTestReport.api.UnitTestReport;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class UnitTestListAdapter extends RecyclerView.Adapter<UnitTestListAdapter.ViewHolder> {
    ArrayList<UnitTestReport> unitTests = new ArrayList<>();
    Context context;

    /**
     * Stores the given list itself, not a copy, so the empty list from the field initializer is
     * dropped.
     */
    public UnitTestListAdapter(ArrayList<UnitTestReport> unitTests, Context context) {
        this.unitTests = unitTests;
        this.context = context;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.unit_test_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UnitTestReport unitTest = unitTests.get(position);
        holder.unitTestName.setText(unitTest.getName());
        // Recycled holders are bound again, and each bind replaces the earlier listener, so the
        // button always opens the report at the holder's current position.
        holder.viewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored context starts the activity, so it must be able to start activities;
                // the report activity passes itself.
                Intent intent = new Intent(context, UnitTestReportWebViewActivity.class);
                intent.putExtra("name",unitTest.getName());
                intent.putExtra("url",unitTest.getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return unitTests.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView unitTestName;
        Button viewReport;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            unitTestName = itemView.findViewById(R.id.unit_test_name);
            viewReport = itemView.findViewById(R.id.view_report);
        }
    }

}
