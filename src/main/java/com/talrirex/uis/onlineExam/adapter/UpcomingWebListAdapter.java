/*
 * Feeds a RecyclerView with exam rows: setData replaces the list and redraws, onCreateViewHolder
 * inflates online_exam_list_cell, and onBindViewHolder hands each row to its ViewHolder, which
 * writes the exam's name, status, student and class, mode, dates, duration, subject and chapter
 * into the cell. Tapping a cell opens OnlineExamWebActivity with the exam's name and URL, but only
 * when that URL is non-empty. The holder also carries helpers that turn offset timestamps or epoch
 * seconds into display strings.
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
import com.talrirex.uis.onlineExam.OnlineExamWebActivity;
import com.talrirex.uis.onlineExam.modal.ExamModal;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class UpcomingWebListAdapter extends RecyclerView.Adapter<UpcomingWebListAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount reports 0 before setData is called; setData later replaces this
     * reference with the caller's list.
     */
    private ArrayList<ExamModal> rows = new ArrayList<>();


    String type;
    /**
     * Used by the holder's onClick to start the exam activity.
     */
    private Context context;


    /**
     * Returns null instead of throwing when pos is outside the list or the list is null, so
     * getItem(3) on a three-row list gives null.
     */
    public ExamModal getItem(int pos) {
        try {
            return rows.get(pos);
        } catch (Exception e) {
            return null;
        }
    }

    private int pos = 0;

    public UpcomingWebListAdapter(Context context, String type) {
        this.type = type;
        this.context = context;
    }


    /**
     * Keeps the caller's list by reference, and notifyDataSetChanged rebinds every visible row.
     * Passing null is accepted: getItemCount then reports 0.
     */
    public void setData(ArrayList<ExamModal> datum) {
        this.rows = datum;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public UpcomingWebListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new UpcomingWebListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.online_exam_list_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull UpcomingWebListAdapter.ViewHolder holder, int position) {

        // item is null if position is out of range; bindVehicle's catch then leaves the cell's
        // views as they were.
        final ExamModal item = getItem(position);
        this.pos = position;
        holder.bindVehicle(item);
    }

    @Override
    public int getItemCount() {
        // A null list, as left by setData(null), counts as empty.
        try {
            return rows.size();
        } catch (NullPointerException npe) {
            return 0;
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * The exam last bound to this cell; onClick reads its URL and name from here.
         */
        private ExamModal row;
        TextView examName, examDate, examStatus, duration, examEndDate, studentName, examMode, subjectName, chapterName;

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
            // The whole cell is the click target, handled by this holder's onClick.
            view.setOnClickListener(this);
        }

        /**
         * Fills the views in order from row. If anything throws, such as a null row or a view
         * missing from the layout, the stack trace is printed and filling stops, so later views
         * keep the recycled cell's old text.
         */
        public void bindVehicle(ExamModal row) {
            this.row = row;

            try {
                examName.setText("Exam : "+row.getExamName());
                examStatus.setText(row.getExamStatus());
                // Shows the student and class as "Name (Class)"; a null part appears as the text
                // null, for example "Name (null)".
                studentName.setText(row.getStudentName()+" (" + row.getClassName() + ")");

                // Mode is shown when this row has one and hidden otherwise, so a recycled cell
                // never keeps the previous row's mode.
                if (row.getExamMode()!= null) {
                    examMode.setVisibility(View.VISIBLE);
                    examMode.setText(row.getExamMode());
                } else {
                    examMode.setVisibility(View.GONE);
                }

                examDate.setText("From : "+row.getExamDate());
                examEndDate.setText("To : "+row.getExamEndDate());
                duration.setText("Duration : " + row.getDuration() + " Minutes");


                // With no subject the recycled cell's subject text is cleared.
                if (row.getSubjectName() != null) subjectName.setText(row.getSubjectName());
                else subjectName.setText("");
                // The chapter line appears only for a non-empty chapter, prefixed "Chapter - ";
                // otherwise it is hidden so a recycled cell never shows the previous row's
                // chapter.
                if (row.getChapterName()!=null & !TextUtils.isEmpty(row.getChapterName())){
                    chapterName.setText("Chapter - "+row.getChapterName());
                    chapterName.setVisibility(View.VISIBLE);
                }else{
                    chapterName.setVisibility(View.GONE);
                }



            } catch (Exception e) {
                e.printStackTrace();
            }


        }


        /**
         * Parses a timestamp with a numeric zone offset (pattern yyyy-MM-dd'T'HH:mm:ssZ) and
         * formats the same instant as dd-MM-yyyy hh:mm a. The output formatter has no zone set, so
         * the result is in the device's default zone. If parsing fails, date stays null,
         * cal.setTime throws, the outer catch swallows it, and the input string is returned
         * unchanged.
         */
        private String utcToLocalOnline(String dateTime) {

            try {
                SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));


                try {
                    utcFormat.parse(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Date date = null;
                try {
                    date = utcFormat.parse(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar cal = Calendar.getInstance();
                TimeZone tz = TimeZone.getTimeZone("UTC");
                cal.setTimeZone(tz);
                cal.setTime(date);
                Date timestamp = cal.getTime();


                dateTime = new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(timestamp);
            } catch (Exception e) {
            }
            return dateTime;
        }

        /**
         * Uses the same parsing and fallback as utcToLocalOnline, but the result keeps only the
         * day, as dd-MM-yyyy in the device's default zone.
         */
        private String utcToLocalOffline(String dateTime) {
            try {
                SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault());
                utcFormat.setTimeZone(TimeZone.getTimeZone("GMT"));


                try {
                    utcFormat.parse(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                Date date = null;
                try {
                    date = utcFormat.parse(dateTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar cal = Calendar.getInstance();
                TimeZone tz = TimeZone.getTimeZone("UTC");
                cal.setTimeZone(tz);
                cal.setTime(date);
                Date timestamp = cal.getTime();


                dateTime = new SimpleDateFormat("dd-MM-yyyy").format(timestamp);
            } catch (Exception e) {
            }
            return dateTime;

        }


        /**
         * time is in seconds since the epoch. Multiplying by 1000 gives the milliseconds Date
         * expects, so 90 becomes 90000 ms. The result is formatted in the device's default zone.
         */
        private String getDate(long time) {

            long dv = time * 1000;// its need to be in milisecond
            Date df = new Date(dv);
            return new SimpleDateFormat("EEE, dd MMM yyyy hh:mm a").format(df);
        }



        /**
         * Converts epoch seconds to local wall-clock text. The zone's offset at that instant is
         * added to the milliseconds, and the shifted value is formatted as GMT, which prints the
         * local time; with an offset of +5:30, 19,800,000 ms are added. Lowercase am and pm are
         * then upper-cased, and any exception yields an empty string.
         */
        public String getDateCurrentTimeZone(long timestamp) {
            try {
                Calendar calendar = Calendar.getInstance();
                TimeZone tz = TimeZone.getDefault();
                calendar.setTimeInMillis(timestamp * 1000);
                calendar.add(Calendar.MILLISECOND, tz.getOffset(calendar.getTimeInMillis()));
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yy hh:mm a");
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date currenTimeZone = (Date) calendar.getTime();
                return sdf.format(currenTimeZone).replace("am", "AM").replace("pm", "PM");
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * Writes key and value into the TextViews with ids key and value found inside viewGroup.
         */
        private void updateKeyValueView(ViewGroup viewGroup, String key, String value) {
            ((TextView) viewGroup.findViewById(R.id.key)).setText(key);
            ((TextView) viewGroup.findViewById(R.id.value)).setText(value);

        }


        @Override
        public void onClick(View v) {
            // Tapping does nothing when the exam has no URL. Otherwise the name and URL are passed
            // as the exam_name and url extras, with String.valueOf turning a null name into the
            // text null.
            if (!TextUtils.isEmpty(row.getExamUrl())){
                Intent intent = new Intent(v.getContext(),OnlineExamWebActivity.class);
                intent.putExtra("exam_name",String.valueOf(row.getExamName()));
                intent.putExtra("url",String.valueOf(row.getExamUrl()));
                context.startActivity(intent);
            }

        }

    }

}
