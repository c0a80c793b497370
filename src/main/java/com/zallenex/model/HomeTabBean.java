package com.zallenex.model;

/** A tile of the home grid: id, icon, name and code (the id as text). */
public class HomeTabBean {
    private final int id;
    private final int icon;
    private final String name;
    private final String code;

    public HomeTabBean(int id, int icon, String name, String code) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
