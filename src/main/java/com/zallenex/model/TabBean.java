/*
 * An immutable value for one tab-grid tile. All five fields are final and are set once by the
 * constructor, and only getters follow.
 */
package com.zallenex.model;

/** A tile of a tab grid: id, icon, title, description and background colour ("#RRGGBB"). */
public class TabBean {
    /**
     * The id is a long, whereas HomeTabBean's id is an int.
     */
    private final long id;
    private final int icon;
    private final String title;
    private final String description;
    private final String color;

    /**
     * Stores its arguments as given. The colour string is not parsed or checked here.
     */
    public TabBean(long id, int icon, String title, String description, String color) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.description = description;
        this.color = color;
    }

    public long getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getColor() {
        return color;
    }
}
