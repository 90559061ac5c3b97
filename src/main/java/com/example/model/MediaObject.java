package com.example.model;

/**
 * One video of the media store.
 */
public class MediaObject {

	private String path;

	public MediaObject(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	/**
	 * The URI the grid thumbnail loads from.
	 */
	public String getvideouri() {
		return "file://" + path;
	}
}
