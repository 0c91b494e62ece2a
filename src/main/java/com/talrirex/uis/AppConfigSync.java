/*
 * Asks the server for the app configuration through the "getAppConfig" RPC method. On success it
 * reads result.theme_color and result.school, and for a school object it records in shared
 * preferences that the app serves a single school, along with that school's id and its working
 * days as a JSON array string. Every path through handleSuccessResponse ends by calling the
 * listener's success callback with null, and server errors are passed straight to the listener.
 */
package com.talrirex.uis;

import android.content.Context;

import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfigSync extends RPCRequest {

	// constructor
	public AppConfigSync(Context context, OnResponseListener listener) {
		super(context, listener);
		setMethod("getAppConfig");
	}

	@Override
	public int gatResponseType(JSONObject jsonResponse) {
		// Every response is given type 0, and no error title or message is supplied.
		return 0;
	}

	@Override
	public String getErrorTitleFor(int error_type) {
		return null;
	}

	@Override
	public String getErrorMessageFor(int error_type) {

		return null;
	}

	@Override
	public void handleSuccessResponse(JSONObject inputJsonResponse) {
		// The labelled block lets a NullPointerException, such as a null response, skip the
		// preference updates and fall through to the success callback.
		l1: {
			JSONObject jsonObjResult = null;
			String theme_color = null;
			try {
				jsonObjResult = inputJsonResponse.getJSONObject("result");
				// A missing theme_color throws JSONException, so handling stops here and the
				// school data is never read.
				theme_color = jsonObjResult.getString("theme_color");
			} catch (NullPointerException e) {
				break l1;
			} catch (JSONException e) {
				e.printStackTrace();
				listener.onSuccessResponse(this, null);
				return;
			}

			try {
				// getJSONObject throws JSONException when "school" is absent; that is caught below
				// and the preferences are left unchanged.
				JSONObject jsonObjSingle = jsonObjResult.getJSONObject("school");
				if (jsonObjSingle != null) {
					String days = jsonObjSingle.getJSONArray("working_days").toString();

					// single school
					Utils.getSharedPreferenceEdit().putBoolean("singleSchool", true);
					Utils.getSharedPreferenceEdit().apply();

					// The stored id comes from the School model built from the same JSON object.
					School mCurrentSchool = new School(jsonObjSingle);
					Utils.getSharedPreferenceEdit().putInt("singleSchoolId", mCurrentSchool.getId());
					Utils.getSharedPreferenceEdit().apply();


					Utils.getSharedPreferenceEdit().putString("working_days", days);
					Utils.getSharedPreferenceEdit().apply();
				}else{
					Utils.getSharedPreferenceEdit().putBoolean("singleSchool", false);
					Utils.getSharedPreferenceEdit().apply();
				}
			}catch (JSONException e){

			}catch (NullPointerException jn){

			}
		}
		listener.onSuccessResponse(this, null);
	}

	@Override
	public void handleErrorResponse(ResponseError error) {
		listener.onErrorResponse(this, error);
	}

}
