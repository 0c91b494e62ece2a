/*
 * Lists the students from Student.getAll, handing the TYPE extra to StudentListAdapter, which
 * decides what a row opens. The add button chooses the first screen of the add flow, and the list
 * reloads from storage only when a result with request code 124 arrives.
 */
package com.talrirex.uis.school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.ActionBarUtils;
import com.talrirex.uis.BaseActivity;
import com.talrirex.uis.R;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.school.adapter.StudentListAdapter;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.utils.AppConfig;

import org.parceler.Parcels;

/**
 * "Manage students": the stored students; a row opens the student's details (or the ID card when
 * started with TYPE "id_card"); the button adds a student.
 */
public class StudentsListActivity extends BaseActivity {

    private StudentListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.students_list_activity);
        ActionBarUtils.setActionBar(this, true);
        setTitle(getString(R.string.students_list_page_title));
        String type = getIntent().getStringExtra("TYPE");
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // A missing TYPE extra is passed as an empty string, so the adapter never gets null.
        adapter = new StudentListAdapter(this, Student.getAll(), type == null ? "" : type);
        list.setAdapter(adapter);
        findViewById(R.id.add_student).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                School single = AppConfig.getSingleSchool();
                // With a single configured school the picker is skipped and the student search
                // opens directly for that school, wrapped with Parceler under School_PARCEL_KEY;
                // otherwise the user picks a school first.
                if (single != null) {
                    intent = new Intent(StudentsListActivity.this, SchoolSearchStudent.class);
                    intent.putExtra("School_PARCEL_KEY", Parcels.wrap(School.class, single));
                } else {
                    intent = new Intent(StudentsListActivity.this, SchoolSelectionActivity.class);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code reloads the list; other request codes are ignored.
        if (requestCode == 124) {
            adapter.setData(Student.getAll());
        }
    }
}
