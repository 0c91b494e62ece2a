/*
 * Base for JSON-RPC calls sent over Volley. Subclasses set the RPC method name, may replace the
 * base URL and may add params, and then a caller runs fire. fire adds session and device fields to
 * the shared params, wraps them in a JSON-RPC envelope and posts it on the app-wide queue from
 * RequestQueue. Volley's callbacks go to didReceiveResponse or didReceiveErrorResponse. These
 * classify the outcome into the single ResponseError from getError and then call the subclass's
 * handleSuccessResponse or handleErrorResponse. params, headers and that error object belong to
 * the instance and are reused if fire runs again.
 */
package com.talrirex.uis.rpc;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.talrirex.uis.App;
import com.talrirex.uis.modals.Student;
import com.talrirex.uis.modals.User;
import com.talrirex.uis.school.modal.School;
import com.talrirex.uis.transportation.modals.Stops;
import com.talrirex.uis.utils.AppConfig;
import com.talrirex.uis.utils.DeveloperPreferencesUtils;
import com.talrirex.uis.utils.DeviceUUIDFactory;
import com.talrirex.uis.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RPCRequest {

	/**
	 * Codes stored as ResponseError's type. didReceiveResponse sends a reply to
	 * handleSuccessResponse only when the type is SUCCESS (0).
	 */
	public interface GSResponseType {
		public static final int SUCCESS = 0;
		public static final int UNKNOWN_ERROR = 1;
		public static final int INVALID_AUTHENTICATION = 2;
		public static final int NETWORK_ERROR = 3;
		public static final int SERVER_SIDE_ERROR = 4;
		public static final int NETWORK_TIME_OUT_ERROR = 5;
		public static final int REGISTRATION_INVALID_PHONE_NUMBER = 6;
		public static final int REGISTRATION_EMAIL_EXIST = 7;
		public static final int SERVER_DOWN = 8;
		public static final int NO_DATA = 7;
	}

	protected OnResponseListener listener;

	/**
	 * E is the result type each subclass chooses. The request itself is passed back, so one
	 * listener can tell calls apart.
	 */
	public interface OnResponseListener<E> {
		public void onSuccessResponse(RPCRequest request, E result);

		public void onErrorResponse(RPCRequest request, ResponseError error);
	}

	/**
	 * Uses the runtime subclass name as the log tag, for example
	 * com.talrirex.uis.registration.api.EmailVerification.
	 */
	private final String TAG = this.getClass().getName();

	/**
	 * When true, fire logs the URL, the full request envelope, and each response or error.
	 */
	public boolean debug = true;

	/**
	 * When true, fire wraps params in a one-element array, giving "params":[{...}]; otherwise it
	 * sends "params":{...}.
	 */
	public boolean arrayParam = false;

	protected String baseUrl = "";

	private Context mContext;
	/**
	 * Filled by addParam and fire. It is also part of the Volley cache key, so different params
	 * select a different cached response.
	 */
	JSONObject params = new JSONObject();
	Map<String, String> headers = new HashMap<String, String>();

	public Context getContext() {
		return mContext;
	}

	/**
	 * Used as the header name under which fire sends the user pin.
	 */
	private static final String CACHING_KEY = "2fb5f80f7d1ccd14c3ac34d5a636848d";
	private int requestTag;
	private String method;
	public int responseType;
	private ResponseError error;
	/**
	 * When true, fire removes any cached response for this exact URL, method and params before
	 * queueing.
	 */
	private boolean forceRequest = false;

	public void removeParam(String key) {
	}

	/**
	 * Null or empty values are skipped, so the key stays absent or keeps an earlier value.
	 */
	public void addParam(String key, String value) {
		if (value == null || value.length() <= 0) {

		} else {
			try {

				params.put(key, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Numbers are stored as strings, so 5 is sent as "5".
	 */
	public void addParam(String key, int value) {
		try {
			params.put(key, Integer.toString(value));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the other overloads, the array is stored as a JSON array, not as a string.
	 */
	public void addParam(String key, JSONArray value) {
		try {
			params.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addParam(String key, float value) {
		try {
			params.put(key, Float.toString(value));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null Long throws inside the try and the exception is only printed, so the key is not
	 * added.
	 */
	public void addParam(String key, Long value) {
		try {
			params.put(key, Long.toString(value));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addParam(String key, double value) {
		try {
			params.put(key, Double.toString(value));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void addHeader(String key, String value) {
		try {
			headers.put(key, value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getMethod() {
		return method;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public abstract void handleSuccessResponse(JSONObject response);

	public abstract void handleErrorResponse(ResponseError error);

	/**
	 * Decides the type for a reply that has a result and no error object; returning 0 routes it to
	 * handleSuccessResponse.
	 */
	public abstract int gatResponseType(JSONObject response);

	public abstract String getErrorMessageFor(int errorType);

	public abstract String getErrorTitleFor(int errorTitle);

	public boolean isForceRequest() {
		return forceRequest;
	}

	public void setForceRequest(boolean forceRequest) {
		this.forceRequest = forceRequest;
	}

	/**
	 * Sets a default base URL. Subclasses that need another service replace it after calling
	 * super.
	 */
	public RPCRequest(Context ctx, OnResponseListener l) {
		mContext = ctx;
		this.listener = l;
		setBaseUrl(DeveloperPreferencesUtils.getBaseUrlKnowledgeCentre(ctx));
	}

	/**
	 * UTF-8 is always supported, so the rethrow is not expected to run.
	 */
	static String urlEncodeUTF8(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new UnsupportedOperationException(e);
		}
	}

	/**
	 * Joins entries as key=value pairs separated by &, encoding each part. For example, {"name":
	 * "a b", "x": "1"} becomes name=a+b&x=1, in the map's iteration order.
	 */
	static String urlEncodeUTF8(Map<?, ?> map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(String.format("%s=%s",
					urlEncodeUTF8(entry.getKey().toString()),
					urlEncodeUTF8(entry.getValue().toString())));
		}
		return sb.toString();
	}

	/**
	 * Adds the session fields, builds the JSON-RPC envelope and queues a POST. A
	 * NullPointerException anywhere, such as no logged-in user, drops the request and reports
	 * UNKNOWN_ERROR on the main thread.
	 */
	public void fire() {

		try {

			// Hook that runs before the session fields are added; the base version does nothing.
			willSendRequest();
			com.android.volley.RequestQueue _queue = RequestQueue.getQueue();

			String deviceId = DeviceUUIDFactory.getUuid(App.instance());
			// user_id and parent_id both carry the logged-in user's id.
			addParam("user_id", User.getInstance().getId());
			addParam("parent_id", User.getInstance().getId());
			addParam("user_type", User.getInstance().getUserType().getString());
			addParam("platform", "android");
			addParam("device_id", deviceId);
			// A stored defaultSchoolId takes precedence. Otherwise school_id comes from the
			// default student's school and is omitted when either one is missing.
			if (Utils.getSharedPreference().contains("defaultSchoolId")) {
				addParam("school_id", Long.valueOf(Utils.getSharedPreference().getLong(
						"defaultSchoolId", 0)));
			} else {

				Student s = User.getInstance().getDefaultStudet();
				if (s != null) {
					if (s.getSchool() != null) {
						School sch = s.getSchool();
						if (sch != null)
							addParam("school_id", sch.getId());
					}
				}
			}
			VolleyLog.setTag("RPCRequest");

			JSONObject request = new JSONObject();

			addParam("app_code", AppConfig.getAppId());

			// These are written to params directly. If the package lookup throws, the empty catch
			// drops version and the request is still sent.
			try {

				params.put("security_token", "YOUR_SECURITY_TOKEN");
				int versionCode = App.instance().getPackageManager()
						.getPackageInfo(App.instance().getPackageName(), 0).versionCode;
				params.put("version", versionCode);
			} catch (Exception e) {
			}

			headers.put(Stops.getNearestStop(), Stops.getNextStop());

			// The pin is sent under the CACHING_KEY header name only when it is non-empty.
			String s = User.getInstance().getUserPin();
			if (s != null && s.length() > 0)
				headers.put(CACHING_KEY, s);

			try {
				request.put("jsonrpc", "1.0");
				request.put("method", getMethod());
				// Every request uses id 1; replies are matched through the Volley callbacks, not
				// through this id.
				request.put("id", 1);
				if (arrayParam) {
					JSONArray _a = new JSONArray();
					_a.put(params);
					request.put("params", _a);
				} else {
					request.put("params", params);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (debug) {
				Utils.log(TAG,
						"--------------------------URL----------------------------");
				Utils.log(TAG, getBaseUrl());
				Utils.log(TAG, request.toString());
				Utils.log(TAG,
						"--------------------------URL----------------------------");

			}

			// Built the same way as getCacheKey below. If the two differ, the removal misses the
			// cached entry.
			if (forceRequest) {
				Cache cache = _queue.getCache();
				cache.remove(getBaseUrl() + "/" + getMethod() + "/" + params.toString());
			}

			MyJsonObjectRequest _request = new MyJsonObjectRequest(
					Request.Method.POST, getBaseUrl(), request,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if (debug) {
								Utils.log(TAG,
										"--------------------------RESPONSE----------------------------");
								Utils.log(TAG, response.toString());
								Utils.log(TAG,
										"--------------------------RESPONSE END----------------------------");

							}
							// With a null context the response is dropped and no handler runs.
							if (mContext != null)
								didReceiveResponse(response);

						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							if (debug)
								Utils.log(TAG,
										"-------------------------- RESPONSE ERROR ----------------------------");
							if (error != null && error.getMessage() != null)
								Utils.log(TAG, error.getMessage());
							if (debug)
								Utils.log(TAG,
										"-------------------------- RESPONSE ERROR END ----------------------------");

							if (mContext != null)
								didReceiveErrorResponse(error);

						}
					}) {
				@Override
				public Map<String, String> getHeaders()
						throws AuthFailureError {

					// Only header names are logged; values may carry the user pin.
					if (debug)
						Utils.log(TAG,
								"--------------------------Headers----------------------------"
										+ headers.keySet().toString());

					return headers;
				}

				@Override
				public String getCacheKey() {

					// Calls to the same method share a cache key only when their params match.
					return getBaseUrl() + "/" + RPCRequest.this.getMethod() + "/"
							+ RPCRequest.this.params.toString();
				}
			};

			// Sets an initial timeout of 40000 ms, with Volley's default retry count and backoff
			// multiplier.
			_request.setRetryPolicy(new DefaultRetryPolicy(40000,
					DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			_queue.add(_request);

			Utils.log(TAG,
					"--------------------------Headers----------------------------"
							+ _request.getBodyContentType());
		} catch (NullPointerException e) {
			// Reported later on the main thread, as Volley reports, so callers that show their
			// progress after fire() see the error after it.
			getError().setErrorType(GSResponseType.UNKNOWN_ERROR);
			new Handler(Looper.getMainLooper()).post(() -> handleErrorResponse(getError()));
		}
	}

	/**
	 * Rewrites TMSLOG.txt under external storage as its old content, a dashed separator line, then
	 * text. A read failure keeps only the lines read so far. A short toast (duration 0) is shown
	 * with mContext afterwards, even if writing failed.
	 */
	public void appendLog(String text) {
		try {
			File logDirectory = new File(Environment
					.getExternalStorageDirectory().getAbsolutePath()
					+ "/TMSLog/");
			// have the object build the directory structure, if needed.
			if (!logDirectory.exists() && !logDirectory.mkdirs()) {
				Log.e("ALERT", "could not create the directories");
			}
			File myLogFile = new File(logDirectory, "TMSLOG.txt");
			if (!myLogFile.exists()) {
				myLogFile.createNewFile();
			}
			StringBuilder builder = new StringBuilder();
			try {
				BufferedReader br = new BufferedReader(
						new FileReader(myLogFile));
				String line;
				while ((line = br.readLine()) != null) {
					builder.append(line);
					builder.append('\n');
				}
				br.close();
			} catch (IOException e) {
			}
			String olddata = builder.toString();
			text = olddata
					+ "\n------------------------------------------------------\n"
					+ text;
			FileOutputStream writer;
			writer = new FileOutputStream(myLogFile);
			writer.write(text.getBytes());
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Toast.makeText(mContext, "log", 0).show();
	}

	public void willSendRequest() {

	}

	/**
	 * Classifies a reply in this order: not a JSONObject, has an error object, has a missing or
	 * JSON-null result, and finally the subclass's gatResponseType.
	 */
	public void didReceiveResponse(Object response) {

		if (!(response instanceof JSONObject))
			getError().setErrorType(GSResponseType.UNKNOWN_ERROR);
		else if (((JSONObject) response).optJSONObject("error") != null) {
			try {
				JSONObject json;
				json = ((JSONObject) response).getJSONObject("error");
				// canShowInClient must be 1 for the server's title and message to be kept. A
				// missing canShowInClient or errorCode throws into the empty catch and leaves the
				// type as it was.
				if (json.getInt("canShowInClient") == 1) {
					String errorCode = json.getString("errorCode");

					if (errorCode != null
							&& errorCode.equals("ERROR_NO_RECORDS"))
						getError().setErrorType(GSResponseType.NO_DATA);
					else
						getError().setErrorType(GSResponseType.SERVER_SIDE_ERROR);
					// If errorTitle or errorMessage is missing, the type set above stays and the
					// catch skips the rest.
					getError().setErrorTitle(json.getString("errorTitle"));
					getError().setErrorSummary(json.getString("errorMessage"));

				} else {
					getError().setErrorType(GSResponseType.UNKNOWN_ERROR);
				}

			} catch (JSONException e) {

			}

		} else if (((JSONObject) response).opt("result") == null
				|| ((JSONObject) response).isNull("result"))
			getError().setErrorType(GSResponseType.UNKNOWN_ERROR);
		else
			getError().setErrorType(gatResponseType((JSONObject) response));

		// Only a SUCCESS type reaches handleSuccessResponse; otherwise the shared error object
		// goes to handleErrorResponse.
		if (getError().getErrorType() == GSResponseType.SUCCESS)
			handleSuccessResponse((JSONObject) response);
		else {
			handleErrorResponse(error);
		}
	}

	/**
	 * Maps a Volley failure to a type. A 401 or 403 also clears the stored user, and a 503 becomes
	 * SERVER_DOWN; other failures are typed by their Volley error class. For example, a 500
	 * ServerError gets httpStatus 500 and UNKNOWN_ERROR.
	 */
	public void didReceiveErrorResponse(VolleyError errorResponse) {
		if (errorResponse.networkResponse != null) {

			if (errorResponse.networkResponse.statusCode == 401
					|| errorResponse.networkResponse.statusCode == 403) {
				User.getInstance().clearUser();
				getError().setErrorType(GSResponseType.INVALID_AUTHENTICATION);
			}

			else if (errorResponse.networkResponse.statusCode == 503) {

				getError().setErrorType(GSResponseType.SERVER_DOWN);
			}

			// The status is kept whichever type is reported.
			getError().httpStatus = errorResponse.networkResponse.statusCode;

		}

		// These checks run after the status code checks and apply only when those set no type.
		if (errorResponse.networkResponse != null
				&& (errorResponse.networkResponse.statusCode == 401
						|| errorResponse.networkResponse.statusCode == 403
						|| errorResponse.networkResponse.statusCode == 503)) {
			// Keeps the type set from the status code.
		} else if (errorResponse instanceof NetworkError) {
			getError().setErrorType(GSResponseType.NETWORK_ERROR);

		} else if (errorResponse instanceof ServerError) {
			getError().setErrorType(GSResponseType.UNKNOWN_ERROR);
		} else if (errorResponse instanceof AuthFailureError) {
			getError().setErrorType(GSResponseType.UNKNOWN_ERROR);
		} else if (errorResponse instanceof ParseError) {
			getError().setErrorType(GSResponseType.UNKNOWN_ERROR);
		} else if (errorResponse instanceof NoConnectionError) {
			getError().setErrorType(GSResponseType.NETWORK_ERROR);
		} else if (errorResponse instanceof TimeoutError) {
			getError().setErrorType(GSResponseType.NETWORK_ERROR);
		}

		// Runs whichever branch ran above. A failure of no listed class keeps the error's earlier
		// type.
		handleErrorResponse(getError());

	}

	public int getRequestTag() {
		return requestTag;
	}

	public void setRequestTag(int requestTag) {
		this.requestTag = requestTag;
	}

	/**
	 * Created on first use and reused by every later call, so the title, summary and httpStatus
	 * from an earlier reply stay unless they are overwritten.
	 */
	public ResponseError getError() {
		if (error == null)
			error = new ResponseError();
		return error;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

}
