/*
 * Reports how far a conversation has been read, via updateConversationReadStatus. Both response
 * handlers have empty bodies, so neither one calls the listener and the outcome is dropped.
 * Responses are typed 0 with no error text.
 */
package com.talrirex.uis.messageCombined.api;

import android.content.Context;

import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import org.json.JSONObject;

public class SendMsgReadStatus extends RPCRequest {

  public SendMsgReadStatus(Context context, OnResponseListener listener) {
    super(context, listener);
    setMethod("updateConversationReadStatus");
  }

  @Override
  public int gatResponseType(JSONObject json) {
    return 0;
  }

  @Override
  public String getErrorMessageFor(int errorType) {
    return null;
  }

  @Override
  public String getErrorTitleFor(int errorType) {
    return null;
  }

  @Override
  public void handleSuccessResponse(JSONObject responseObject) {
  }

  @Override
  public void handleErrorResponse(ResponseError error) {
  }
}
