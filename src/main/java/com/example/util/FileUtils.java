/*
 * Static helpers for pixel conversion, screen size and naming converted output files, plus public
 * static fields the app shares as global state, such as a media list and a flag. getTargetFileName
 * reads VideoConvert.Selected_Extension, so that value must be set before the call.
 */
package com.example.util;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.example.model.MediaObject;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrira.videoconverter.VideoConvert;

public class FileUtils {

	public static String appFontTitle = "roboto_medium.ttf";
	public static ArrayList<MediaObject> cursorData = new ArrayList<MediaObject>();
	
	public static Boolean appflg = false;

	
	public static int dpToPx(int dp) {
		// Uses the system display density and truncates, e.g. 10 dp at density 2.75 gives 27.5,
		// returned as 27.
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	public static int DpToPx(Context c, int dp) {
		Resources r = c.getResources();
		// Same conversion through the given context's display metrics, also truncated toward zero.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, r.getDisplayMetrics());
		return px;
	}

	public static int getScreenWidth() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

		return metrics.widthPixels;
	}

	public static int getScreenHeight() {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

		return metrics.heightPixels;
	}


	public static String getTargetFileName(String inputFileName) {
		int count = 0;
		File file = new File(inputFileName).getAbsoluteFile();
		final String fileName = file.getName();
		File appFolder = new File(Environment.getExternalStorageDirectory() + "/Video Converter").getAbsoluteFile();
		// Keeps only names that start with the extension and a dash and end with the input's base
		// name plus the extension; the listing is used directly, so the output folder is expected
		// to exist.
		String filenames[] = appFolder.list(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String filename) {
				return !(filename == null || !filename.startsWith(VideoConvert.Selected_Extension + "-") || !filename.endsWith(fileName.substring(0, fileName.lastIndexOf(".")) + "." + VideoConvert.Selected_Extension));
			}

		});

		List<String> fileList = Arrays.asList(filenames);
		// first free "<ext>-NNN-<name>.<ext>" name in the output folder
		do {
			// Counts up from 000, e.g. input /sdcard/clip.mov with extension mp4 tries
			// mp4-000-clip.mp4, then mp4-001-clip.mp4 if that name is taken; past 999 the number
			// grows to four digits.
			String targetFileName = VideoConvert.Selected_Extension+"-"+String.format("%03d",count++)+"-"+ inputFileName.substring(inputFileName.lastIndexOf("/")+1,inputFileName.lastIndexOf("."))+"." + VideoConvert.Selected_Extension;
			if(!fileList.contains(targetFileName)) {
				File targetFile = new File(Environment.getExternalStorageDirectory() + "/Video Converter",targetFileName);
				return targetFile.getPath();
			}			
		} while(true);
	}

	public static String[] fontFromAsset = {
		"font/style1.ttf", 
 		"font/style3.ttf",
		"font/style4.ttf",
		"font/style5.ttf",
		"font/style6.ttf",
		"font/style7.ttf",
		"font/style8.ttf",
 		"font/style9.ttf",
		"font/style10.ttf",
		};
	
	public static int textFont;
	public static int textcolor;
}
