package com.talrirex.uis.modals;

/**
 * The user's district as stored with the profile.
 */
public class District {
    private int id;
    private String name;

    /**
     * No JSON constructor; fields stay 0 and null until the setters are called.
     */
    public District() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
