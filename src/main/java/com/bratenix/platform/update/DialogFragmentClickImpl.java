/*
 * Button callbacks for a two-choice dialog; AlertDialogActivity implements them to install the
 * package or close.
 */
package com.bratenix.platform.update;

public interface DialogFragmentClickImpl {
    void doPositiveClick();
    void doNegativeClick();
}
