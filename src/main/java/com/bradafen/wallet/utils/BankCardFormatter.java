/*
 * Formats bank card numbers as space-separated groups of four, either once on a string with a
 * regular expression or live in an EditText through a TextWatcher. The watcher records the length
 * and space count before each edit, collects the new text, then rebuilds the spacing and moves the
 * cursor right by the number of added spaces.
 */
package com.bradafen.wallet.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

public class BankCardFormatter {
	/**
	 * Appends a space after every four non-space characters that are followed by another one, so
	 * "6222020200112233" becomes "6222 0202 0011 2233" with no trailing space; a null argument
	 * throws NullPointerException.
	 */
	public static String formBankCard(String bankCardNum){
		return bankCardNum.replaceAll("([\\S]{4})(?=\\S)", "$1 ");
	}

	 /**
	  * isChanged both marks an edit for reformatting and stops the setText inside afterTextChanged
	  * from reformatting again.
	  */
	 public static void bankCardNumAddSpace(final EditText mEditText) {
		     mEditText.addTextChangedListener(new TextWatcher() {

				private char[] tempChar;
		        private StringBuffer buffer = new StringBuffer();
		        int konggeNumberB = 0, beforeTextLength = 0, onTextLength = 0,location = 0;;
		        boolean isChanged = false;

		        @Override
		        public void beforeTextChanged(CharSequence s, int start,
		                                      int count, int after) {
		            beforeTextLength = s.length();
		            if (buffer.length() > 0) {
		                buffer.delete(0, buffer.length());
		            }
		            // Spaces before the edit, compared later with the spaces after rebuilding to
		            // shift the cursor.
		            konggeNumberB = 0;
		            for (int i = 0; i < s.length(); i++) {
		                if (s.charAt(i) == ' ') {
		                    konggeNumberB++;
		                }
		            }
		        }

		        @Override
		        public void onTextChanged(CharSequence s, int start, int before,
		                                  int count) {
		            onTextLength = s.length();
		            buffer.append(s.toString());
		            // Skips edits that keep the length, leave three characters or fewer, or come
		            // from the watcher's own setText, which it sees as isChanged still being true.
		            if (onTextLength == beforeTextLength || onTextLength <= 3
		                    || isChanged) {
		                isChanged = false;
		                return;
		            }
		            isChanged = true;
		        }

		        @Override
		        public void afterTextChanged(Editable s) {
		            if (isChanged) {
		                location = mEditText.getSelectionEnd();
		                int index = 0;
		                // Removes every space first, so spaces typed by the user or left from
		                // earlier formatting are dropped.
		                while (index < buffer.length()) {
		                    if (buffer.charAt(index) == ' ') {
		                        buffer.deleteCharAt(index);
		                    } else {
		                        index++;
		                    }
		                }

		                index = 0;
		                int konggeNumberC = 0;
		                while (index < buffer.length()) {
		                    // Because index moves past each inserted space, spaces land at 4, 9,
		                    // 14 and 19: the first sixteen digits form four groups and any further
		                    // digits follow the last space as one group.
		                    if (index == 4 || index == 9 || index == 14 || index == 19) {
		                        buffer.insert(index, ' ');
		                        konggeNumberC++;
		                    }
		                    index++;
		                }

		                // Typing "5" after "1234" adds one space where there was none, so the
		                // cursor moves from 5 to 6, just after "1234 5".
		                if (konggeNumberC > konggeNumberB) {
		                    location += (konggeNumberC - konggeNumberB);
		                }
		                tempChar = new char[buffer.length()];
		                buffer.getChars(0, buffer.length(), tempChar, 0);
		                String str = buffer.toString();
		                // Keeps the cursor within the new text.
		                if (location > str.length()) {
		                    location = str.length();
		                } else if (location < 0) {
		                    location = 0;
		                } else if(location == 19){
		                	location = 19;
		                }else if(location == 23){
		                	location = 23;
		                }

		                mEditText.setText(str);
		                Editable etable = mEditText.getText();
		                Selection.setSelection(etable, location);
		                // Cleared after setText, whose nested callbacks already saw the flag set
		                // and did nothing.
		                isChanged = false;
		            }
		        }

		    });
		}
}
