/*
 * Helpers for the Robolectric tests: make and durationMs run ffmpeg and ffprobe, which must be on
 * the PATH; registerMediaStore installs MediaProvider; prepare feeds a file's real duration into
 * Robolectric's player and VideoView.
 */
package norrira.videoconverter;

import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.VideoView;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;

/**
 * Videos made with Debian's ffmpeg for the tests, and the device parts Robolectric lacks.
 */
final class TestVideos {

	static File folder() {
		// The tests rely on this name matching the app's R.string.Folder_name.
		return new File(Environment.getExternalStorageDirectory(), "Video Converter");
	}

	/** A test-pattern video with a tone, of the given length, under external storage, in its name's format. */
	static File make(String name, int seconds) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		file.getParentFile().mkdirs();
		// ffmpeg picks the container from the file's extension.
		run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "testsrc=duration=" + seconds
				+ ":size=160x120:rate=25", "-f", "lavfi", "-i", "sine=duration=" + seconds, "-pix_fmt", "yuv420p",
				file.getPath());
		return file;
	}

	static int durationMs(File file) throws Exception {
		// ffprobe prints seconds; 3.0235 becomes 3023, cut rather than rounded.
		return (int) (Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries",
				"format=duration", "-of", "csv=p=0", file.getPath()).trim()) * 1000);
	}

	static void registerMediaStore() {
		// Must run before MainActivity starts, since its onCreate queries the media store at once.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	/** Plays the part of the device's player: reports the file's real duration as prepared. */
	static void prepare(VideoView videoView, File file) throws Exception {
		int duration = durationMs(file);
		// Without MediaInfo for the path, Robolectric's player rejects the data source; 0 is the
		// preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
				new ShadowMediaPlayer.MediaInfo(duration, 0));
		MediaPlayer mp = new MediaPlayer();
		mp.setDataSource(file.getPath());
		mp.prepare();
		shadowOf(videoView).setDuration(duration);
		// Calls the listener the activity set on the VideoView, so this works only after the
		// activity is set up.
		shadowOf(videoView).getOnPreparedListener().onPrepared(mp);
	}

	private static String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
		// Output is read to the end before waitFor, so a full pipe never blocks the child.
		String out = new String(process.getInputStream().readAllBytes());
		if (process.waitFor() != 0) {
			throw new IOException(String.join(" ", command) + ": " + out);
		}
		return out;
	}
}
