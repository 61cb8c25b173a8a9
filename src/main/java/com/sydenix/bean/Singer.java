/*
 * Value holder for one group of songs, filled through setters and read back through getters; being
 * Serializable, it can be written into a Bundle or an Intent extra.
 */
package com.sydenix.bean;

import java.io.Serializable;

/**
 * One group of songs: a singer or an album.
 */
public class Singer implements Serializable {
	String name;// singer or album name
	String other;// song count as text
	String picture;// album id as text, or ""

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOther() {
		return other;
	}

	public void setOther(String other) {
		this.other = other;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
