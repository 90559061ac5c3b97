/*
 * Robolectric tests of PlayVideo, each opening a 3-second MP4 in the app folder through the
 * outputfile and isfrommain extras. They cover the play button and the seek bar that follows the
 * video, sharing and opening the file with other apps, delete with its confirmation, and where
 * back leads. Player state is driven by TestVideos.prepare and by calling the VideoView's
 * listeners directly.
 */
package norrira.videoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

	File video;

	private PlayVideo open(boolean isFromMain) throws Exception {
		// Every call rewrites the same file, which ffmpeg's -y option allows.
		video = TestVideos.make("Video Converter/MP4-000-clip.MP4", 3);
		Intent intent = new Intent().putExtra("outputfile", video.getPath()).putExtra("isfrommain", isFromMain);
		return Robolectric.buildActivity(PlayVideo.class, intent).setup().get();
	}

	private static int image(PlayVideo play, int id) {
		// Compares images by the drawable resource they were created from, which Robolectric's
		// shadow records.
		return shadowOf(((ImageView) play.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String startedScreen(PlayVideo play) {
		return shadowOf(play).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void playsAndPausesWithTheSeekBarFollowing() throws Exception {
		PlayVideo play = open(true);
		VideoView videoView = (VideoView) play.findViewById(R.id.vvScreen);
		SeekBar seekBar = (SeekBar) play.findViewById(R.id.songProgressBar);
		assertEquals("MP4-000-clip.MP4", ((TextView) play.findViewById(R.id.tv_filename)).getText());
		TestVideos.prepare(videoView, video);
		assertEquals(TestVideos.durationMs(video), seekBar.getMax());
		assertEquals("00:03", ((TextView) play.findViewById(R.id.tvEndVideo)).getText());

		play.findViewById(R.id.btnPlayVideonew).performClick();
		assertTrue(videoView.isPlaying());
		assertEquals(R.drawable.pause, image(play, R.id.btnPlayVideonew));
		videoView.seekTo(1500);
		// Advancing the main looper by 500 ms fires the activity's delayed updates, so the bar
		// must refresh within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(1500, seekBar.getProgress());
		// 1500 ms shows 00:01, so the labels cut to whole seconds rather than round.
		assertEquals("00:01", ((TextView) play.findViewById(R.id.tvStartVideo)).getText());

		play.findViewById(R.id.btnPlayVideonew).performClick();
		assertFalse(videoView.isPlaying());
		assertEquals(R.drawable.play, image(play, R.id.btnPlayVideonew));

		// completion resets the bar
		play.findViewById(R.id.btnPlayVideonew).performClick();
		// The listener gets null for the player, so the activity's completion code must not use
		// that argument.
		shadowOf(videoView).getOnCompletionListener().onCompletion(null);
		assertEquals(0, seekBar.getProgress());
		assertEquals(R.drawable.play, image(play, R.id.btnPlayVideonew));
	}

	@Test
	public void shareAndOpenWithHandTheFileOn() throws Exception {
		PlayVideo play = open(true);
		play.findViewById(R.id.img_share).performClick();
		Intent chooser = shadowOf(play).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));

		play.findViewById(R.id.imageViewok).performClick();
		Intent view = shadowOf(play).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(Uri.fromFile(video), view.getData());
		assertEquals("video/*", view.getType());
	}

	@Test
	public void deleteAsksThenRemovesTheFileAndReturns() throws Exception {
		PlayVideo play = open(false);
		play.findViewById(R.id.img_delete).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_cancel).performClick();
		assertTrue(video.exists());
		assertFalse(play.isFinishing());

		play.findViewById(R.id.img_delete).performClick();
		// getLatestDialog now returns the second dialog, the one opened by the repeated delete
		// tap.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		assertFalse(video.exists());
		assertEquals(MyCreationActivity.class.getName(), startedScreen(play));
		assertTrue(play.isFinishing());
	}

	@Test
	public void backReturnsToTheScreenItCameFrom() throws Exception {
		PlayVideo play = open(true);
		play.findViewById(R.id.imageViewBackToolBar).performClick();
		assertEquals(MainActivity.class.getName(), startedScreen(play));

		play = open(false);
		play.findViewById(R.id.imageViewBackToolBar).performClick();
		assertEquals(MyCreationActivity.class.getName(), startedScreen(play));
	}
}
