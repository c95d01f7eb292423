// Stand-in for the PassGuard secure-keyboard SDK's PassGuardEdit: a plain EditText (system keyboard, no encryption)
// whose getOutput0() hands out the typed text.
package cn.passguard;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class PassGuardEdit extends EditText {
    private String cipherKey;
    private String publicKey;
    private boolean encrypt;
    private boolean buttonPressAnim;
    private boolean watchOutside;

    public PassGuardEdit(Context context) {
        super(context);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The entered password (the SDK's encrypted output; this stand-in does not encrypt). */
    public String getOutput0() {
        return getText().toString();
    }

    public void clear() {
        setText("");
    }

    /** [0] = how many kinds of characters (letters, digits, others) the password mixes, 0..3; [1] = its length. */
    public int[] getPassLevel() {
        String s = getText().toString();
        boolean letter = false, digit = false, other = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (Character.isLetter(c)) {
                letter = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            } else {
                other = true;
            }
        }
        int kinds = (letter ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0);
        return new int[]{kinds, s.length()};
    }

    public void setCipherKey(String cipherKey) {
        this.cipherKey = cipherKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public void setButtonPressAnim(boolean buttonPressAnim) {
        this.buttonPressAnim = buttonPressAnim;
    }

    public void setWatchOutside(boolean watchOutside) {
        this.watchOutside = watchOutside;
    }

    public void setMaxLength(int maxLength) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** The SDK shows its own keyboard from here; the stand-in keeps the system keyboard. */
    public void initPassGuardKeyBoard() {
    }
}
