/*
 * Shows one student's timetable as a grid built from a flat list of cells. A single request brings
 * the timetables of all children, and each successful reply replaces the stored list.
 * showForStudent then picks the default student's entry, flattens it row by row into cells, and
 * sets the grid's column count to the widest row plus one for the day column. A student change
 * only rebuilds the grid from the stored reply, while a swipe or the first load asks the server
 * again; a failed request or a student with no timetable clears the grid and shows a message
 * instead.
 */
package com.talrirex.uis.timetable;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.BaseModal;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.timetable.api.TimeTableRequest;
import com.talrirex.uis.timetable.models.PeriodModel;
import com.talrirex.uis.timetable.models.TimetableModel;
import com.talrirex.uis.timetable.models.TimetableStudentModel;
import com.talrirex.uis.utils.FlashMessage;

import java.util.ArrayList;

/**
 * The selected student's timetable as a grid: a header row of periods, then one row per day
 * (day name, then its periods). One request brings every child's timetable; a student change
 * picks again from the last reply.
 */
public class TimeTableActivity extends BaseActivity implements BaseActivity.OnStudentChangeListener {

    /**
     * The last successful reply, one entry per child; it stays empty until the first reply, so a
     * student change before then shows the empty message.
     */
    private ArrayList<TimetableStudentModel> timetables = new ArrayList<>();
    /**
     * The cells in row-major order, which the adapter reads directly; the list always holds (rows
     * + 1) × (span + 1) cells, counting the header row and the day column.
     */
    private final ArrayList<PeriodModel> cells = new ArrayList<>();
    private final CellAdapter adapter = new CellAdapter();
    private SwipeRefreshLayout swipeRefreshLayout;
    private FlashMessage flashMessage;
    private TextView caption;
    /**
     * Kept so showForStudent can change the column count to fit each timetable.
     */
    private GridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timetable_activity);
        setOnStudentChangeListener(this);
        enableBaseSpinner(true);
        ActionBarUtils.setActionBar(this, true);
        updateActionBar();
        setTitle(getString(R.string.timetable));
        loadBaseSpinner();

        caption = findViewById(R.id.class_caption);
        flashMessage = findViewById(R.id.flash_message);
        RecyclerView grid = findViewById(R.id.recycler_view);
        layoutManager = new GridLayoutManager(this, 1);
        grid.setLayoutManager(layoutManager);
        grid.setAdapter(adapter);

        swipeRefreshLayout = findViewById(R.id.swipe_container);
        swipeRefreshLayout.setOnRefreshListener(this::loadFromServer);
        setColorSchemeResources(swipeRefreshLayout);
        // Posted so the refresh indicator is set once the view is attached, and the first load
        // starts with the spinner showing.
        swipeRefreshLayout.post(() -> {
            swipeRefreshLayout.setRefreshing(true);
            loadFromServer();
        });
    }

    private void loadFromServer() {
        TimeTableRequest request = new TimeTableRequest(this, listener);
        // The force flag follows network availability at the moment the request is fired.
        request.setForceRequest(isNetworkAvailable());
        request.fire();
    }

    private final RPCRequest.OnResponseListener<ArrayList<TimetableStudentModel>> listener = new RPCRequest.OnResponseListener<ArrayList<TimetableStudentModel>>() {
        @Override
        public void onSuccessResponse(RPCRequest request, ArrayList<TimetableStudentModel> response) {
            swipeRefreshLayout.setRefreshing(false);
            // The reply is kept whole so that later student changes can pick from it without a new
            // request.
            timetables = response;
            showForStudent();
        }

        @Override
        public void onErrorResponse(RPCRequest request, ResponseError responseError) {
            swipeRefreshLayout.setRefreshing(false);
            // Clears the grid and caption so no earlier timetable stays on screen under the error
            // message.
            cells.clear();
            adapter.notifyDataSetChanged();
            caption.setText("");
            flashMessage.setTitleText(responseError.getErrorTitle());
            flashMessage.setSubTitleText(responseError.getErrorSummary());
            flashMessage.present();
        }
    };

    private void showForStudent() {
        Student student = User.getInstance().getDefaultStudet();
        TimetableStudentModel model = null;
        for (TimetableStudentModel candidate : timetables) {
            // The loop does not stop at the first match, so the last matching child wins; with no
            // default student, nothing matches and the empty message is shown.
            if (student != null && candidate.getChildId() == student.getId()) {
                model = candidate;
            }
        }
        cells.clear();
        if (model == null || model.getTimetable().isEmpty()) {
            adapter.notifyDataSetChanged();
            caption.setText("");
            flashMessage.setTitleText("");
            flashMessage.setSubTitleText(getString(R.string.no_item_for_selected_spinner));
            flashMessage.present();
            return;
        }
        // The span is the longest of the header periods and every row. Example: 3 header periods
        // and rows of 3 and 4 periods give a span of 4.
        int span = model.getPeriods().size();
        for (TimetableModel row : model.getTimetable()) {
            span = Math.max(span, row.getPeriods().size());
        }
        // A filler cell for the top-left corner, above the day column.
        cells.add(PeriodModel.getDummyModel());
        for (int i = 0; i < span; i++) {
            // Header periods beyond the known list are padded with filler, so every row has span
            // cells after its first.
            cells.add(i < model.getPeriods().size() ? header(model.getPeriods().get(i)) : PeriodModel.getDummyModel());
        }
        for (int r = 0; r < model.getTimetable().size(); r++) {
            TimetableModel row = model.getTimetable().get(r);
            // The row's own day comes first; otherwise the day at the same index in the model's
            // day list is used, and with neither the cell is filler.
            BaseModal day = row.getDay() != null ? row.getDay() : (r < model.getDays().size() ? model.getDays().get(r) : null);
            cells.add(day != null ? header(day) : PeriodModel.getDummyModel());
            for (int i = 0; i < span; i++) {
                // Short rows are padded with filler cells so the following row starts in the first
                // column of the grid.
                cells.add(i < row.getPeriods().size() ? row.getPeriods().get(i) : PeriodModel.getDummyModel());
            }
        }
        // One extra column for the day names. With span 4 the grid has 5 columns, and 2 rows give
        // 15 cells in all.
        layoutManager.setSpanCount(span + 1);
        adapter.notifyDataSetChanged();
        // Joins the class and division names, for example "5" and "A" give "5 - A"; if both are
        // missing the caption is empty.
        caption.setText(TextUtils.join(" - ", captionParts(model)));
        // The message stays hidden only when a timetable is drawn; every other path in this class
        // presents it.
        flashMessage.hide(true);
    }

    /**
     * Wraps a day or period name as a cell with three empty strings, so headers fit the same list
     * and adapter as real periods.
     */
    private static PeriodModel header(BaseModal modal) {
        return new PeriodModel(modal.getName(), "", "", "");
    }

    /**
     * Either part is left out when its model is null.
     */
    private static ArrayList<String> captionParts(TimetableStudentModel model) {
        ArrayList<String> parts = new ArrayList<>();
        if (model.getClassModel() != null) {
            parts.add(model.getClassModel().getName());
        }
        if (model.getDivisionModel() != null) {
            parts.add(model.getDivisionModel().getName());
        }
        return parts;
    }

    @Override
    public void onChange() {
        // Rebuilds from the stored reply only; no request is fired.
        showForStudent();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** A header cell shows its name; a period cell shows subject, teacher and time, one per line. */
    private class CellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.timetable_cell, parent, false);
            // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract; cells look
            // up their text view when bound.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PeriodModel cell = cells.get(position);
            ArrayList<String> lines = new ArrayList<>();
            // Empty or null parts are dropped, so a period with only a subject shows a single
            // line.
            for (String line : new String[]{cell.getSubject(), cell.getTeacher(), cell.getTime()}) {
                if (!TextUtils.isEmpty(line)) {
                    lines.add(line);
                }
            }
            ((TextView) holder.itemView.findViewById(R.id.cell_text))
                    .setText(lines.isEmpty() ? cell.getPeriod() : TextUtils.join("\n", lines));
        }

        @Override
        public int getItemCount() {
            return cells.size();
        }
    }
}
