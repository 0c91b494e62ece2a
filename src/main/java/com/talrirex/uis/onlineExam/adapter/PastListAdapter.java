/*
 * Lists past online exams, each row showing exam name, result status, student and class, start and
 * end dates, duration, subject and chapter. Tapping a row whose status is published, in any letter
 * case, opens ExamResultActivity for that exam and student. Any other status appears as a short
 * toast instead. Each holder remembers the status view's original look from the layout, so
 * recycled rows can drop the published highlight.
 */
package com.talrirex.uis.onlineExam.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.ExamResultActivity;
import com.talrirex.uis.onlineExam.modal.ExamModal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class PastListAdapter extends RecyclerView.Adapter<PastListAdapter.ViewHolder> {

    /**
     * Replaced by reference in setData; a null list makes getItemCount return 0.
     */
    private ArrayList<ExamModal> rows = new ArrayList<>();
    private Context context;
    private int pos = 0;
    String type;

    public PastListAdapter(Context context, String type) {
        this.type = type;
        this.context = context;
    }

    /**
     * Out-of-range positions return null; bindVehicle then fails at its first getter and the
     * holder keeps its old content.
     */
    public ExamModal getItem(int position) {
        try {
            return rows.get(position);
        } catch (Exception e) {
            return null;
        }
    }

    public void setData(ArrayList<ExamModal> rows) {
        this.rows = rows;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.online_exam_list_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        ExamModal model = getItem(position);
        pos = position;

        holder.bindVehicle(model);
    }

    @Override
    public int getItemCount() {
        try {
            return rows.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Keeps the bound exam in row so that a tap acts on the exam currently shown.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView examName, examDate, examStatus, examEndDate, duration, studentName, subjectName, chapterName;

        private ExamModal row;

        private Drawable statusBackground;
        private ColorStateList statusTextColors;
        private Typeface statusTypeface;

        ViewHolder(View itemView) {
            super(itemView);

            examName = itemView.findViewById(R.id.exam_name);
            examDate = itemView.findViewById(R.id.exam_date);
            examStatus = itemView.findViewById(R.id.status);
            examEndDate = itemView.findViewById(R.id.exam_end_date);
            duration = itemView.findViewById(R.id.duration);
            studentName = itemView.findViewById(R.id.student_name);
            subjectName = itemView.findViewById(R.id.subject_name);
            chapterName = itemView.findViewById(R.id.chapter_name);

            // Captured once, before any bind changes them, so a holder reused from a published row
            // can restore the layout's own background, text colours and typeface for a
            // non-published one. Without this the yellow bold styling would carry over to other
            // rows.
            statusBackground = examStatus.getBackground();
            statusTextColors = examStatus.getTextColors();
            statusTypeface = examStatus.getTypeface();

            itemView.setOnClickListener(this);
        }


        /**
         * Each bind sets every label, so no value leaks from a recycled row. Getter results are
         * concatenated into labels, so a missing value appears as the text null.
         */
        public void bindVehicle(ExamModal vehicle) {
            row = vehicle;
            try {
                examName.setText("Exam : " + vehicle.getExamName());
                examStatus.setText(vehicle.getResultStatus());

                // A null status throws here; this inner catch swallows it so the remaining labels
                // still get filled, with the status styling left as it was.
                try {
                    // Only the published status gets highlighted; other statuses get the
                    // layout's original look back.
                    if (vehicle.getResultStatus().equalsIgnoreCase("Published")) {
                        examStatus.setBackground(new ColorDrawable(context.getResources().getColor(R.color.m_yellow)));
                        examStatus.setTextColor(context.getResources().getColor(R.color.black));
                        examStatus.setTypeface(null, Typeface.BOLD);
                    } else {
                        examStatus.setBackground(statusBackground);
                        examStatus.setTextColor(statusTextColors);
                        examStatus.setTypeface(statusTypeface);
                    }
                } catch (Exception e) {
                }
                // A student whose class is missing reads e.g. "Name (null)", because string
                // concatenation turns null into text.
                studentName.setText(vehicle.getStudentName() + " (" + vehicle.getClassName() + ")");

                examDate.setText("From : " + vehicle.getExamDate());
                examEndDate.setText("To : " + vehicle.getExamEndDate());
                // The duration is shown as given, e.g. 45 becomes "Duration : 45 Minutes".
                duration.setText("Duration : " + vehicle.getDuration() + " Minutes");

                // With no subject name the text is cleared.
                if (vehicle.getSubjectName() != null) {
                    subjectName.setText(vehicle.getSubjectName());
                } else {
                    subjectName.setText("");
                }
                // TextUtils.isEmpty also covers null, so both a null and an empty name hide the
                // chapter line.
                if ((vehicle.getChapterName() != null) & (!TextUtils.isEmpty(vehicle.getChapterName()))) {
                    chapterName.setText("Chapter - " + vehicle.getChapterName());
                    chapterName.setVisibility(View.VISIBLE);
                } else {
                    chapterName.setVisibility(View.GONE);
                }

            } catch (Exception e1) {
                // Any other failure is printed and stops the bind, leaving the labels after it as
                // an earlier bind set them.
                e1.printStackTrace();
            }
        }

        private String utcToLocalOnline(String date) {
            String test = date;
            try {
                SimpleDateFormat formatter;
                formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());  // Creates a
                // formatter using the
                // current default
                // locale
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    formatter.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Date value = null;
                try {
                    value = formatter.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                calendar.setTime(value);
                Date date_value = calendar.getTime();

                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                test = dateFormatter.format(date_value);
            } catch (Exception e) {
            }

            return test;
        }

        private String utcToLocalOffline(String date) {
            String test = date;
            try {
                SimpleDateFormat formatter;
                formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());  // Creates a
                // formatter using the
                // current default
                // locale
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    formatter.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Date value = null;
                try {
                    value = formatter.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                calendar.setTime(value);
                Date date_value = calendar.getTime();

                SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
                test = dateFormatter.format(date_value);
            } catch (Exception e) {
            }

            return test;
        }

        /**
         * equalsIgnoreCase lets both "Published" and "published" open the result screen.
         */
        @Override
        public void onClick(View view) {
            if (row.getResultStatus().equalsIgnoreCase("published")) {
                Intent intent = new Intent(view.getContext(), ExamResultActivity.class);
                // Both ids go in as strings via String.valueOf, so they have to be read back as
                // String extras; student_id comes from the record's getId.
                intent.putExtra("exam_id", String.valueOf(row.getExamId()));
                intent.putExtra("student_id", String.valueOf(row.getId()));
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "" + row.getResultStatus(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
