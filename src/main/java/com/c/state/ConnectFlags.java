/*
 * Holds one static switch, which is on until something turns it off.
 */
package com.c.state;

public final class ConnectFlags {
	public static boolean enabled = true;
}
