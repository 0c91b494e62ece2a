/*
 * Parses the children-attendance RPC response into four views of the same records: a lookup by day
 * key, a flat list, per-month groups in first-seen order, and absence and presence totals.
 * handleSuccessResponse walks each child's "details" array and passes each record to setUpMap,
 * which updates all of these together. After each child it adds a blank entry for today if no
 * record has today's key. A child whose JSON fails to parse is skipped, while a missing "result"
 * array becomes an error response. monthsTemp is nulled before the listener runs, so setUpMap can
 * only be used during parsing.
 */
package com.talrirex.uis.attendance.api;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.talrirex.uis.attendance.Attendance;
import com.talrirex.uis.attendance.AttendanceMonth;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceRequestAPI extends RPCRequest {

	public ArrayMap<String, Attendance> list = new ArrayMap<>();
	public ArrayMap<String, Integer> absenceInMonth = new ArrayMap<>();
	public ArrayList<Attendance> attendanceArrayList = new ArrayList<>();
	public Integer totalAbsence = 0;
	public Integer totalPresence = 0;

	/**
	 * Starts at the moment this request object is created, so it only moves when a record dated
	 * earlier arrives.
	 */
	private Date minDate = new Date();

	public ArrayList<AttendanceMonth> months = new ArrayList<>();

	/**
	 * Index from month key to the same AttendanceMonth objects held in months, so each month is
	 * created once and later records are appended to it.
	 */
	private ArrayMap<String, AttendanceMonth> monthsTemp = new ArrayMap<>();

    public AttendanceRequestAPI(Context context, OnResponseListener listener) {
		super(context, listener);
		// Names the remote procedure the base RPCRequest will call.
		setMethod("getChildrenAttendance");
    }

	@Override
	public void handleSuccessResponse(JSONObject jsonObject) {

		try {

			JSONArray children = jsonObject.getJSONArray("result");

			for (int i = 0, k = children.length(); i < k; i++) {
				try {
					JSONObject childReportCard = children.getJSONObject(i);
					JSONArray attendance = childReportCard.getJSONArray("details");


					for (int j = 0, l = attendance.length(); j < l; j++) {

						JSONObject attendanceD = attendance.getJSONObject(j);
						Attendance attendance1 = new Attendance(attendanceD);
						attendanceArrayList.add(attendance1);
						setUpMap(attendance1);

					}


					// Make sure today always has an entry, even without a record
					JSONObject attendanceD = new JSONObject();
					// Formats today in the device locale as year-month-day, matching the date
					// field shape of the server records.
					attendanceD.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
					attendanceD.put("attendance","none");

					Attendance attendance1 = new Attendance(attendanceD);
					// The check runs once per child, but after the first child today's key is
					// already in list, so only one blank entry is added.
					if(!list.containsKey(attendance1.getKey())) {
						setUpMap(attendance1);
					}


				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			monthsTemp = null;
			// The request object itself is passed as the result, so listeners read the public
			// fields filled in above.
			listener.onSuccessResponse(this, this);

		} catch (JSONException e) {
			e.printStackTrace();
			handleErrorResponse(new ResponseError());
		}


	}



	private void setUpMap(Attendance attendance1) {
		// A later record with the same key replaces the earlier one here, but months and the
		// totals below still receive both.
		list.put(attendance1.getKey(), attendance1);

		String key = attendance1.getMonthKey();

		AttendanceMonth month;
		if(monthsTemp.containsKey(key)){
			month = monthsTemp.get(key);

		} else {
			month = new AttendanceMonth();
			Calendar calender = Calendar.getInstance();//creates a Calendar object with current date and time
			calender.setTime(attendance1.getDate());
			// Moving to day 1 gives the month's start, so DAY_OF_WEEK below is the weekday the
			// month begins on, and getActualMaximum returns its length, for example 29 for a leap
			// February.
			calender.set(Calendar.DAY_OF_MONTH, 1);
			month.setFirstDayOfMonth(calender.getTime());
			month.setNumberOfDaysInMonth(calender.getActualMaximum(Calendar.DAY_OF_MONTH));
			month.setFirstWeekDay(calender.get(Calendar.DAY_OF_WEEK));
			month.setTitle(attendance1.getMontToDisplay());
			months.add(month);
			monthsTemp.put(key, month);
		}

		month.addAttendance(attendance1);



		// Statuses other than ABSENT and PRESENT, such as the blank entry for today, are counted
		// in neither total.
		if(attendance1.getAttendanceStatus() == Attendance.AttendanceStatus.ABSENT){
			totalAbsence++;
		} else if(attendance1.getAttendanceStatus() == Attendance.AttendanceStatus.PRESENT){
			totalPresence++;
		}

		if(attendance1.getDate().before(minDate)){
			minDate = attendance1.getDate();
		}



	}

	private void preparePages() {



		Date startDate = minDate;
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		Date endDate = calendar.getTime();

		for (int i = 0; i < 12; i++) {
			Calendar calender = Calendar.getInstance();//creates a Calendar object with current date and time
			calender.setTime(startDate);
			calender.add(Calendar.MONTH, 1);
			startDate = calender.getTime();
			if (startDate.after(endDate)) {
				break;
			}
		}
	}

	@Override
	public void handleErrorResponse(ResponseError responseError) {
		// Passes the error straight to the listener with no local handling.
		listener.onErrorResponse(this, responseError);
	}

	@Override
	public int gatResponseType(JSONObject response) {
		return 0;
	}

	@Override
	public String getErrorMessageFor(int type) {
		return null;
	}

	@Override
	public String getErrorTitleFor(int type) {
		return null;
	}


}
