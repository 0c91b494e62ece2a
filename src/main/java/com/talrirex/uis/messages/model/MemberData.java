/*
 * Plain holder for a member's name and color string, with public fields also reachable through
 * getters and setters; the no-argument constructor leaves both null.
 */
package com.talrirex.uis.messages.model;

class MemberData {
    public String name;
    public String color;

    public MemberData(String name, String color) {
        this.name = name;
        this.color = color;
    }

    public MemberData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
