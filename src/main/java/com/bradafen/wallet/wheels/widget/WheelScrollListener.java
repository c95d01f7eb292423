package com.bradafen.wallet.wheels.widget;

/**
 * Told when a WheelView starts scrolling and when it has come to rest on an item.
 */
public interface WheelScrollListener {
    void onScrollStarted(WheelView wheel);

    void onScrollFinished(WheelView wheel);
}
