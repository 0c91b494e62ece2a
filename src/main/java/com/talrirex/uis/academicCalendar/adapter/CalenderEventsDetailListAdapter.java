/*
 * Lists EventDetailData items as RecyclerView rows with a sentence-cased title, an optional
 * subject line and a view button shown only when a module id is present. Tapping a row that has a
 * module id builds a Module from it. DIARY, CIRULARS, CLASS_NOTE, HOMEWORK, NOTICE, ASSIGNMENT and
 * PROJECT open their detail activity directly, with extras for the article id, the student and the
 * type. Any other type is handed to HomeListFragment.openModule. setData stores the list without
 * notifying the RecyclerView.
 */
package com.talrirex.uis.academicCalendar.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.academicCalendar.modal.EventDetailData;
import com.talrirex.uis.home.HomeListFragment;
import com.talrirex.uis.home.modal.Module;
import com.talrirex.uis.modals.User;

import java.util.ArrayList;
import java.util.List;

public class CalenderEventsDetailListAdapter extends RecyclerView.Adapter<CalenderEventsDetailListAdapter.Holder> {
    private List<EventDetailData> data = new ArrayList<>();

    public void setData(List<EventDetailData> data) {
        this.data = data;
    }


    /**
     * Caches each row's views once per inflated cell; subjectLayout wraps the subject text so the
     * whole block can be shown or hidden together.
     */
    class Holder extends RecyclerView.ViewHolder {
        TextView event, subject;
        Button viewButton;
        LinearLayout subjectLayout;


        Holder(View view) {
            super(view);

            event = view.findViewById(R.id.event);

            viewButton = view.findViewById(R.id.view_details);
            subject = view.findViewById(R.id.subject);
            subject = view.findViewById(R.id.subject);
            subjectLayout = view.findViewById(R.id.subject_ll);
        }


    }


    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.school_academic_detail_cell_bottom, viewGroup, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        EventDetailData childObj = data.get(position);
        // Sentence-cases the title, so "ANNUAL DAY" becomes "Annual day"; an empty or null title
        // makes this throw, and the catch then shows the title unchanged.
        try {
            holder.event.setText(childObj.getTitle().substring(0, 1).toUpperCase()
                    + childObj.getTitle().substring(1).toLowerCase());

        } catch (Exception e) {
            holder.event.setText(childObj.getTitle());

        }
        // Both branches set visibility, so a recycled row never keeps the previous item's subject
        // block.
        if (!TextUtils.isEmpty(childObj.getSubject())) {
            holder.subject.setText(childObj.getSubject());
            holder.subjectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.subjectLayout.setVisibility(View.GONE);
        }
        // The button only signals that the row opens something; the tap itself is handled on the
        // whole row below, under the same module-id test.
        if (TextUtils.isEmpty(childObj.getModuleId())) {
            holder.viewButton.setVisibility(View.GONE);
        } else {
            holder.viewButton.setVisibility(View.VISIBLE);
        }
        // The listener captures the item bound now; rebinding the holder replaces the listener, so
        // taps follow the current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(childObj.getModuleId())) {
                    // The module id must be an integer string, or Integer.parseInt throws
                    // NumberFormatException.
                    Module.ModuleType type = Module.ModuleType.fromInt(Integer.parseInt(childObj.getModuleId()));

                    Module module = new Module();
                    module.setType(type);
                    module.setId(Long.valueOf(childObj.getId()));

                    if (module.getType() == Module.ModuleType.DIARY ||
                            module.getType() == Module.ModuleType.CIRULARS ||
                            module.getType() == Module.ModuleType.CLASS_NOTE ||
                            module.getType() == Module.ModuleType.HOMEWORK ||
                            module.getType() == Module.ModuleType.NOTICE ||
                            module.getType() == Module.ModuleType.ASSIGNMENT ||
                            module.getType() == Module.ModuleType.PROJECT) {
                        // Copies an explicit intent that targets the activity
                        // Module.getDetailViewActivity picks for this module.
                        Intent intent = new Intent(
                                new Intent(view.getContext(), Module.getDetailViewActivity(module))
                        );
                        // The id passes through its string form into an Integer extra, so an id
                        // beyond int range throws NumberFormatException.
                        intent.putExtra("detailArticleId", Integer.valueOf(String.valueOf(module.getId())));
                        // Any exception while reading the default student's id is swallowed;
                        // student_id is then left out and the activity still starts.
                        try {
                            intent.putExtra("student_id", User.getInstance().getDefaultStudet().getId());
                        } catch (Exception e) {
                        }
                        intent.putExtra("fromList", "true");

                        // These five types get a fixed TYPE string; DIARY and HOMEWORK fall
                        // through to the last branch, which lowercases the type's toString() and
                        // drops underscores.
                        if (module.getType() == Module.ModuleType.CIRULARS) {
                            intent.putExtra("TYPE", "circular");
                        } else if (module.getType() == Module.ModuleType.CLASS_NOTE) {
                            intent.putExtra("TYPE", "classwork");
                        } else if (module.getType() == Module.ModuleType.NOTICE) {
                            intent.putExtra("TYPE", "notice");
                        } else if (module.getType() == Module.ModuleType.ASSIGNMENT) {
                            intent.putExtra("TYPE", "assignment");
                        } else if (module.getType() == Module.ModuleType.PROJECT) {
                            intent.putExtra("TYPE", "project");
                        } else {
                            intent.putExtra("TYPE", module.getType().toString().toLowerCase().replace("_", ""));
                        }

                        view.getContext().startActivity(intent);
                    } else {
                        // Types outside the list above are opened through
                        // HomeListFragment.openModule with the module's type and id.
                        HomeListFragment.openModule(module, view.getContext());
                    }

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the list last given to setData, or zero before any call because the field starts
        // as an empty list.
        return data.size();
    }
}
