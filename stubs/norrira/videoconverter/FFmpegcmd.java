// Stand-in for the bridge to the app's native FFmpeg library: runs the ffmpeg program of
// Debian's ffmpeg package with the same arguments (command[0] is "ffmpeg") and waits for it.
package norrira.videoconverter;

import java.io.IOException;

public class FFmpegcmd {

	public static int vidprocessvideoconveter(String[] command) {
		try {
			return new ProcessBuilder(command).redirectErrorStream(true)
					.redirectOutput(ProcessBuilder.Redirect.INHERIT).start().waitFor();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
			return -1;
		}
	}
}
