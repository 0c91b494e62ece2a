/*
 * Holds an unread count for one module type, read from a JSON object's "unread_cnt" and
 * "module_type" keys.
 */
package com.talrirex.uis.home.modal;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleUnreadMessageCount {
    /**
     * Unlike Module's type, this stays null when "module_type" is missing or the no-argument
     * constructor is used, while an unknown code becomes NONE.
     */
    Module.ModuleType type;
    int unreadCount = 0;


    public ModuleUnreadMessageCount(){
        super();
    }

    public ModuleUnreadMessageCount(JSONObject json){

        super();
        try {
            this.unreadCount = json.getInt("unread_cnt");
        } catch (JSONException e) {}
        try {
            this.setType(Module.ModuleType.fromInt(json.getInt("module_type")));
        } catch (JSONException e) {}
    }

    public Module.ModuleType getType() {
        return type;
    }

    public void setType(Module.ModuleType type) {
        this.type = type;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
