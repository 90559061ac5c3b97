/*
 * Enumerates three kinds of media: video, photo and audio.
 */
package com.example.model;

public enum MediaType {
	VIDEO,
	PHOTO,
	AUDIO
}
