package com.bradafen.yufunfc_uim.model.bean;

/**
 * One function of the transit-card home grid: its display name (also the key a tap is routed by)
 * and its icon.
 */
public class NFC_UIMfunction {

    private String name;
    private int icon;

    public NFC_UIMfunction(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
