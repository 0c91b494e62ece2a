/*
 * A Volley JsonObjectRequest whose only change is the body content type, which is sent as plain
 * application/json.
 */
package com.talrirex.uis.rpc;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class MyJsonObjectRequest extends JsonObjectRequest {

	public MyJsonObjectRequest(int method, String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
	}

	public MyJsonObjectRequest(String url, JSONObject jsonRequest,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
	}
	 /**
	  * Volley's JsonRequest default adds a UTF-8 charset parameter to this value; this override
	  * sends the bare media type.
	  */
	 @Override
     public String getBodyContentType() {
         return "application/json";
     }
	
}
