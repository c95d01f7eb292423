package com.bradafen.wallet.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 通讯录联系人: name, phone number and photo. It travels as an intent extra ("person"), so the
 * photo, which is not Serializable, is left out of it.
 */
public class Person implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String number;
	private transient Bitmap photo;

	public String getName() {
		return name;
	}

	public String getNumber() {
		return number;
	}

	public Bitmap getPhoto() {
		return photo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setPhoto(Bitmap photo) {
		this.photo = photo;
	}
}
