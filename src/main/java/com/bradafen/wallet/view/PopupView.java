package com.bradafen.wallet.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * One card of a PopupListView: the card view inflated from layoutRes (filled by
 * setViewsElements) and the detail view shown under it when the card is opened (made by
 * setExtendView). Both are built here, in the constructor, so a subclass fills them with the
 * data current at construction time.
 */
public abstract class PopupView {

    private final Context context;
    private final View contentView;
    private View extendView;

    public PopupView(Context context, int layoutRes) {
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        setViewsElements(contentView);
        this.extendView = setExtendView(null);
    }

    /**
     * Returns the detail view of this card; extendView is the one made before, or null the first
     * time (then a new one is made).
     */
    public abstract View setExtendView(View extendView);

    /** Fills the card view. */
    public abstract void setViewsElements(View contentView);

    public Context getContext() {
        return context;
    }

    public View getContentView() {
        return contentView;
    }

    public View getExtendView() {
        if (extendView == null) {
            extendView = setExtendView(null);
        }
        return extendView;
    }
}
