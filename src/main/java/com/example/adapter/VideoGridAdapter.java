/*
 * Shows a list of MP3 records as square grid tiles, loading each tile's image from the record's
 * content path with a caller-supplied image loader. A tap on a tile hands its position back to the
 * hosting MyCreationActivity through callVideo.
 */
package com.example.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.model.MP3;
import com.example.util.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

import norrira.videoconverter.MyCreationActivity;
import norrira.videoconverter.R;

public class VideoGridAdapter extends BaseAdapter {

	private final Context mContext;
	private ArrayList<MP3> arraylist;

	ImageLoader imageloader;

	private LayoutInflater inflater;
    
	public VideoGridAdapter(Context c, ArrayList<MP3> arrayList, ImageLoader imgloader) {
		mContext = c;
		imageloader = imgloader;
		this.arraylist = arrayList;
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return arraylist.size();
	}

	public Object getItem(int position) {
		return arraylist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	// inflates a new row for each item; a click opens the video at that position
	@SuppressWarnings("deprecation")
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row_mycreation view on each call, ignoring convertView, and attaches a
		// new click listener bound to this position.
		View vi = inflater.inflate(R.layout.row_mycreation, null);
		ViewHolder holder = new ViewHolder();

		holder.ivVideoThumb = (ImageView) vi.findViewById(R.id.imageViewCategory);

		holder.linearlayout = (LinearLayout) vi.findViewById(R.id.linearlayout);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FileUtils.getScreenWidth()/3, FileUtils.getScreenWidth()/3);
		// Tiles are square with a side of a third of the screen width, e.g. a 720 px wide screen
		// gives 240 by 240 px.
		holder.linearlayout.setLayoutParams(lp);
		
		// Unlike GridAdapter's options, these set no empty-URI image and do not reset the view
		// before loading; caching, power-of-two subsampling and the 100 ms delay are the same.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
        .cacheInMemory()
        .cacheOnDisc()  
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer())
        .build();

		imageloader.displayImage(arraylist.get(position).getContentPath(), holder.ivVideoThumb, options);

		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MyCreationActivity)mContext).callVideo(position);
			}
		});

		String original_name = arraylist.get(position).getName();
		String split_name[] = original_name.split("_", 3);

		return vi;
	}

	private class ViewHolder {
		ImageView ivVideoThumb;
		LinearLayout linearlayout;
	}

	@SuppressWarnings("unused")
	private String getString(Cursor cursor, String columnName) {

		final int index = cursor.getColumnIndexOrThrow(columnName);

		return cursor.getString(index);
	}
}
