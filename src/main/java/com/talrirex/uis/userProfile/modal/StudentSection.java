/*
 * Supplies one always-expanded parent row for the expandable RecyclerView, whose children are the
 * list returned by Student.getAll() each time it is asked.
 */
package com.talrirex.uis.userProfile.modal;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.talrirex.uis.modals.Student;

import java.util.ArrayList;

public class StudentSection implements ParentListItem {

    public ArrayList<Student> getChildItemList() {
        return Student.getAll();
    }

    public boolean isInitiallyExpanded() {
        return true;
    }


}
