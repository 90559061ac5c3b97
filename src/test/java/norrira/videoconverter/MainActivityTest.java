/*
 * Robolectric tests of the start screen and My creations, using real video files made by
 * TestVideos. The MediaProvider for the media authority is registered before each test, so that
 * MainActivity's query has something to answer.
 */
package norrira.videoconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start and My creations. Run alone, this is the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		TestVideos.registerMediaStore();
	}

	@Test
	public void startListsTheVideosAndATapOpensTheConverter() throws Exception {
		TestVideos.make("Movies/beach.mp4", 2);
		File party = TestVideos.make("DCIM/party.mkv", 2);
		MainActivity main = Robolectric.setupActivity(MainActivity.class);

		// MainActivity itself creates the app folder at start.
		assertTrue(TestVideos.folder().isDirectory());
		GridView grid = (GridView) main.findViewById(R.id.gridView);
		assertEquals(2, grid.getAdapter().getCount());
		// Sorted by display name, beach.mp4 is 0 and party.mkv is 1, so position 1 must carry
		// party's path.
		grid.performItemClick(null, 1, 1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(VideoConvert.class.getName(), intent.getComponent().getClassName());
		assertEquals(party.getPath(), intent.getStringExtra("path"));
	}

	@Test
	public void myCreationsListsTheAppFolderAndATapPlaysTheFile() throws Exception {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// Made after the start screen has queried, so only MyCreationActivity, which lists the
		// folder in its own onCreate, sees it.
		File converted = TestVideos.make("Video Converter/AVI-000-beach.AVI", 1);
		main.findViewById(R.id.btnMyCreation).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(MyCreationActivity.class.getName(), intent.getComponent().getClassName());

		MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class, intent).setup().get();
		GridView grid = (GridView) creations.findViewById(R.id.gridView);
		assertEquals(1, grid.getAdapter().getCount());
		grid.getChildAt(0).performClick();
		intent = shadowOf(creations).getNextStartedActivity();
		assertEquals(PlayVideo.class.getName(), intent.getComponent().getClassName());
		assertEquals(converted.getPath(), intent.getStringExtra("outputfile"));
		// The default of true makes this pass only if the extra is really present and false.
		assertFalse(intent.getBooleanExtra("isfrommain", true));
	}
}
