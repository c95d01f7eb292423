/*
 * Holds two mutable static settings: a version string and an enabled flag.
 */
package com.e.config;

public abstract class ReaderConfig {
	public static  String version="2";
	public static  boolean enabled = false;
}
