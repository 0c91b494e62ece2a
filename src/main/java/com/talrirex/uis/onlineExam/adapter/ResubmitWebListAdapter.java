/*
 * Shows a RecyclerView list of exams that can be resubmitted, one card per ExamModal, and opens
 * OnlineExamWebActivity with the exam's name and URL when the card or its resubmit button is
 * tapped. The caller hands in the list through setData, which replaces the backing list and
 * redraws every row. onBindViewHolder looks up the row with getItem and passes it to the holder's
 * bindVehicle, which fills the text views. Both tap paths read the row stored by the last bind and
 * start the activity through the adapter's context, and they do nothing when the exam URL is
 * empty.
 */
package com.talrirex.uis.onlineExam.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.OnlineExamWebActivity;
import com.talrirex.uis.onlineExam.modal.ExamModal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ResubmitWebListAdapter extends RecyclerView.Adapter<ResubmitWebListAdapter.ViewHolder> {
    /**
     * setData stores the caller's list itself, not a copy.
     */
    private ArrayList<ExamModal> rows = new ArrayList<>();
    /**
     * Position of the most recently bound row, overwritten on every bind.
     */
    private int pos = 0;
    String type;
    private Context context;
    /**
     * The context is kept so the tap handlers can start activities; type is stored as given.
     */
    public ResubmitWebListAdapter(Context context, String type) {
        this.type=type;
        this.context = context;
    }

    /**
     * Returns null instead of throwing when the position is outside the list or the list is null,
     * for example getItem(5) on a 3-row list.
     */
    public ExamModal getItem(int position) {
        try {
            return rows.get(position);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Swaps in a new list and redraws all rows; passing null makes getItemCount report 0.
     */
    public void setData(final ArrayList<ExamModal> rows) {
            this.rows = rows;
            notifyDataSetChanged();
        }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.online_exam_resubmit_list_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int pos) {
        // The row may be null here; bindVehicle's catch absorbs the exception this causes.
        ExamModal integer = getItem(pos);
        this.pos = pos;
        holder.bindVehicle(integer);
    }


    @Override
    public int getItemCount() {
        // A null list from setData(null) is reported as zero rows instead of crashing the
        // RecyclerView.
        try {
            return rows.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    /**
     * Keeps the bound ExamModal in row, so the card click and the resubmit button act on the exam
     * currently shown, not the one the holder first displayed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ExamModal row;
        TextView examName,examDate,examEndDate,examStatus,duration,studentName,examMode,subjectName,
                chapterName;
        Button resubmit;
        ViewHolder(View view) {
            super(view);
            examName = view.findViewById(R.id.exam_name);
            examDate = view.findViewById(R.id.exam_date);
            examEndDate = view.findViewById(R.id.exam_end_date);
            examStatus = view.findViewById(R.id.status);
            duration = view.findViewById(R.id.duration);
            studentName = view.findViewById(R.id.student_name);
            examMode = view.findViewById(R.id.exam_mode);
            subjectName = view.findViewById(R.id.subject_name);
            chapterName = view.findViewById(R.id.chapter_name);
            resubmit = view.findViewById(R.id.resubmit);
            // The whole card is its own click listener, which gives a second way to open the exam
            // besides the resubmit button.
            view.setOnClickListener(this);
        }
        /**
         * Fills every view from the row. Any exception, including one from a null row, is printed,
         * and views after the failing step keep whatever a previous bind left in them.
         */
        public void bindVehicle(final ExamModal row) {
            this.row = row;
            try {
                examName.setText("Exam : "+row.getExamName());
                examStatus.setText(row.getExamStatus());
                // Because the text is built by string concatenation, a null student or class name
                // shows up as the word null.
                studentName.setText(row.getStudentName()+" ("+row.getClassName()+")");
                // examMode is shown only for rows that have a mode and hidden otherwise.
                if (row.getExamMode()!=null) {
                    examMode.setVisibility(View.VISIBLE);
                    examMode.setText(row.getExamMode());
                } else {
                    examMode.setVisibility(View.GONE);
                }
                examDate.setText("From : "+row.getExamDate());
                examEndDate.setText("To : "+row.getExamEndDate());
                duration.setText("Duration : "+row.getDuration()+" Minutes");
                // With no subject name the text is cleared.
                if (row.getSubjectName()!=null){
                    subjectName.setText(row.getSubjectName());
                } else {
                    subjectName.setText("");
                }
                // The chapter line appears only for a non-empty name. TextUtils.isEmpty treats
                // null as empty, so even though & evaluates both sides, a null name still reaches
                // the else branch without error.
                if (row.getChapterName()!=null&!TextUtils.isEmpty(row.getChapterName())){
                    chapterName.setText("Chapter - "+row.getChapterName());
                    chapterName.setVisibility(View.VISIBLE);
                }else {
                    chapterName.setVisibility(View.GONE);
                }
                // A new listener replaces the previous one on every bind, so a recycled holder's
                // button opens the URL of its current row; the body does the same as the card's
                // onClick.
                resubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!TextUtils.isEmpty(row.getExamUrl())){
                            Intent intent = new Intent(view.getContext(), OnlineExamWebActivity.class);
                            intent.putExtra("exam_name", String.valueOf(row.getExamName()));
                            intent.putExtra("url", String.valueOf(row.getExamUrl()));
                            context.startActivity(intent);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Parses pTime as yyyy-MM-dd'T'HH:mm:ssZ, with GMT as the default zone. It reformats the
         * instant as day-month-year with 12-hour time in the device's default zone, because the
         * output formatter sets no zone. If parsing fails the date stays null, cal.setTime throws,
         * and the outer catch returns the input unchanged.
         */
        private String utcToLocalOnline(String pTime) {
            try {
                SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    utcFormat.parse(pTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Date testDate = null;
                try {
                    testDate = utcFormat.parse(pTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Setting the calendar to UTC does not move the instant; getTime returns the same
                // moment that was parsed.
                Calendar cal = Calendar.getInstance();    // creates calendar
                cal.setTimeZone(TimeZone.getTimeZone("UTC"));
                cal.setTime(testDate);
                Date date = cal.getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
                pTime = formatter.format(date);
                return pTime;
            } catch (Exception e) {
                return pTime;
            }
        }
        /**
         * Same parsing as utcToLocalOnline, but it keeps only day-month-year; on a parse failure
         * it also returns pTime as given.
         */
        private String utcToLocalOffline(String pTime) {
            try {
                SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    utcFormat.parse(pTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Date testDate = null;
                try {
                    testDate = utcFormat.parse(pTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar cal = Calendar.getInstance();    // creates calendar
                cal.setTimeZone(TimeZone.getTimeZone("UTC"));
                cal.setTime(testDate);
                Date date = cal.getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                pTime = formatter.format(date);
                return pTime;
            } catch (Exception e) {
                return pTime;
            }
        }
        /**
         * The argument is multiplied by 1000, so it is read as seconds since the epoch: 60 becomes
         * 60000 ms. The result is formatted in the default zone and locale with weekday, day,
         * month name, year and 12-hour time.
         */
        private String getDate(long milliSeconds) {
            // Create a DateFormatter object for displaying date in specified format.
            Date date = new Date(milliSeconds * 1000);
            SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm a");
            String tempDate = formatter.format(date);
            return tempDate;
        }
        /**
         * Turns a seconds timestamp into local wall-clock text. It adds the default zone's offset
         * to the instant and then formats in GMT, which cancels the zone: at +05:30 the offset is
         * 19800000 ms, so the GMT formatter prints the local hour. Lowercase am and pm are
         * uppercased, and any exception yields an empty string.
         */
        public String getDateCurrentTimeZone(long timestamp) {
            try{
                Calendar calendar = Calendar.getInstance();
                TimeZone tz = TimeZone.getDefault();
                calendar.setTimeInMillis(timestamp * 1000);
                calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy hh:mm a");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date currenTimeZone = (Date) calendar.getTime();
                return sdf.format(currenTimeZone).replace("am", "AM").replace("pm", "PM");
            }catch (Exception e) {
            }
            return "";
        }
        /**
         * Sets the text of the views with ids key and value inside the given container.
         */
        private void updateKeyValueView(ViewGroup container, String key, String value) {
            TextView tvKey = container.findViewById(R.id.key);
            TextView tvValue = container.findViewById(R.id.value);
            tvKey.setText(key);
            tvValue.setText(value);
        }
        /**
         * Card tap: opens the web exam only when the bound row has a URL; an empty or null URL
         * makes the tap do nothing.
         */
        @Override
        public void onClick(View view) {
            if (!TextUtils.isEmpty(row.getExamUrl())){
                Intent intent = new Intent(view.getContext(), OnlineExamWebActivity.class);
                intent.putExtra("exam_name", String.valueOf(row.getExamName()));
                intent.putExtra("url", String.valueOf(row.getExamUrl()));
                context.startActivity(intent);
            }
        }

    }

}
