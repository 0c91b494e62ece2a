/*
 * Shows upcoming exams as cards, one per ExamModal, and opens ExamRulesActivity when a card is
 * tapped for an exam whose status is Pending or Started. setData replaces the list and redraws.
 * onBindViewHolder fetches the row with getItem and hands it to the holder's bindVehicle, which
 * stores the row and fills the text views. The card click reads that stored row, so a holder
 * always acts on the exam it currently shows.
 */
package com.talrirex.uis.onlineExam.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.onlineExam.ExamRulesActivity;
import com.talrirex.uis.onlineExam.modal.ExamModal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UpcomingListAdapter extends RecyclerView.Adapter<UpcomingListAdapter.ViewHolder> {
    /**
     * Holds the caller's list itself; setData assigns the reference without copying.
     */
    private ArrayList<ExamModal> rows = new ArrayList<>();
    /**
     * Overwritten with the position of each row as it is bound.
     */
    private int pos = 0;
    String type;
    private Context context;
    public UpcomingListAdapter(Context context, String type) {
        this.type=type;
        this.context = context;
    }

    /**
     * Returns null rather than throwing for an out-of-range position or a null list.
     */
    public ExamModal getItem(int position) {
        try {
            return rows.get(position);
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Replaces the list and redraws every row; a null list is later reported as zero rows.
     */
    public void setData(final ArrayList<ExamModal> rows) {
            this.rows = rows;
            notifyDataSetChanged();
        }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.online_exam_list_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int pos) {
        // A null row here is absorbed by the catch in bindVehicle.
        ExamModal integer = getItem(pos);
        this.pos = pos;
        holder.bindVehicle(integer);
    }


    @Override
    public int getItemCount() {
        // Guards against setData(null), returning 0 so the RecyclerView shows an empty list.
        try {
            return rows.size();
        } catch (NullPointerException e) {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ExamModal row;
        TextView examName,examDate,examEndDate,examStatus,duration,studentName,examMode,subjectName,
        chapterName;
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
            // The entire card receives clicks; this class's onClick decides whether the exam can
            // be opened.
            view.setOnClickListener(this);
        }
        /**
         * Stores the row before filling the views, so onClick uses this exam even if a later step
         * throws. Exceptions are printed, and the views not yet set keep their earlier text.
         */
        public void bindVehicle(final ExamModal row) {
            this.row = row;
            try {
                examName.setText("Exam : "+row.getExamName());
                examStatus.setText(row.getExamStatus());
                studentName.setText(row.getStudentName()+" ("+row.getClassName()+")");
                // The mode view is shown only when the exam has a mode and hidden otherwise.
                if (row.getExamMode()!=null) {
                    examMode.setVisibility(View.VISIBLE);
                    examMode.setText(row.getExamMode());
                } else {
                    examMode.setVisibility(View.GONE);
                }
                examDate.setText("From : "+row.getExamDate());
                examEndDate.setText("To : "+row.getExamEndDate());
                duration.setText("Duration : "+row.getDuration()+" Minutes");
                if (row.getSubjectName()!=null){
                    subjectName.setText(row.getSubjectName());
                } else {
                    subjectName.setText("");
                }
                // TextUtils.isEmpty returns true for null, so evaluating both sides of & still
                // sends a null chapter to the else branch without error.
                if ((row.getChapterName() != null) & !TextUtils.isEmpty(row.getChapterName())) {
                    chapterName.setText("Chapter - " + row.getChapterName());
                    chapterName.setVisibility(View.VISIBLE);
                } else {
                    chapterName.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        /**
         * Parses an ISO-style GMT time and formats it as day-month-year 12-hour time in the device
         * zone. When parsing fails, the null date makes cal.setTime throw, and the original string
         * is returned.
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
                // The UTC zone does not change the stored instant; getTime returns what was
                // parsed.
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
         * Date-only variant of utcToLocalOnline, with the same fallback to the input string when
         * parsing fails.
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
         * Treats the argument as seconds: 60 is multiplied to 60000 ms before it is formatted in
         * the default zone.
         */
        private String getDate(long milliSeconds) {
            // Create a DateFormatter object for displaying date in specified format.
            Date date = new Date(milliSeconds * 1000);
            SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm a");
            String tempDate = formatter.format(date);
            return tempDate;
        }
        /**
         * Adds the default zone's offset to the instant and then formats in GMT, so the output
         * shows local wall-clock time: at +01:00 the instant moves by 3600000 ms. The am/pm
         * markers are uppercased, and any exception yields an empty string.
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
         * Writes key and value into the views with ids key and value inside the container.
         */
        private void updateKeyValueView(ViewGroup container, String key, String value) {
            TextView tvKey = container.findViewById(R.id.key);
            TextView tvValue = container.findViewById(R.id.value);
            tvKey.setText(key);
            tvValue.setText(value);
        }
        @Override
        public void onClick(View view) {
            // Status is compared ignoring case, so pending or STARTED also open the rules screen,
            // and any other status ignores the tap. The | operator evaluates both comparisons, so
            // the status must not be null here.
            if (row.getExamStatus().equalsIgnoreCase("Pending")|row.getExamStatus().equalsIgnoreCase("Started")){
                Intent intent = new Intent(view.getContext(), ExamRulesActivity.class);
                // The ids and the name are turned into strings with String.valueOf, while duration
                // and exam type are passed with whatever types their getters return.
                intent.putExtra("exam_id", String.valueOf(row.getExamId()));
                intent.putExtra("student_id", String.valueOf(row.getId()));
                intent.putExtra("exam_name", String.valueOf(row.getExamName()));
                intent.putExtra("duration", row.getDuration());
                intent.putExtra("exam_type", row.getExamtype());
                context.startActivity(intent);
            }


        }

    }

}
