// Stand-in for bigkoo AlertView's OnItemClickListener: position -1 is the cancel button, 0.. the other buttons.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
