// Stand-in for bigkoo AlertView's OnDismissListener: told after the AlertView is dismissed.
package com.bigkoo.alertview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
