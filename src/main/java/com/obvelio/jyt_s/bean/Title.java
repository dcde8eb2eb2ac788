/*
 * A plain menu-row value. The three-argument constructor fills every field; the empty one leaves
 * both strings null and icon 0.
 */
package com.obvelio.jyt_s.bean;

/**
 * A row of a menu list: title, description and icon resource.
 */
public class Title {

    private String title;
    private String descre;
    /**
     * A resource id for the icon; 0 when the empty constructor is used.
     */
    private int icon;

    public Title(String title, String descre, int icon) {
        this.title = title;
        this.descre = descre;
        this.icon = icon;
    }

    public Title() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescre() {
        return descre;
    }

    public void setDescre(String descre) {
        this.descre = descre;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
