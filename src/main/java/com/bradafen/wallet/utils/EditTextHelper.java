package com.bradafen.wallet.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditTextHelper {
	/**
	 * Each setText below fires this watcher again. The rerun finds nothing left to change.
	 */
	public static void limitTwoDecimals(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String temp = s.toString();
				// 如果输入框中出现‘.’则舍弃后面的数字，直到舍弃至两位小数
				if (temp.contains(".") && temp.length() - 1 - temp.indexOf(".") > 2) {
					s = s.toString().subSequence(0, temp.indexOf(".") + 3);
					editText.setText(s);
					editText.setSelection(s.length());
				}
				//如果第一个字符为‘.’，则在该字符的前面添加一个0
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}
				// 如果第一个字符为‘0’且第二个字符不为‘.’则舍弃‘0’之后的内容
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
					editText.setText(s.subSequence(0, 1));
					editText.setSelection(1);
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});
	}

	public static void filterSpecialChars(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// Every character is checked. Deleting the first invalid one fires this method again, so
			// invalid characters anywhere in the text are removed one by one. Empty text, and the
			// text of a disabled field (a masked ID the screen shows), is left as it is.
			public void afterTextChanged(Editable s) {
				if (!editText.isEnabled()) {
					return;
				}
				try {
					String str = s.toString();
					for (int i = 0; i < str.length(); i++) {
						char last = str.charAt(i);
						if ((last >= '0' && last <= '9') ||
								(last >= 'A' && last <= 'Z') ||
								(last >= 'a' && last <= 'z')) {
						} else {
							s.delete(i, i + 1);
							break;
						}
					}
				} catch (Exception e) {

				}
			}
		});
	}

	/** Amount field: at most two decimals. */
	public static void initAmountInput(EditText editText) {
		limitTwoDecimals(editText);
	}

	/** ID card number field: digits and letters only (the check letter X). */
	public static void setupIdCardInput(EditText editText) {
		filterSpecialChars(editText);
	}

	public static void bind(EditText editText) {
		setupIdCardInput(editText);
	}
}
