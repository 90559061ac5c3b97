/*
 * Shows media items as square grid tiles, each loading its image from the item's getvideouri value
 * through a Universal Image Loader instance supplied by the caller. Two static helpers query the
 * MediaStore: getFileId reads a video's row id from its content URI, and
 * getThumbnailPathForLocalFile turns such an id into a thumbnail file path, so the id lookup comes
 * first.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.model.MediaObject;
import com.example.util.FileUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

import norrira.videoconverter.R;

public class GridAdapter  extends BaseAdapter {

	public static String[] thumbColumns = { MediaStore.Video.Thumbnails.DATA };
    public static String[] mediaColumns = { MediaStore.Video.Media._ID };

    
	Context context;
	ArrayList<MediaObject> arrayList;
	final int THUMBSIZE = 128;
	String[] projection = { "_id" };

	ImageLoader imageLoader;
	LayoutInflater inflater = null;

	public GridAdapter(Context context, ArrayList<MediaObject> arrayList, ImageLoader imgLoader) {
		this.context = context;
		this.arrayList = arrayList;
		this.imageLoader = imgLoader;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the MediaObject, so callers receive an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Holder holder = new Holder();
		// Inflates a new tile on every call; convertView is not reused.
		View tmpView = inflater.inflate(R.layout.gridtem, null);


		holder.imageViewCategory = (ImageView) tmpView
				.findViewById(R.id.imageViewCategory);

		holder.linearlayout = (LinearLayout) tmpView.findViewById(R.id.linearlayout);
		// Each tile is square with a side of a third of the screen width, e.g. a 1080 px wide
		// screen gives 360 by 360 px.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(FileUtils.getScreenWidth()/3, FileUtils.getScreenWidth()/3);
		holder.linearlayout.setLayoutParams(lp);
		
		// Options are rebuilt on each call: an empty URI shows the trans drawable, the view is
		// cleared before loading, and images are cached in memory and on disk, decoded with
		// power-of-two subsampling after a 100 ms delay.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.trans)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .resetViewBeforeLoading(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .bitmapConfig(Bitmap.Config.ARGB_8888)
        .delayBeforeLoading(100).displayer(new SimpleBitmapDisplayer())
        .build();

		imageLoader.displayImage(arrayList.get(position).getvideouri(), holder.imageViewCategory, options);
		
		return tmpView;
	}

	public class Holder {
		ImageView imageViewCategory;
		LinearLayout linearlayout;
	}

	public static String getThumbnailPathForLocalFile(Activity context, Uri fileUri, int fileId) {
          String path=null;
         // Selects the thumbnail DATA column for rows whose VIDEO_ID equals fileId; only the first
         // match is read, and null is returned when there is none.
         Cursor thumbCursor = context.managedQuery(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId, null, null );

         if (thumbCursor.moveToFirst()){
           path= thumbCursor.getString(thumbCursor.getColumnIndex(thumbColumns[0]));
         }
       return path;
     }

	public static long getFileId(Activity context, Uri fileUri) {
         Cursor cursor = context.managedQuery(fileUri, mediaColumns, null, null, null );
         long fileId = 0;
         
         if (cursor.moveToFirst()) {
           // Reads the _ID of the first row only and returns 0 if the URI yields no rows; getInt
           // limits the id to int range before it widens to long.
           int columnIndex = cursor.getColumnIndexOrThrow(mediaColumns[0]);
           fileId = cursor.getInt(columnIndex);
         }
        return fileId;
     }
	
}
