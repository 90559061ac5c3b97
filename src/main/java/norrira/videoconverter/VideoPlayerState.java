/*
 * Plain mutable holder of a file name and two int bounds; they stay null and 0 until their setters
 * run.
 */
package norrira.videoconverter;

/**
 * The video being trimmed and the slice chosen on it, in milliseconds.
 */
public class VideoPlayerState {

	private String filename;
	private int start;
	private int stop;

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setStop(int stop) {
		this.stop = stop;
	}
}
