/*
 * Trims and converts one video with ffmpeg: the screen plays the file named by the intent's "path"
 * extra, lets the user mark a slice with a two-thumb seek bar, pick an output format other than
 * the input's own, and name the result. Seek-bar callbacks store the slice in milliseconds,
 * showInputDialog turns it into whole-second start and length strings, and its OK button builds
 * the output path. ConvertTask then reads those same fields on a background thread to build the
 * command. A Handler polls playback every 50 ms so the preview stops at the right thumb, and the
 * chosen format lives in static fields that outlive one activity instance.
 */
package norrira.videoconverter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.ParseException;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.adapter.FontListAdapter;
import com.example.util.FileUtils;
import com.example.util.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class VideoConvert extends Activity {
	ProgressDialog pd = null;
	String File_Original_Name;
	String OriginalVideotomp3;
	String OriginalVideotomp3_File_Name;
	public static Cursor ecursor = null;
	FrameLayout framelay;
	String videoPath = "";
	VideoSliceSeekBar videoSliceSeekBar;
	private TextView textViewLeft;
	private TextView textViewRight;
	/**
	 * Slice start in milliseconds, copied from the left thumb on every seek-bar change; endVTime
	 * below holds the right thumb the same way, and showInputDialog reads both.
	 */
	int startVTime = 0;
	private VideoPlayerState videoPlayerState;
	/**
	 * Holds a format name as listed in offeredFormats, such as "AVI", and is appended unchanged as
	 * the output file's extension; ConvertTask compares it ignoring case.
	 */
	public static String Selected_Extension = "";
	TextView tv_filename,textView1;
	int endVTime = 0;
	int rangeVideo = 0;
	/**
	 * Tracks which icon the play button shows; the completion listener and the observer set it
	 * back to false when playback stops.
	 */
	Boolean playing = false;
	ImageView imageViewPlay;
	public static ImageLoader imgLoader = null;
	Bitmap thumb;
	ImageView but, textViewName,iv_dropDown,imageView1;
	LinearLayout llformate;
	Button btnGo;
	FontListAdapter formatListAdapter;
	HorizontalListView1 hs_Formate;
	public static boolean selected = false;
/**
 * Each name appears once and is compared, with a leading dot and ignoring case, against
 * inputExtension to build offeredFormats.
 */
String[] formats = { "AVI", "MP4","FLV","MKV","MOV","MPG","MPEG", "WMV","3GP" };
Typeface typefaceTitle;
ArrayList<String> offeredFormats = new ArrayList<String>();
String outputfile = "";
MenuItem mSearchAction;
String startTime = "00";
String endTime = "";
Bundle b;
/**
 * startime and duration are whole seconds as strings, set by showInputDialog and passed straight
 * into the ffmpeg arguments.
 */
String startime;
String duration;
/**
 * Lowercase with its dot, for example ".mp4", as returned by getExtension; the codec rules test it
 * with contains.
 */
String inputExtension;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.act_video_convertnew);
		videoPlayerState = new VideoPlayerState();
		b = getIntent().getExtras();
		// The intent must carry extras with a "path" string; a path without a dot gives "", so no
		// format is excluded below.
		inputExtension = getExtension(b.getString("path"));
		typefaceTitle = Typeface.createFromAsset(getApplicationContext().getAssets(), FileUtils.appFontTitle);

		textViewLeft = (TextView) findViewById(R.id.left_pointer);
		textViewRight = (TextView) findViewById(R.id.right_pointer);
		textView1 = (TextView) findViewById(R.id.textView1);
		tv_filename = (TextView) findViewById(R.id.tv_filename);
		iv_dropDown = (ImageView) findViewById(R.id.iv_Convertbtn);
		but = (ImageView) findViewById(R.id.but);
		imageViewPlay = (ImageView) findViewById(R.id.imageViewPlay);
		textViewName = (ImageView) findViewById(R.id.textViewName);

		llformate = (LinearLayout) findViewById(R.id.llformate);

		hs_Formate = (HorizontalListView1) findViewById(R.id.hs_Formate);
		videoView = (VideoView) findViewById(R.id.videoView1);
		imageView1 = (ImageView) findViewById(R.id.imageView1);
		textView1.setTypeface(typefaceTitle);
		imageView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// Offer every format except the one the input already has
		for (int i = 0; i < formats.length; i++)
		{
			// Example: input ".mp4" leaves eight entries without MP4; remove finds nothing to drop
			// because the matching name was never added.
			if (inputExtension.equalsIgnoreCase("." + formats[i]))
			{
				offeredFormats.remove(formats[i]);
			}
			else
			{
				offeredFormats.add(formats[i]);
			}
		}

		Log.d("sizearr",offeredFormats.size()+"");
		
		
		
		formatListAdapter = new FontListAdapter(getApplicationContext(),
				offeredFormats);
		hs_Formate.setAdapter(formatListAdapter);

		hs_Formate.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// selected and Utils.Formate are static, so the choice persists across instances of
				// this activity.
				selected = true;
				Utils.Formate = position;
				formatListAdapter.notifyDataSetChanged();
				// Reading from offeredFormats keeps position and name aligned, since that list
				// skips the input's format and so differs from formats.
				Selected_Extension = offeredFormats.get(position).toString();
			}
		});

		iv_dropDown.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same button both opens and closes the format strip.
				if (llformate.getVisibility() == View.GONE) {
					llformate.setVisibility(View.VISIBLE);
				} else {
					llformate.setVisibility(View.GONE);
				}
			}
		});

		but.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pausing first keeps the preview from running on behind the dialogs.
				videoView.pause();
				// With no format chosen yet, a notice dialog with only an OK button appears and no
				// conversion starts.
				if (Selected_Extension == "") {
					final Dialog formatDialog = new Dialog(VideoConvert.this);
					formatDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					formatDialog.setContentView(R.layout.customformat);
					formatDialog.setCancelable(false);
					formatDialog.show();

					
					TextView textViewMsg = (TextView) formatDialog.findViewById(R.id.textViewMsg);
					textViewMsg.setTypeface(typefaceTitle);

					TextView btn_ok = (TextView) formatDialog.findViewById(R.id.btn_ok);
					btn_ok.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							formatDialog.dismiss();

						}
					});
				} else {
					if (videoView != null) {
						videoView.isPlaying();
					}
					if (videoView.isPlaying()) {
					}
					// Conversion starts only from the OK button of this naming dialog.
					showInputDialog();
				}
			}
		});

		// Video player init
		videoSliceSeekBar = (VideoSliceSeekBar) findViewById(R.id.seek_bar);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// When a retained state exists it replaces the fresh VideoPlayerState and the extras
		// branch is skipped, so the name label and thumbnail are not set here.
		Object lastState = getLastNonConfigurationInstance();
		if (lastState != null) {
			videoPlayerState = (VideoPlayerState) lastState;
		} 
		else if (b != null) 
		{
			videoPath = b.getString("path");
			Log.d("videopathddd", videoPath);
			// The path must contain "/", or lastIndexOf gives -1 and substring throws;
			// "/sdcard/Movies/clip.mp4" gives "/clip.mp4", then "clip.mp4" once slashes are
			// removed.
			String filename = videoPath.substring(videoPath.lastIndexOf("/"));
			String filename2 = filename.replaceAll("/", "");
			Log.d("filenameees", filename);
			tv_filename.setText(filename2);
			videoPlayerState.setFilename(videoPath);
			// This thumbnail is later shown in the naming dialog.
			thumb = ThumbnailUtils.createVideoThumbnail(
					videoPlayerState.getFilename(),
					MediaStore.Images.Thumbnails.MINI_KIND);
		}
		initVideoView();
	}

	private StateObserver videoStateObserver = new StateObserver();
	private VideoView videoView;

	private void initVideoView() {
		videoView.setVideoPath(videoPlayerState.getFilename());

		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// The listener is attached only after the player is prepared, so seeks it issues
				// target a ready player.
				videoSliceSeekBar
						.setSeekBarChangeListener(new VideoSliceSeekBar.SeekBarChangeListener() {
							@Override
							public void SeekBarValueChanged(int leftThumb,
									int rightThumb) {
								// Only dragging the left thumb seeks the preview; moving the right
								// thumb leaves the frame in place.
								if (videoSliceSeekBar.getSelectedThumb() == VideoSliceSeekBar.SELECT_THUMB_LEFT) {
									videoView
											.seekTo(videoSliceSeekBar
													.getLeftProgress());
								}
								textViewLeft.setText(formatTimeUnit(leftThumb));
								textViewRight
										.setText(formatTimeUnit(rightThumb));
								textViewLeft.setTypeface(typefaceTitle);
								textViewRight.setTypeface(typefaceTitle);
								// startTime and endTime hold display text; the millisecond copies
								// below are what the conversion uses.
								startTime = getTimeForTrackFormat(leftThumb,true);
								videoPlayerState.setStart(leftThumb);

								endTime = getTimeForTrackFormat(rightThumb,true);
								videoPlayerState.setStop(rightThumb);
								startVTime = leftThumb;
								endVTime = rightThumb;
							}
						});
				endTime = getTimeForTrackFormat(mp.getDuration(), true);
				// The range spans the whole clip in milliseconds with both thumbs at its ends, so
				// the default slice is the entire video.
				videoSliceSeekBar.setMaxValue(mp.getDuration());
				videoSliceSeekBar.setLeftProgress(0);
				videoSliceSeekBar.setRightProgress(mp.getDuration());
				videoView.seekTo(100);
				videoView
						.setOnCompletionListener(new OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								imageViewPlay.setImageResource(R.drawable.play);
								// Rewinding and clearing playing resets the play button, so the
								// next tap starts from the left thumb again.
								videoView.seekTo(0);
								playing = false;
							}
						});

				imageViewPlay.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The icon flips before performVideoViewClick, so the two agree only while
						// playing mirrors the real player state.
						if (!playing) {
							imageViewPlay
									.setImageResource(R.drawable.pause);
							playing = true;
						} else {
							imageViewPlay.setImageResource(R.drawable.play);
							playing = false;
						}

						performVideoViewClick();
					}
				});

			}
		});
		// Runs right after setVideoPath, before onPrepared fires; the value computed in onPrepared
		// replaces it.
		endTime = getTimeForTrackFormat(videoView.getDuration(), true);
	}

	
	/**
	 * Hours come from the total, minutes are counted in total and wrapped with % 60 only when
	 * printed, and seconds are the remainder, always two digits; the flag zero-pads hours and
	 * minutes. Example 3725000 ms gives hours 1, minutes 62, seconds 5, so "01:02:05", or "1:2:05"
	 * with the flag false.
	 */
	public static String getTimeForTrackFormat(int timeInMills, boolean display2DigitsInMinsSection) {
		int hours = timeInMills / (1000 * 60 * 60);
		int minutes = timeInMills / (1000 * 60);
		int seconds = (timeInMills - (minutes * 60 * 1000)) / 1000;	
		String stamp = "";

		stamp += (display2DigitsInMinsSection && hours < 10) ? "0" : "";
		stamp = stamp + hours + ":";
		stamp += (display2DigitsInMinsSection && minutes % 60 < 10) ? "0" : "";
		stamp = stamp + minutes % 60 + ":";
		 if (seconds < 10) {
				stamp = stamp + "0" + seconds;
			} else {
				stamp = stamp + seconds;
			}

		return stamp;
	}

	private void performVideoViewClick() {
		// Starting always rewinds to the left thumb, so preview covers only the slice; pausing
		// unlocks the slice and removes the playhead thumb.
		if (videoView.isPlaying()) {
			videoView.pause();
			videoSliceSeekBar.setSliceBlocked(false);
			videoSliceSeekBar.removeVideoStatusThumb();
		} else {
			videoView.seekTo(videoSliceSeekBar
					.getLeftProgress());
			videoView.start();
			videoSliceSeekBar.videoPlayingProgress(videoSliceSeekBar
					.getLeftProgress());
			// The observer stops playback itself once the right thumb is reached.
			videoStateObserver.startVideoProgressObserving();
		}
	}

	/**
	 * Returns the text from the last dot on, lowercased with the dot kept: "/a/Clip.MP4" gives
	 * ".mp4", no dot gives "", null gives null; a dot in a directory name also counts, so
	 * "/a.b/clip" gives ".b/clip".
	 */
	public static String getExtension(String uri)
	{
		if (uri == null)
		{
			return null;
		}
		int dot = uri.lastIndexOf(".");
		if (dot >= 0)
		{
			return uri.substring(dot).toLowerCase();
		}
		else
		{
			return "";
		}

	}

	/**
	 * A main-thread loop: startVideoProgressObserving sends message 0, and handleMessage
	 * reschedules observerWork 50 ms later, which calls startVideoProgressObserving again until
	 * playback ends or passes the right thumb.
	 */
	@SuppressLint("HandlerLeak")
	private class StateObserver extends Handler {
		/**
		 * While a message is queued, further start calls are ignored; handleMessage clears the
		 * flag so the next round can post again.
		 */
		private boolean alreadyStarted = false;

		private void startVideoProgressObserving() {
			if (!alreadyStarted) {
				alreadyStarted = true;
				sendEmptyMessage(0);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			alreadyStarted = false;
			videoSliceSeekBar.videoPlayingProgress(videoView
					.getCurrentPosition());
			// The right thumb is the end of the selected slice. Reaching it pauses the video and
			// resets playing so the next click starts again from the left thumb.
			if (videoView.isPlaying()
					&& videoView.getCurrentPosition() < videoSliceSeekBar
							.getRightProgress()) {
				// 50 ms gives about twenty playhead updates per second.
				postDelayed(observerWork, 50);
			} else {
				if (videoView.isPlaying()) {
					videoView.pause();
					playing = false;
				}
				// Whatever stopped playback, the slice is unlocked and the playhead thumb removed.
				videoSliceSeekBar.setSliceBlocked(false);
				videoSliceSeekBar.removeVideoStatusThumb();
			}
		}

		private Runnable observerWork = new Runnable() {
			@Override
			public void run() {
				startVideoProgressObserving();
			}
		};
	}

	/**
	 * Shows a progress dialog on the UI thread, runs ffmpeg in the background, then scans the file
	 * and shows a success dialog; it reads startime, duration, outputfile and Selected_Extension,
	 * which showInputDialog must set before execute.
	 */
	@SuppressLint("NewApi")
	private class ConvertTask extends AsyncTask<Void, Void, Void> {
		public ConvertTask() {

		}

		@Override
		protected void onPreExecute() {

			pd = new ProgressDialog(VideoConvert.this);
			pd.setMessage("Converting Video...");
			pd.setCancelable(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			
			
			// "copy" passes streams through unchanged; the rules below override it and a later
			// match wins, so input ".wmv" to "3gp" skips the first three and ends with mp2 and
			// h263.
			String acodec = "copy";
			String vcodec = "copy";
			
			//for avi mov;
			if(Selected_Extension.equalsIgnoreCase("avi") || Selected_Extension.equalsIgnoreCase("mov"))
			{
				acodec = "mp2";
				vcodec = "libx264";
			}
			
			//for wmv
			if(Selected_Extension.equalsIgnoreCase("wmv"))
			{
				acodec = "mp2";
				vcodec = "wmv2";
			}
			
			if(inputExtension.contains("wmv") && Selected_Extension.equalsIgnoreCase("mp4"))
			{
				acodec = "mp2";
				vcodec = "libx264";
			}
			
			//for mpg mpeg wmv 3gp
			if((inputExtension.contains("mpg") || inputExtension.contains("mpeg") || inputExtension.contains("wmv")) && Selected_Extension.equalsIgnoreCase("3gp"))
			{
				acodec = "mp2";
				vcodec = "h263";
			}
			
			String[] command;	
			
			// This command sets no codecs, so acodec and vcodec go unused here.
			if((inputExtension.contains("mpg") || inputExtension.contains("mpeg") || inputExtension.contains("wmv")) && Selected_Extension.equalsIgnoreCase("flv"))
			{
			

				// -ss and -t before -i seek the input and read only duration seconds, while -ss 0
				// and -t after it cap the output; -y overwrites an existing file. Example startime
				// "12", duration "35" takes 12 s to 47 s. This branch forces the flv muxer with
				// -f.
				command = new String[]{            		
	                    "ffmpeg",
	                    "-y",
	                    "-ss",
	                    startime,
	                    "-t",
	                    duration,
	                    "-i",
	                    videoPath,
						"-f",
	                    "flv",
	                    "-ab",
	                    "128k",
	                    "-b:v",
	                    "2500k",
	                    "-preset",
	                    "ultrafast", 
	                    "-ss",
	                    "0",
	                    "-t",
	                    duration,
	                    outputfile};
			
			
			}
			else if(Selected_Extension.equalsIgnoreCase("mpg") || Selected_Extension.equalsIgnoreCase("mpeg"))
			{
				// Any input targeting mpg or mpeg lands here, except the flv case above, and
				// forces the "mpeg" muxer; like the flv branch, it names no codecs.
				command = new String[]{            		
	                    "ffmpeg",
	                    "-y",
	                    "-ss",
	                    startime,
	                    "-t",
	                    duration,
	                    "-i",
	                    videoPath,
						"-f",
	                    "mpeg",
	                    "-ab",
	                    "128k",
	                    "-b:v",
	                    "2500k",
	                    "-preset",
	                    "ultrafast", 
	                    "-ss",
	                    "0",
	                    "-t",
	                    duration,
	                    outputfile};
			}
			else
			{
				// Every other pairing uses the codecs chosen above, "copy" when no rule matched.
				command = new String[]{            		
	                    "ffmpeg",
	                    "-y",
	                    "-ss",
	                    startime,
	                    "-t",
	                    duration,
	                    "-i",
	                    videoPath,
	                    "-ab",
	                    "128k",
	                    "-b:v",
	                    "2500k",
	                    "-vcodec",
	                    vcodec,
	                    "-acodec",
	                    acodec,
	                    "-preset",
	                    "ultrafast", 
	                    "-ss",
	                    "0",
	                    "-t",
	                    duration,
	                    outputfile};
			}
			// onPostExecute runs once this call returns.
			FFmpegcmd.vidprocessvideoconveter(command);
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(Void result) {

			// The file is announced both through a scanner connection and through the scan
			// broadcast below.
			MediaScannerConnection.scanFile(VideoConvert.this, 
					new String[] { outputfile }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							Log.e("","update ...........image..path" + outputfile);
						}
					});
			Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			intent1.setData(Uri.fromFile(new File(outputfile)));
			sendBroadcast(intent1);
			
			// The progress dialog from onPreExecute is dismissed only here.
			pd.dismiss();
			final Dialog successDialog = new Dialog(VideoConvert.this);
			successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			successDialog.setContentView(R.layout.custom);
			successDialog.setCancelable(false);
			successDialog.show();
			TextView textViewMsg = (TextView) successDialog.findViewById(R.id.textViewMsg);
			textViewMsg.setText("Video Converted Successfully !");
			textViewMsg.setTypeface(typefaceTitle);

			TextView btn_ok = (TextView) successDialog.findViewById(R.id.btn_ok);
			TextView btn_cancel = (TextView) successDialog.findViewById(R.id.btn_cancel);
			btn_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					successDialog.dismiss();
				}
			});

			btn_ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {

					successDialog.dismiss();
					// OK opens PlayVideo with the output path and isfrommain flag, then
					// System.exit ends the running process; Cancel only closes the dialog.
					Intent intent = new Intent(VideoConvert.this,PlayVideo.class);
					intent.putExtra("outputfile",outputfile);
					intent.putExtra("isfrommain", true);
					startActivity(intent);
					System.exit(0);

				}
			});
		}

	}

	protected void showInputDialog() {
		final Dialog dialog = new Dialog(VideoConvert.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.input_dialog);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);

		final EditText editText = (EditText) dialog.findViewById(R.id.editDialog);
		ImageView iv_Thumb = (ImageView) dialog.findViewById(R.id.iv_Thumb);

		iv_Thumb.setImageBitmap(thumb);
		editText.clearComposingText();
		
		
		// Integer division truncates each bound: start 12500 and end 47900 give startime "12" and
		// duration "47 - 12 = 35".
		startime = startVTime/1000+"";
		duration = (endVTime/1000 - startVTime/1000)+"";
		inputExtension = getExtension(videoPath);
		outputfile = FileUtils.getTargetFileName(videoPath);
		int i = outputfile.lastIndexOf("/");
		// Only the last segment of the suggested path is shown; OK rebuilds the directory from
		// external storage.
		String newout = outputfile.substring(i+1);
		editText.setText(newout);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

		Button dialogBtnok = (Button) dialog.findViewById(R.id.createDialog);
		Button dialogBtnCancel = (Button) dialog.findViewById(R.id.cancelDialog);

		dialogBtnok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String newoutputname;
				// Text from the last dot on is dropped: "clip.mp4" becomes "clip", then
				// ".../clip.AVI" with AVI chosen; text without a dot is used whole.
				if(editText.getText().toString().contains("."))
				{
					String newName = editText.getText().toString();
					 newoutputname = newName.substring(0, newName.lastIndexOf("."));	
				}
				else
				{
				 newoutputname = editText.getText().toString();
				}
				
				outputfile = Environment.getExternalStorageDirectory() +"/"+getResources().getString(R.string.Folder_name)+"/"+newoutputname+"."+Selected_Extension;
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				// outputfile is assigned before execute because doInBackground reads it.
				new ConvertTask().execute();
				
				dialog.dismiss();			
			}
		});

		dialogBtnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	
	
	 @SuppressLint("NewApi")
	public static String formatTimeUnit(long millis) throws ParseException {
			
			String time = String.format("%02d:%02d", 
					TimeUnit.MILLISECONDS.toMinutes(millis),
					TimeUnit.MILLISECONDS.toSeconds(millis) - 
					TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))

					);
			
			return time;
			
		}
}
