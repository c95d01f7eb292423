/*
 * Holds one floating-menu entry: a title, colours, an optional icon and badge text. Two items are
 * equal exactly when their titles are equal, and hashCode uses the same title, so title must be
 * non-null for hashing.
 */
package com.yw.game.floatmenu;

import android.graphics.Bitmap;

public class FloatItem {
    public String title;
    /**
     * Defaults are ARGB ints: -16777216 is opaque black and -1 is opaque white.
     */
    public int titleColor = -16777216;
    public int bgColor = -1;
    public Bitmap icon;
    public String dotNum;

    public FloatItem(String title, int titleColor, int bgColor, Bitmap icon, String dotNum) {
        this.dotNum = null;
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.icon = icon;
        this.dotNum = dotNum;
    }

    public boolean equals(Object object) {
        boolean sems = false;
        if (object != null) {
            if (object == this) {
                sems = true;
            } else if (object instanceof FloatItem) {
                FloatItem o = (FloatItem) object;
                sems = o.title.equals(this.title);
            }
        }
        return sems;
    }

    public int hashCode() {
        return this.title.hashCode();
    }

    public String toString() {
        return "FloatItem{title='" + this.title + "', titleColor=" + this.titleColor + ", bgColor=" + this.bgColor + ", icon=" + this.icon + ", dotNum='" + this.dotNum + "'}";
    }
}
