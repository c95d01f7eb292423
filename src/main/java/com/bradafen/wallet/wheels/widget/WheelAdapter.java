package com.bradafen.wallet.wheels.widget;

/**
 * Items of a WheelView.
 */
public interface WheelAdapter {
    int getItemsCount();

    /** The text of item index (0 .. getItemsCount()-1). */
    String getItem(int index);

    /** The longest item text length, for the wheel's width. */
    int getMaximumLength();
}
