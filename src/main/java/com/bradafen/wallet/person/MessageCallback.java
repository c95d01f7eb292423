/*
 * Single-method callback through which LoginAuthHelper shows message text to the user.
 */
package com.bradafen.wallet.person;

public interface MessageCallback {
	
	public void showMessage(String message);
	
}
