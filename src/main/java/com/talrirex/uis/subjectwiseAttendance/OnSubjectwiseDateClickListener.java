/*
 * Declares one click callback that receives the clicked View.
 */
package com.talrirex.uis.subjectwiseAttendance;

import android.view.View;

public interface OnSubjectwiseDateClickListener {
	void onClick(View view);
}
