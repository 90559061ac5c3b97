/*
 * Holds a media record's name, content path and original path, fixed at construction and read back
 * through getters; VideoGridAdapter loads thumbnails from the content path.
 */
package com.example.model;

public class MP3 {

	private String mp3_name;
	private String mp3_content_path;
	private String mp3_original_path;

	
	public MP3(String name,String contentPath, String Original_path) {
		
		mp3_name = name;
		
		mp3_content_path = contentPath;
		mp3_original_path = Original_path;
	}

	public String getName() {
		return mp3_name;
	}

	public String getContentPath() {
		return mp3_content_path;
	}

	public String get_Original_Path() {
		return mp3_original_path;
	}

}
