package norrira.videoconverter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.GridView;

import com.example.adapter.VideoGridAdapter;
import com.example.model.MP3;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class MyCreationActivity extends Activity {

	ArrayList<MP3> videoList = new ArrayList<MP3>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mycreation);

		File[] files = new File(Environment.getExternalStorageDirectory(), getString(R.string.Folder_name)).listFiles();
		// listFiles gives null when the folder is missing or unreadable, leaving the grid empty;
		// its order is not defined, so positions follow whatever it returns.
		if (files != null) {
			for (File file : files) {
				videoList.add(new MP3(file.getName(), "file://" + file.getPath(), file.getPath()));
			}
		}
		GridView gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(new VideoGridAdapter(this, videoList, ImageLoader.getInstance()));
	}

	public void callVideo(int position) {
		Intent intent = new Intent(MyCreationActivity.this, PlayVideo.class);
		intent.putExtra("outputfile", videoList.get(position).get_Original_Path());
		intent.putExtra("isfrommain", false);
		startActivity(intent);
	}
}
