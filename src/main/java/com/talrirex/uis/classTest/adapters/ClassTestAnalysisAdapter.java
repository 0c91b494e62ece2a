/*
 * Shows a list of class-test graphs, one row per ClassTestAnalysisModel, drawn with the
 * MPAndroidChart library. setData swaps in the list and refreshes the RecyclerView, and
 * onBindViewHolder passes the item at each position to the holder's bindView. Each holder styles
 * both a bar chart and a line chart once, when it is created. On every bind it shows only one of
 * the two charts, chosen by the item's type, and fills it from the item's y values and x labels.
 * Holders are recycled, so a chart keeps its earlier data between binds, and the bar chart path
 * reuses that data set.
 */
package com.talrirex.uis.classTest.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.classTest.models.ClassTestAnalysisModel;
import com.talrirex.uis.graph.IntegerValueFormatter;
import com.talrirex.uis.graph.StringListLabelAxisValueFormatter;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class ClassTestAnalysisAdapter  extends RecyclerView.Adapter<ClassTestAnalysisAdapter.BarChartViewHolder> {
    /**
     * Starts as an empty list so getItemCount returns 0 until setData is called.
     */
    private ArrayList<ClassTestAnalysisModel> data;

    public ClassTestAnalysisAdapter() {
        data = new ArrayList<>();
    }

    /**
     * Stores the caller's list reference itself rather than a copy, then redraws every row because
     * no per-item change is worked out.
     */
    public void setData(ArrayList<ClassTestAnalysisModel> list) {
        data = list;
        notifyDataSetChanged();
    }

    private ClassTestAnalysisModel getItem(int position) {
        return data.get(position);
    }

    @NonNull
    @Override
    public BarChartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        return new BarChartViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_class_test_analysis, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BarChartViewHolder holder, int i) {
        holder.bindView(getItem(i));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds both charts for a row; bindView hides whichever one the item does not use, so a
     * recycled row can switch chart type.
     */
    class BarChartViewHolder extends RecyclerView.ViewHolder {
        private BarChart mBarChart;
        private LineChart mLineChart;
        private TextView mGraphNameTextView;

        BarChartViewHolder(View v) {
            super(v);

            mGraphNameTextView = v.findViewById(R.id.graph_name);
            mBarChart = v.findViewById(R.id.bar_chart);
            mLineChart = v.findViewById(R.id.line_chart);

            // Styling runs once per holder, so each later bind only has to choose a chart and load
            // data.
            setupBarChart();
            setupLineChart();

        }

        private void setupBarChart() {
            mBarChart.setDrawBarShadow(false);
            mBarChart.setDrawValueAboveBar(true);
            mBarChart.getDescription().setEnabled(false);
            mBarChart.setFitBars(true);
            mBarChart.setHighlightFullBarEnabled(false);
            mBarChart.setPinchZoom(false);
            mBarChart.setDoubleTapToZoomEnabled(false);
            mBarChart.setDrawGridBackground(false);

            //X Axis
            XAxis xAxis = mBarChart.getXAxis();
            // Labels sit inside the plot at the bottom and are rotated to read vertically, with a
            // step of 1 that matches the x positions 1, 2, 3… used for the entries.
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
            xAxis.setDrawGridLines(false);
            xAxis.setLabelRotationAngle(270f);
            xAxis.setGranularityEnabled(true);
            xAxis.setGranularity(1f);

            // The same formatter instance serves only this chart's left axis; the line chart
            // creates its own.
            IntegerValueFormatter format = new IntegerValueFormatter();
            //Y Axis
            YAxis yAxis = mBarChart.getAxisLeft();
            yAxis.setValueFormatter(format);
            yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // The axis is pinned at 0 and gets 15 percent headroom above the tallest bar, so bars
            // never start below zero.
            yAxis.setSpaceTop(15f);
            yAxis.setAxisMinimum(0f);

            // Only the left axis is drawn, and the legend is hidden because each chart holds a
            // single data set.
            mBarChart.getAxisRight().setEnabled(false);
            Legend l = mBarChart.getLegend();
            l.setEnabled(false);
        }

        private void setupLineChart() {
            // no description text
            mLineChart.getDescription().setEnabled(false);

            mLineChart.setDrawGridBackground(false);

            // enable scaling and dragging
            mLineChart.setDrawGridBackground(false);
            // Touch, drag and scaling stay on for the line chart, while the bar chart keeps
            // double-tap zoom off.
            mLineChart.setTouchEnabled(true);
            mLineChart.setDragEnabled(true);
            mLineChart.setScaleEnabled(true);

            // if disabled, scaling can be done on x- and y-axis separately
            mLineChart.setExtraRightOffset( 2f);
            mLineChart.setPinchZoom(false);

            XAxis xAxis;
            {   // // X-Axis Style // //
                xAxis = mLineChart.getXAxis();

                // vertical grid lines
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawGridLines(false);
                xAxis.setTextColor(Color.BLACK);
                xAxis.setAvoidFirstLastClipping(false);
                // Granularity 1 keeps x labels on whole steps, matching the integer x positions
                // set in setLinChartData.
                xAxis.setGranularity(1f);
            }

            IntegerValueFormatter format = new IntegerValueFormatter();
            YAxis yAxis;
            {   // // Y-Axis Style // //
                yAxis = mLineChart.getAxisLeft();
                yAxis.setValueFormatter(format);
                yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
                yAxis.setSpaceTop(15f);
                yAxis.setTextColor(Color.BLACK);
                // Y axis starts at 0 with 15 percent space on top, the same as the bar chart.
                yAxis.setAxisMinimum(0f);

                // disable dual axis (only use LEFT axis)
                mLineChart.getAxisRight().setEnabled(false);
                Legend l = mLineChart.getLegend();
                l.setEnabled(false);
            }

            // animate calls invalidate()...
            mLineChart.animateX(2500);
        }

        /**
         * Any type other than "overall", compared without case and including a null type, takes
         * the line chart branch.
         */
        void bindView(ClassTestAnalysisModel item) {
            mGraphNameTextView.setText(item.getGraphName());

            if ("overall".equalsIgnoreCase(item.getType())) {
                mBarChart.setVisibility(View.VISIBLE);
                mLineChart.setVisibility(View.GONE);

                // Both data methods receive y values first and then x labels; the line path also
                // uses the graph name as its data set label.
                setBarChartData(item.getyValues(), item.getxValues());
            } else {
                mLineChart.setVisibility(View.VISIBLE);
                mBarChart.setVisibility(View.GONE);

                setLinChartData(item.getyValues(), item.getxValues(), item.getGraphName());
            }
        }

        /**
         * Rebuilds the x-axis formatter from this item's labels on every bind, so a recycled chart
         * never shows the previous row's labels.
         */
        private void setBarChartData(ArrayList<Float> yVal, ArrayList<String> label) {
            ArrayList<BarEntry> yVals = new ArrayList<>();
            StringListLabelAxisValueFormatter format = new StringListLabelAxisValueFormatter(label);

            mBarChart.getXAxis().setValueFormatter(format);

            // Positions start at 1, not 0: yVal [70, 85] becomes bars at x=1 with height 70 and at
            // x=2 with height 85.
            for (int i = 0; i < yVal.size(); i++) {
                yVals.add(new BarEntry((i + 1), yVal.get(i)));

            }
            // A recycled chart already has a data set, so only its values are replaced; both
            // notify calls and invalidate are needed for the chart to recompute its bounds and
            // redraw.
            if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
                BarDataSet barDataSet = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);
                barDataSet.setValues(yVals);
                mBarChart.getData().notifyDataChanged();
                mBarChart.notifyDataSetChanged();
                mBarChart.invalidate();
            } else {
                // First bind for this chart: builds the data set, hides per-bar values, sets the
                // bar width to 0.30 of one x step, and animates only this one time.
                BarDataSet set1 = new BarDataSet(yVals, "Class Test");
                set1.setColor(ColorTemplate.MATERIAL_COLORS[0]);

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);

                BarData data = new BarData(dataSets);
                data.setDrawValues(false);
                data.setBarWidth(0.30f);

                mBarChart.animateX(1500, Easing.EasingOption.EaseInExpo);
                mBarChart.setData(data);
            }
        }

        /**
         * Unlike the bar path, this always builds a fresh data set and replaces whatever the chart
         * held before.
         */
        private void setLinChartData(ArrayList<Float> value, ArrayList<String> category, String lblName) {
            StringListLabelAxisValueFormatter format = new StringListLabelAxisValueFormatter(category);

            mLineChart.getXAxis().setValueFormatter(format);

            ArrayList<Entry> values = new ArrayList<>();

            // category must have at least as many items as value, since each entry stores
            // category.get(i) as its data; values [12, 15] become points at x=1 and x=2.
            for (int i = 0; i < value.size(); i++) {
                values.add(new Entry((i + 1), value.get(i), category.get(i)));
            }

            LineDataSet set1;
            
            // create a dataset and give it a type
            {
                set1 = new LineDataSet(values, lblName);

                set1.setLineWidth(1.75f);
                set1.setCircleRadius(5f);
                set1.setColor(ColorTemplate.MATERIAL_COLORS[0]);
                set1.setCircleColor(ColorTemplate.MATERIAL_COLORS[0]);
                set1.setHighLightColor(ColorTemplate.MATERIAL_COLORS[0]);
                set1.setDrawValues(false);
            }

            // create a data object with the data sets
            LineData data = new LineData(set1);

            // set data
            mLineChart.setData(data);
            // Redraws at once, because setData alone does not repaint the chart.
            mLineChart.invalidate();
        }
    }
}
