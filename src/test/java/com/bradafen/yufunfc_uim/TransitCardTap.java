// The phone's NFC field under Robolectric.
package com.bradafen.yufunfc_uim;

import android.app.Activity;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import static org.robolectric.Shadows.shadowOf;

/**
 * A TransitCard held to the phone answers the IsoDep
 * exchanges (this shadow of IsoDep; use it with @Config(shadows = TransitCardTap.class)), and a tap
 * reaches the activity the way Android's foreground dispatch delivers it to a singleTop activity:
 * as a new intent carrying the tag.
 */
@Implements(IsoDep.class)
public class TransitCardTap extends ShadowIsoDep {

    private static TransitCard inField;

    @Implementation
    protected byte[] transceive(byte[] data) throws java.io.IOException {
        if (inField == null) {
            throw new TagLostException("Tag was lost.");
        }
        return inField.transceive(data);
    }

    /** Holds the card to the phone while the activity has NFC foreground dispatch on; false if it has not. */
    static boolean tap(ActivityController<? extends Activity> screen, TransitCard card) {
        Activity activity = screen.get();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(activity);
        if (adapter == null || !adapter.isEnabled() || shadowOf(adapter).getEnabledActivity() != activity) {
            return false;
        }
        inField = card;
        Tag tag = Tag.createMockTag(new byte[] {1, 2, 3, 4}, new int[] {3 /* ISO-DEP */}, new android.os.Bundle[] {new android.os.Bundle()}, 0L);
        Intent intent = new Intent(shadowOf(shadowOf(adapter).getIntent()).getSavedIntent());
        intent.setAction(NfcAdapter.ACTION_TECH_DISCOVERED);
        intent.putExtra(NfcAdapter.EXTRA_TAG, tag);
        screen.newIntent(intent);
        return true;
    }
}
