package com.talrirex.uis;

import org.json.JSONObject;

/**
 * One drawer row from getNavigationMenu: title, icon URL, unread count, the module code it opens
 * ("100" profile, "101" logout, "102" home, else a module type) and the menu type ("old" hides the
 * student picker).
 */
public class HomeMenuItem {

    /**
     * Empty-string defaults keep the no-arg constructor from leaving null strings.
     */
    private String title = "";
    private String image = "";
    private int notificationCount;
    private String module = "";
    private String menuType = "";

    public HomeMenuItem() {
    }

    public HomeMenuItem(JSONObject json) {
        // optString gives "" for a missing key and optInt gives 0, so a partial JSON object still
        // yields a usable row. A row without "module" has module "", which matches none of the
        // codes.
        title = json.optString("title");
        image = json.optString("image");
        notificationCount = json.optInt("notification_count");
        module = json.optString("module");
        menuType = json.optString("menu_type");
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }
}
