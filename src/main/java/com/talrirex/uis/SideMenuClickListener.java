/*
 * Callback that receives a side menu click, identified only by an event name string.
 */
package com.talrirex.uis;

public interface SideMenuClickListener {
    void onClick(String eventName);
}
