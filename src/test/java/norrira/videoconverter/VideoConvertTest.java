/*
 * Robolectric tests of the converter screen, opened the way the start screen opens it, on a real
 * 4-second clip.mp4. They drag the slice bar and check preview playback, the format row, the
 * prompt when no format is chosen, and real conversions through FFmpegcmd, whose outputs are
 * checked by name and by ffprobe duration. VideoConvert's static fields are reset first, because
 * they outlive any activity in the same run.
 */
package norrira.videoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoConvertTest {

	File clip;
	VideoConvert convert;
	VideoView videoView;
	VideoSliceSeekBar seekBar;

	@Before
	public void setUp() throws Exception {
		VideoConvert.Selected_Extension = "";
		VideoConvert.selected = false;
		TestVideos.registerMediaStore();
		clip = TestVideos.make("Movies/clip.mp4", 4);
		// opened as the start opens it
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		((GridView) main.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
		open(shadowOf(main).getNextStartedActivity(), clip);
	}

	private void open(Intent intent, File video) throws Exception {
		convert = Robolectric.buildActivity(VideoConvert.class, intent).setup().get();
		videoView = (VideoView) convert.findViewById(R.id.videoView1);
		seekBar = (VideoSliceSeekBar) convert.findViewById(R.id.seek_bar);
		// After setup, so the VideoView already holds the activity's prepared listener.
		TestVideos.prepare(videoView, video);
	}

	@After
	public void tearDown() {
		// Removes the manager installed by the AVI test so its exit check does not reach later
		// tests; that manager's checkPermission allows this call.
		System.setSecurityManager(null);
	}

	private String text(int id) {
		return ((TextView) convert.findViewById(id)).getText().toString();
	}

	private void drag(float fromX, float toX) {
		long now = SystemClock.uptimeMillis();
		// Sent through dispatchTouchEvent at y 10 with one timestamp, so the bar's onTouchEvent
		// sees down, move and release.
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 10, 0));
		seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 10, 0));
	}

	@Test
	public void previewTrimsAndPlaysTheSlice() {
		assertEquals("clip.mp4", text(R.id.tv_filename));
		int duration = seekBar.getRightProgress();
		assertEquals("00:04", text(R.id.right_pointer));

		// drag the left thumb to the middle, then the right thumb back from the end
		int width = seekBar.getWidth();
		assertTrue(width > 100);
		// x 0 lies left of the thumbs' midpoint, so the left thumb moves; at half the width,
		// toValue gives exactly half the maximum, since the 24-px insets cancel.
		drag(0, width / 2f);
		assertEquals(duration / 2, seekBar.getLeftProgress(), duration / 20);
		assertEquals(seekBar.getLeftProgress(), videoView.getCurrentPosition());
		// Starting at the far end takes the right thumb; three quarters of the width is not three
		// quarters of the value: with 1048 px and 4000 ms it gives 3048, within the 200 ms
		// allowed.
		drag(width, width * 3 / 4f);
		assertEquals(duration * 3 / 4, seekBar.getRightProgress(), duration / 20);
		assertEquals(VideoConvert.formatTimeUnit(seekBar.getLeftProgress()), text(R.id.left_pointer));
		// a thumb never passes the other
		drag(width / 2f, width);
		assertEquals(seekBar.getRightProgress(), seekBar.getLeftProgress());
		seekBar.setLeftProgress(1000);

		convert.findViewById(R.id.imageViewPlay).performClick();
		assertTrue(videoView.isPlaying());
		assertEquals(1000, videoView.getCurrentPosition());
		videoView.seekTo(seekBar.getRightProgress() - 100);
		// 100 ms of looper time must be enough for the observer to check the position at least
		// once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(videoView.isPlaying());
		// the observer pauses at the right thumb
		videoView.seekTo(seekBar.getRightProgress());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertFalse(videoView.isPlaying());
	}

	@Test
	public void formatRowLeavesOutTheInputsOwnFormat() {
		View formats = convert.findViewById(R.id.llformate);
		convert.findViewById(R.id.iv_Convertbtn).performClick();
		assertEquals(View.VISIBLE, formats.getVisibility());
		HorizontalListView1 row = (HorizontalListView1) convert.findViewById(R.id.hs_Formate);
		Adapter adapter = row.getAdapter();
		assertEquals(8, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			assertFalse("MP4".equals(adapter.getItem(i)));
		}
		row.performItemClick(null, 2, 2);
		assertEquals(adapter.getItem(2), VideoConvert.Selected_Extension);
		// getView builds a fresh cell for position 2, whose background must show the selection the
		// adapter keeps.
		View chosen = adapter.getView(2, null, row).findViewById(R.id.Text);
		assertEquals(R.drawable.roundbtn_presed, shadowOf(chosen.getBackground()).getCreatedFromResId());
		convert.findViewById(R.id.iv_Convertbtn).performClick();
		assertEquals(View.GONE, formats.getVisibility());
	}

	@Test
	public void convertWithoutAFormatAsksForOne() {
		convert.findViewById(R.id.but).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Please select a format first", ((TextView) dialog.findViewById(R.id.textViewMsg)).getText());
		dialog.findViewById(R.id.btn_ok).performClick();
		assertFalse(dialog.isShowing());
	}

	/** Chooses the format at that position of the row and converts with the proposed name. */
	private File convertTo(int format) throws Exception {
		((HorizontalListView1) convert.findViewById(R.id.hs_Formate)).performItemClick(null, format, format);
		convert.findViewById(R.id.but).performClick();
		Dialog input = ShadowDialog.getLatestDialog();
		String name = ((EditText) input.findViewById(R.id.editDialog)).getText().toString();
		input.findViewById(R.id.createDialog).performClick();
		long end = System.currentTimeMillis() + 120000;
		// until the success dialog shows
		while (ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel) == null) {
			assertTrue("conversion timed out", System.currentTimeMillis() < end);
			// Only the success dialog among those shown here has a btn_cancel; sleeping gives
			// ffmpeg real time, and idle runs what was posted to the main looper meanwhile.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The proposed name must be the one the conversion writes into the app folder, or the
		// checks that follow read a missing file.
		return new File(TestVideos.folder(), name);
	}

	@Test
	public void convertWritesTheTrimmedSliceIntoTheAppFolder() throws Exception {
		seekBar.setLeftProgress(1000);
		// Position 0 is AVI; with the left thumb at 1000 ms the 4-second clip leaves about 3000
		// ms.
		File output = convertTo(0);
		assertEquals("AVI-000-clip.AVI", output.getName());
		assertEquals(3000, TestVideos.durationMs(output), 300);

		// the success dialog's OK opens the result and ends the process, which the test refuses
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
			fail("no exit");
		} catch (SecurityException expected) {
		}
		// Checked after the blocked exit, so the success dialog must start PlayVideo before it
		// exits.
		Intent intent = shadowOf(convert).getNextStartedActivity();
		assertEquals(PlayVideo.class.getName(), intent.getComponent().getClassName());
		assertEquals(output.getPath(), intent.getStringExtra("outputfile"));
		assertTrue(intent.getBooleanExtra("isfrommain", false));
	}

	@Test
	public void everyOfferedFormatConvertsToAWholeVideo() throws Exception {
		// Positions 1 to 7, with no trim, so each output keeps the whole 4000 ms.
		for (int format = 1; format < 8; format++) {
			File output = convertTo(format);
			assertEquals(output.getName(), 4000, TestVideos.durationMs(output), 300);
		}
		// a name already taken in the app folder is not proposed again
		assertEquals("FLV-001-clip.FLV", convertTo(1).getName());
	}

	@Test
	public void mpgInputConvertsIntoTheChosenFormatNotFlv() throws Exception {
		File mpg = TestVideos.make("Movies/clip.mpg", 4);
		open(new Intent().putExtra("path", mpg.getPath()), mpg);
		// With the MPG input the row leaves out MPG instead of MP4, so position 1 is MP4 here.
		File output = convertTo(1);
		assertEquals("MP4-000-clip.MP4", output.getName());
		// An MP4 file opens with a 4-byte box size and then the type ftyp, so bytes 4 to 7 prove
		// the container, not only the name.
		assertEquals("ftyp", new String(Files.readAllBytes(output.toPath()), 4, 4));
		// the mpg lasts just under 4 s, cut to whole seconds
		assertEquals(3000, TestVideos.durationMs(output), 300);
	}
}
