/*
 * Shows one bar chart per GraphModel in a RecyclerView, with every row forced to the width passed
 * to the constructor. setData swaps in the list and refreshes all rows, and onBindViewHolder hands
 * each model to its holder. The holder styles its chart once when it is built, then on each bind
 * sets the title text and feeds the model's y values and x labels into the chart. The adapter and
 * all its holders share the data list and the width.
 */
package com.talrirex.uis.progressReport.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.graph.IntegerValueFormatter;
import com.talrirex.uis.graph.StringListLabelAxisValueFormatter;
import com.talrirex.uis.progressReport.models.GraphModel;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.util.ArrayList;

public class ProgressExamPerformanceAnalysisAdapter extends RecyclerView.Adapter<ProgressExamPerformanceAnalysisAdapter.BarChartViewHolder> {

    /**
     * Kept by reference exactly as passed to setData, not copied. It starts empty, so getItemCount
     * is zero until the first setData.
     */
    private ArrayList<GraphModel> data;
    /**
     * Width written into each row's layout params in the holder constructor.
     */
    private int mWidth;

    public ProgressExamPerformanceAnalysisAdapter(int width) {
        this.data = new ArrayList<>();
        this.mWidth = width;
    }

    public void setData(ArrayList<GraphModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Throws if position is outside the list, but RecyclerView asks only for positions below
     * getItemCount.
     */
    private GraphModel getItem(int position) {
        return data.get(position);
    }

    @Override
    public BarChartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BarChartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_class_test_analysis, parent, false));
    }

    @Override
    public void onBindViewHolder(BarChartViewHolder holder, int position) {
        holder.bindView(getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class BarChartViewHolder extends RecyclerView.ViewHolder {
        private TextView mGraphNameTextView;
        private BarChart mBarChart;

        BarChartViewHolder(View itemView) {
            super(itemView);
            mGraphNameTextView = itemView.findViewById(R.id.graph_name);
            mBarChart = itemView.findViewById(R.id.bar_chart);

            // The chart is made visible here whatever the layout declares. Inflating against the
            // parent gives the row RecyclerView layout params, so the cast holds, and setting
            // their width makes every row mWidth wide.
            mBarChart.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.width = mWidth;

            // Styling runs once per holder and bindView changes only data, so recycled holders
            // keep this setup.
            setupBarChart();
        }

        /**
         * Set bar chart
         */
        private void setupBarChart() {
            mBarChart.setDrawBarShadow(false);
            mBarChart.setDrawValueAboveBar(true);

            mBarChart.getDescription().setEnabled(false);

            // if more than 60 entries are displayed in the mBarChart, no values will be
            // drawn
            mBarChart.setMaxVisibleValueCount(60);

            // scaling can now only be done on x- and y-axis separately
            mBarChart.setPinchZoom(false);

            mBarChart.setDrawGridBackground(false);

            final XAxis xAxis = mBarChart.getXAxis();
            // Labels sit inside the plot at the bottom, turned 270 degrees so they read upward.
            // Granularity 1 keeps one label step per bar, since bars sit on whole x values.
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
            xAxis.setDrawGridLines(false);
            xAxis.setLabelRotationAngle(270f);
            xAxis.setGranularity(1f);

            // The left axis starts at zero with 15 percent headroom above the tallest bar. The
            // right axis and legend are hidden, so the data set's label never appears.
            IntegerValueFormatter yValueFormatter = new IntegerValueFormatter();

            YAxis leftAxis = mBarChart.getAxisLeft();
            leftAxis.setValueFormatter(yValueFormatter);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setSpaceTop(15f);
            leftAxis.setAxisMinimum(0f);

            YAxis rightAxis = mBarChart.getAxisRight();
            rightAxis.setEnabled(false);

            Legend legend = mBarChart.getLegend();
            legend.setEnabled(false);
        }

        void bindView(GraphModel graphModel) {

            mGraphNameTextView.setText(graphModel.getLabel());

            // y values become bar heights and x values become axis labels, both read by index.
            setBarChartData(graphModel.getyValues(), graphModel.getxValues());
        }

        /**
         * Set data for Bar chart
         */
        private void setBarChartData(ArrayList<Float> yValues, ArrayList<String> xValues) {

            ArrayList<BarEntry> values = new ArrayList<>();
            // A new formatter is set on every bind, so labels follow the current model even in a
            // recycled holder.
            StringListLabelAxisValueFormatter formatter = new StringListLabelAxisValueFormatter(xValues);
            mBarChart.getXAxis().setValueFormatter(formatter);

            // Bar i is placed at x = i + 1, so three values land at x 1, 2 and 3.
            for (int i = 0; i < yValues.size(); i++) {
                values.add(new BarEntry(i + 1, yValues.get(i)));
            }
            // A recycled holder already has a data set, so only its entries are swapped. The data
            // object then recomputes its bounds, the chart recomputes its axes, and invalidate
            // redraws; without these calls the chart keeps the old scale.
            if (mBarChart.getData() != null && mBarChart.getData().getDataSetCount() > 0) {
                BarDataSet set1 = (BarDataSet) mBarChart.getData().getDataSetByIndex(0);

                set1.setValues(values);

                mBarChart.getData().notifyDataChanged();
                mBarChart.notifyDataSetChanged();
                mBarChart.invalidate();
            } else {
                // First bind only: one set in the first material color, bars 0.3 of an x unit
                // wide, no values drawn, and a 1.5 second x animation that runs only on this path.
                BarDataSet set = new BarDataSet(values, "Class Test");

                set.setColor(ColorTemplate.MATERIAL_COLORS[0]);

                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set);

                BarData data = new BarData(dataSets);
                data.setDrawValues(false);
                data.setBarWidth(0.3f);

                mBarChart.animateX(1500, Easing.EasingOption.EaseInExpo);
                mBarChart.setData(data);
            }
        }
    }
}
