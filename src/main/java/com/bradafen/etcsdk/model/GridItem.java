package com.bradafen.etcsdk.model;

/**
 * One cell of the ETC home grids: a display name (also the key the tap is dispatched on) and an
 * icon drawable.
 */
public class GridItem {

    private String name;
    private int iconRes;

    public GridItem(String name, int iconRes) {
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    /** The title shown under the icon is the name. */
    public String getTitle() {
        return name;
    }

    public int getIconRes() {
        return iconRes;
    }
}
