/*
 * Callback through which the list fragment's adapter hands tests to the activity.
 */
package com.talrirex.uis.classTest;

import com.talrirex.uis.classTest.models.ClassTestModel;

import java.util.ArrayList;

public interface ClassTestListItemListener {

    void onItemSelected(ArrayList<ClassTestModel> classTestItems);
}
