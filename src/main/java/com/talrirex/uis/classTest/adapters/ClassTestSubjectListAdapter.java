/*
 * Feeds an ExpandableListView with subjects as groups and each subject's tests as children, taken
 * from the list passed to setData. Group and child rows are inflated on first use and reused
 * afterwards, and each call fills in the subject or test name and a mark written as obtained/max.
 * The mark text varies with the stored strings: an "AB" mark, an empty mark, and, for groups, the
 * literal text "null" each get their own wording. Child rows report themselves as not selectable.
 * A nested RecyclerView holder with its own simpler mark formatting is also declared here.
 */
package com.talrirex.uis.classTest.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrirex.uis.R;
import com.talrirex.uis.classTest.ClassTestListItemListener;
import com.talrirex.uis.classTest.models.ClassTestModel;
import com.talrirex.uis.classTest.models.ClassTestSubjectModel;

import java.util.ArrayList;

public class ClassTestSubjectListAdapter extends BaseExpandableListAdapter {

    /**
     * Each entry is one group; its getTestList supplies that group's children, so getTestList must
     * not return null.
     */
    private ArrayList<ClassTestSubjectModel> data;
    Context context;
    private ClassTestListItemListener mClassTestListItemListener;

    public ClassTestSubjectListAdapter(ClassTestListItemListener classTestListItemListener, Context context) {
        data = new ArrayList<>();
        this.context = context;
        mClassTestListItemListener = classTestListItemListener;
    }

    /**
     * Keeps the list passed in itself and refreshes all group and child rows.
     */
    public void setData(ArrayList<ClassTestSubjectModel> list) {
        data = new ArrayList<>();
        data = list;
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPos) {
        return data.get(groupPos).getTestList().size();
    }

    @Override
    public Object getGroup(int groupPos) {
        return data.get(groupPos);
    }

    @Override
    public Object getChild(int groupPos, int childPos) {
        return data.get(groupPos).getTestList().get(childPos);
    }

    @Override
    public long getGroupId(int groupPos) {
        return 0;
    }

    @Override
    public long getChildId(int groupPos, int childPos) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPos, boolean b, View view, ViewGroup viewGroup) {
        // Reuses the row the list passes back, so every call must set both text views to avoid
        // showing a previous subject's values.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_class_test_subject, null);
        }

        TextView lblListHeader = view
                .findViewById(R.id.subject_name);
        TextView lblListHeaderMark = view
                .findViewById(R.id.mark);


        ClassTestSubjectModel headerTitle = (ClassTestSubjectModel) getGroup(groupPos);

        lblListHeader.setText(headerTitle.getSubjectName());
        // Average mark cases: "7.5" with max "10" shows "7.5/10", "AB" shows just "AB", and an
        // empty, null or literal "null" average shows "-/10".
        if (!TextUtils.isEmpty(headerTitle.getAvgObtainedMark()) && !headerTitle.getAvgObtainedMark().equals("null")) {
            if (headerTitle.getAvgObtainedMark().equals("AB")) {
                lblListHeaderMark.setText(String.format("%s", "AB"));

            } else {
                lblListHeaderMark.setText(String.format("%s/%s", headerTitle.getAvgObtainedMark(), headerTitle.getAvgMaxMark()));
            }
        } else {
            lblListHeaderMark.setText(String.format("%s/%s", "-", headerTitle.getAvgMaxMark()));
        }

        return view;
    }

    @Override
    public View getChildView(int groupPos, int childPos, boolean b, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.adapter_class_test_exam, null);
        }

        TextView lblListHeader = view
                .findViewById(R.id.subject_name);
        TextView lblListHeaderMark = view
                .findViewById(R.id.mark);


        ClassTestModel headerTitle = (ClassTestModel) getChild(groupPos, childPos);

        lblListHeader.setText(headerTitle.getTestName());

        // Test mark cases: empty or null shows "-" alone, "AB" with max "20" shows "AB/20", and
        // "14" shows "14/20".
        if (TextUtils.isEmpty(headerTitle.getObtainedMark())) {
            lblListHeaderMark.setText("-");
        } else {
            if (headerTitle.getObtainedMark().equals("AB")) {
                lblListHeaderMark.setText(String.format("%s", "AB" + "/" + headerTitle.getMaxMark()));
            } else {
                lblListHeaderMark.setText(String.format("%s/%s", headerTitle.getObtainedMark(), headerTitle.getMaxMark()));
            }
        }

        return view;
    }

    @Override
    public void onGroupExpanded(int groupPos) {
        super.onGroupExpanded(groupPos);
    }

    @Override
    public boolean isChildSelectable(int groupPos, int childPos) {
        // Reports child rows as not selectable to the list.
        return false;
    }

    /**
     * Binds either a subject or a test into the same two text views, choosing by the runtime type
     * of the item.
     */
    class SubjectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView subjectNameTextView;
        private TextView markTextView;

        SubjectHolder(View v) {
            super(v);
            subjectNameTextView = v.findViewById(R.id.subject_name);
            markTextView = v.findViewById(R.id.mark);

            v.setOnClickListener(this);
        }

        /**
         * Here an empty mark leaves the mark text blank, unlike the "-" shown by getGroupView and
         * getChildView, and "AB" gets no special case.
         */
        void bindView(Object item) {
            if (item instanceof ClassTestSubjectModel) {
                ClassTestSubjectModel model = ((ClassTestSubjectModel) item);
                subjectNameTextView.setText(model.getSubjectName());
                if (TextUtils.isEmpty(model.getAvgObtainedMark())) {
                    markTextView.setText("");
                } else {
                    markTextView.setText(String.format("%s/%s", model.getAvgObtainedMark(), model.getAvgMaxMark()));
                }
            }
            if (item instanceof ClassTestModel) {
                ClassTestModel model = ((ClassTestModel) item);
                subjectNameTextView.setText(model.getTestName());
                if (TextUtils.isEmpty(model.getObtainedMark())) {
                    markTextView.setText("");
                } else {
                    markTextView.setText(String.format("%s/%s", model.getObtainedMark(), model.getMaxMark()));
                }
            }
        }

        @Override
        public void onClick(View view) {
        }
    }
}
