/*
 * Start screen: refills the static FileUtils.cursorData list with every video the media store
 * reports, sorted by display name, and shows that list in a grid through GridAdapter. A tap opens
 * VideoConvert with that video's path, and the My creations button opens MyCreationActivity. The
 * grid and the click handler index the same shared list, so a position names the same video in
 * both only while nothing else changes the list.
 */
package norrira.videoconverter;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.example.adapter.GridAdapter;
import com.example.model.MediaObject;
import com.example.util.FileUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView; Android refuses window features requested after content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);

		// FileUtils.getTargetFileName lists this folder, so it must exist before any conversion
		new File(Environment.getExternalStorageDirectory(), getString(R.string.Folder_name)).mkdirs();
		// Done before the grid is built, since Universal Image Loader refuses to load images until
		// it is initialised.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));

		// The list is static and outlives this activity, so without clearing, every recreation
		// would append the videos again.
		FileUtils.cursorData.clear();
		// Only the DATA column is asked for, so getString(0) below is the file path; a null cursor
		// leaves the grid empty.
		Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Video.Media.DATA }, null, null,
				MediaStore.Video.Media.DISPLAY_NAME);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				FileUtils.cursorData.add(new MediaObject(cursor.getString(0)));
			}
			cursor.close();
		}

		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new GridAdapter(this, FileUtils.cursorData, ImageLoader.getInstance()));
		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, VideoConvert.class);
				intent.putExtra("path", FileUtils.cursorData.get(position).getPath());
				startActivity(intent);
			}
		});

		findViewById(R.id.btnMyCreation).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, MyCreationActivity.class));
			}
		});
	}
}
