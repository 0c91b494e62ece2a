package com.talrirex.uis.home.api;

import android.content.Context;

import com.talrirex.uis.home.modal.HomeLayout;
import com.talrirex.uis.home.modal.HomeTile;
import com.talrirex.uis.rpc.RPCRequest;
import com.talrirex.uis.rpc.ResponseError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The home layout laid out by the server for a screen of w x h pixels:
 * result {layout: {bgColor, visibleContentHeight}, tiles: [HomeTile...]}. The listener gets the
 * request itself, with homeTiles and homeLayout filled in.
 */
public class HomeRequest extends RPCRequest {

    public ArrayList<HomeTile> homeTiles = new ArrayList<>();
    public HomeLayout homeLayout = new HomeLayout();

    public HomeRequest(Context context, OnResponseListener listener) {
        super(context, listener);
        setMethod("getHomeLayout");
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject result = response.optJSONObject("result");
        if (result != null) {
            homeLayout = new HomeLayout(result.optJSONObject("layout"));
            JSONArray tiles = result.optJSONArray("tiles");
            for (int i = 0; tiles != null && i < tiles.length(); i++) {
                JSONObject tile = tiles.optJSONObject(i);
                if (tile != null) homeTiles.add(new HomeTile(tile));
            }
        }
        listener.onSuccessResponse(this, this);
    }

    @Override
    public void handleErrorResponse(ResponseError error) {
        listener.onErrorResponse(this, error);
    }

    @Override
    public int gatResponseType(JSONObject response) {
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
}
