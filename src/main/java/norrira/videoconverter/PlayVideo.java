/*
 * Full-screen screen that previews one converted video file, whose path arrives in the launching
 * intent's "outputfile" extra, and lets the user play or pause it, scrub it, open it in another
 * player, share it, or delete it. onCreate binds the views, loads the banner and interstitial ads,
 * and wires every listener. The shared videoPath field feeds all of them. The play button and the
 * progress bar cooperate through a Handler-posted runnable that copies the VideoView position into
 * the bar every 500 ms. Leaving, whether by back or after a delete, restarts either MainActivity
 * or MyCreationActivity depending on the "isfrommain" extra.
 */
package norrira.videoconverter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.util.FileUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi")
public class PlayVideo extends Activity implements
		OnSeekBarChangeListener {

	RelativeLayout OtherMediaLayout;
	ImageView imageViewok;
	TextView textViewTitle, song_name;
	BitmapDrawable bitmapDrawable;
	private boolean isSearchOpened = false;
	ProgressDialog pd = null;
	TextView tv_filename, tvStartVideo, tvEndVideo;
	public static Cursor ecursor = null;
	private TextView textViewLeft, textViewRight;
	String File_Original_Name;
	String OriginalVideotomp3, OriginalVideotomp3_File_Name;
	private EditText edtSeach;
	SeekBar seekVideo;
	Bundle b;
	boolean isFromMain = false;
	ImageView btnPlayVideo, img_share, img_delete;
	/**
	 * Absolute path of the video being previewed, read from the "outputfile" extra; playback,
	 * open, share and delete all act on this same path.
	 */
	String videoPath = "";
	int startVTime = 0;
	int endVTime = 0;
	int rangeVideo = 0;
	SeekBar songProgressBar;
	/**
	 * Only ever given the file name in the shown code.
	 */
	private VideoPlayerState videoPlayerState = new VideoPlayerState();
	Button btnGo;
	Typeface typefaceTitle;
	VideoView videoview;
	Boolean playing = false;
	/**
	 * True while the play button is in its pause state; flipped by onclickplayvideo and reset to
	 * false when playback completes.
	 */
	boolean isPlay = false;
	private MenuItem mSearchAction;
	ImageView imageViewBackToolBar;
	public static ImageLoader imgLoader = null;
	private String outputformat;
	RelativeLayout r222;

	ImageView ivScreen;
	private VideoView videoView;
	View videoControlBtn;
	// -------------------Ad---------------
	private InterstitialAd iad;

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop so the analytics tracker records the time this screen
		// is visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed() {

		// The interstitial is shown only if it finished loading by now; nothing waits for it, so
		// navigation below still runs immediately.
		if (iad.isLoaded()) {
			iad.show();
		}

		super.onBackPressed();

		// The extra read in onCreate decides which screen to return to; the flags clear any copy
		// of that screen above it instead of stacking a new one.
		if (isFromMain) {
			Intent intent = new Intent(PlayVideo.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} else {
			Intent in = new Intent(PlayVideo.this, MyCreationActivity.class);
			in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(in);
			finish();
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order cannot change.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.play_video_convertnew);
		// Interestial Ad
		iad = new InterstitialAd(this);
		String adId = getString(R.string.robertinterestial);
		iad.setAdUnitId(adId);

		AdRequest adRequest = new AdRequest.Builder().build();
		// Loaded up front so the ad has a chance to be ready by the time back, open or share tries
		// to show it.
		iad.loadAd(adRequest);

		// Ad view
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest1 = new AdRequest.Builder().build();
		adView.loadAd(adRequest1);

		// Defaults to false, so a launch without the extra returns to MyCreationActivity.
		isFromMain = getIntent().getBooleanExtra("isfrommain", false);

		typefaceTitle = Typeface.createFromAsset(getApplicationContext()
				.getAssets(), FileUtils.appFontTitle);

		b = getIntent().getExtras();
		videoPath = b.getString("outputfile");
		Log.d("videopathlast", videoPath);

		textViewLeft = (TextView) findViewById(R.id.left_pointer);
		textViewRight = (TextView) findViewById(R.id.right_pointer);

		textViewTitle = (TextView) findViewById(R.id.textViewTitle);
		textViewTitle.setTypeface(typefaceTitle);

		tv_filename = (TextView) findViewById(R.id.tv_filename);
		videoview = (VideoView) findViewById(R.id.vvScreen);
		OtherMediaLayout = (RelativeLayout) findViewById(R.id.OtherMediaLayout);

		song_name = (TextView) findViewById(R.id.song_name);
		imageViewBackToolBar = (ImageView) findViewById(R.id.imageViewBackToolBar);
		tvStartVideo = (TextView) findViewById(R.id.tvStartVideo);
		tvEndVideo = (TextView) findViewById(R.id.tvEndVideo);
		ivScreen = (ImageView) findViewById(R.id.ivScreen);
		videoControlBtn = findViewById(R.id.buttonply);

		imageViewok = (ImageView) findViewById(R.id.imageViewok);
		r222 = (RelativeLayout) findViewById(R.id.r222);
		

		// A mini thumbnail of the file is the VideoView background until playback starts;
		// completion puts it back.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
				MediaStore.Images.Thumbnails.MINI_KIND);

		bitmapDrawable = new BitmapDrawable(bitmap);

		videoview.setBackgroundDrawable(bitmapDrawable);
		imageViewBackToolBar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The toolbar back icon takes the same route as the hardware back key,
				// interstitial included.
				onBackPressed();

			}
		});
	

		imageViewok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Hands the file to whatever app handles video, through a file URI with a wildcard
				// video MIME type.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri data = Uri.fromFile(new File(videoPath));
				intent.setDataAndType(data, "video/*");
				startActivity(intent);
				if (iad.isLoaded()) {
					iad.show();
				}

			}
		});

		if (b != null) {

			// Reads the same extra again, so videoPath is unchanged here.
			videoPath = b.getString("outputfile");

			videoPlayerState.setFilename(videoPath);

			// Takes the name after the last slash, e.g. "/sdcard/Out/clip.mp4" gives "/clip.mp4",
			// and the replaceAll strips the slash, leaving "clip.mp4".
			String Filename = videoPath.substring(videoPath.lastIndexOf("/"));
			String filename2 = Filename.replaceAll("/", "");
			Log.d("filenameees", Filename);
			tv_filename.setText(filename2);
		}

		seekVideo = (SeekBar) findViewById(R.id.songProgressBar);
		seekVideo.setOnSeekBarChangeListener(this);

		// On a playback error the player area and its controls are hidden and OtherMediaLayout is
		// shown; returning true marks the error handled, so the completion listener is not
		// invoked.
		videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
				videoview.setVisibility(View.GONE);
				r222.setVisibility(View.GONE);
				OtherMediaLayout.setVisibility(View.VISIBLE);

				return true;
			}
		});

		videoview.setVideoPath(videoPath);

		videoview
				.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						// Duration is in milliseconds and becomes the bar's maximum, so every
						// progress value in this class is a millisecond position.
						duration = videoview.getDuration();
						seekVideo.setMax(duration);
						tvStartVideo.setText("00:00");
						try {
							tvEndVideo.setText(""
									+ formatTimeUnit(duration));
							tvEndVideo.setTypeface(typefaceTitle);
						} catch (ParseException e) {
							e.printStackTrace();
						}

					}
				});
		videoview
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Restores the idle state: thumbnail, position 0, stopped polling and a
						// play icon, with isPlay reset so the next tap starts playback.
						videoview.setBackground(bitmapDrawable);
						videoview.seekTo(0);
						seekVideo.setProgress(0);
						tvStartVideo.setText("00:00");
						handler.removeCallbacks(seekrunnable);
						btnPlayVideo.setImageResource(R.drawable.play);
						isPlay = false;
					}
				});

		// The completion listener above uses btnPlayVideo, so this assignment has to happen in
		// onCreate before any playback can finish.
		btnPlayVideo = (ImageView) findViewById(R.id.btnPlayVideonew);
		btnPlayVideo.setOnClickListener(onclickplayvideo);

		img_share = (ImageView) findViewById(R.id.img_share);
		img_delete = (ImageView) findViewById(R.id.img_delete);

		img_share.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View view) {
				Log.e("", "Share Image" + videoPath);

				// Shares the file through a chooser as an mp4 stream.
				Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.setType("video/mp4");
				intent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(videoPath)));
				startActivity(Intent.createChooser(intent, "Share via"));
				if (iad.isLoaded()) {
					iad.show();
				}

			}
		});

		img_delete.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View vieww) {


				// Not cancelable, so only the OK or Cancel button closes the confirmation.
				final Dialog deleteDialog = new Dialog(PlayVideo.this);
				deleteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				deleteDialog.setContentView(R.layout.custom_delete);
				deleteDialog.setCancelable(false);
				deleteDialog.show();
				TextView textViewMsg = (TextView) deleteDialog
						.findViewById(R.id.textViewMsg);
				textViewMsg.setText("Are you sure You want to delete?");
				textViewMsg.setTypeface(typefaceTitle);
				final TextView btn_ok = (TextView) deleteDialog
						.findViewById(R.id.btn_ok);
				final TextView btn_cancel = (TextView) deleteDialog
						.findViewById(R.id.btn_cancel);

				btn_cancel.setOnClickListener(new OnClickListener() {



					@Override
					public void onClick(View vieww) {
						deleteDialog.dismiss();
					}
				});

				btn_ok.setOnClickListener(new OnClickListener() {


					@Override
					public void onClick(View vieww) {
						deleteDialog.dismiss();

						File file = new File(videoPath);

						// If the file is already gone, nothing else happens; the dialog has been
						// dismissed and the screen stays open.
						if (file.exists()) {

							if (file.delete()) {
								if (videoview != null) {
									videoview.pause();
								}

								File videoFile = new File(videoPath);
								if (videoFile.exists()) {
									videoFile.delete();
								}

								String s = Environment
										.getExternalStorageDirectory().getPath();
								String storagePath = s + "/"
										+ "Video Converter";

								// Rescanning the deleted path lets the media store drop its entry
								// for the file.
								MediaScannerConnection.scanFile(
										PlayVideo.this,
										new String[] { videoPath }, null, null);

								// Same return routing as onBackPressed, without the interstitial.
								if (isFromMain) {
									Intent intent = new Intent(
											PlayVideo.this,
											MainActivity.class);
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(intent);
									finish();
								} else {
									Intent in = new Intent(PlayVideo.this,
											MyCreationActivity.class);
									in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
									startActivity(in);
									finish();
								}

							} else {
								System.out.println("file not Deleted :");
							}
						}
					}
				});

			}

		});

	}

	/**
	 * Single button that toggles between start and pause based on isPlay.
	 */
	OnClickListener onclickplayvideo = new OnClickListener() {
		@Override
		public void onClick(View v) {
			
			if (!isPlay) {
				// Starts from the bar's position, so a drag made while paused becomes the resume
				// point.
				videoview.seekTo(seekVideo.getProgress());
				videoview.start();

				// Starts the 500 ms polling loop that moves the bar and the elapsed-time label.
				handler.postDelayed(seekrunnable, 500);
				videoview.setVisibility(View.VISIBLE);
				r222.setVisibility(View.VISIBLE);
				// Clears the thumbnail background, which would otherwise cover the decoded frames.
				videoview.setBackground(null);
				ivScreen.setVisibility(View.GONE);
				OtherMediaLayout.setVisibility(View.GONE);
				btnPlayVideo.setImageResource(R.drawable.pause);
			} else {

				videoview.pause();
				// Stops polling so the bar freezes at the paused position.
				handler.removeCallbacks(seekrunnable);
				videoview.setVisibility(View.VISIBLE);
				r222.setVisibility(View.VISIBLE);
				btnPlayVideo.setImageResource(R.drawable.play);
				OtherMediaLayout.setVisibility(View.GONE);
			}
			isPlay = !isPlay;
		}

	};

	/**
	 * Set in onPrepared; stays 0 until the player has prepared the file.
	 */
	int duration = 0;
	Handler handler = new Handler();
	/**
	 * Reposts itself every 500 ms while the video plays. When it runs and playback has stopped, it
	 * snaps the bar and the elapsed label to the full duration and stops.
	 */
	Runnable seekrunnable = new Runnable() {
		public void run() {

			if (videoview.isPlaying()) {
				Log.e("", "===Play===");
				int curPos = videoview.getCurrentPosition();

				seekVideo.setProgress(curPos);
				try {
					tvStartVideo.setText("" + formatTimeUnit(curPos));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				// Matches only an exact equality with the duration; any other position reposts the
				// runnable.
				if (curPos == duration) {

					seekVideo.setProgress(0);
					tvStartVideo.setText("00:00");
					handler.removeCallbacks(seekrunnable);
				} else {
					handler.postDelayed(seekrunnable, 500);
				}
			} else {
				Log.e("", "===Play===");
				// Reached when polling finds the player no longer playing, so the display shows
				// the end of the clip.
				seekVideo.setProgress(duration);
				try {
					tvStartVideo.setText("" + formatTimeUnit(duration));
					tvStartVideo.setTypeface(typefaceTitle);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				handler.removeCallbacks(seekrunnable);
			}

		}
	};

	/**
	 * Left empty, so dragging does not seek; the seek happens once in onStopTrackingTouch when the
	 * finger lifts.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

		// Progress is a millisecond position because the bar's max is the duration, so it passes
		// straight to seekTo.
		int timePos = seekBar.getProgress();
		videoview.seekTo(timePos);
		try {
			tvStartVideo.setText("" + formatTimeUnit(timePos));
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Formats milliseconds as minutes and leftover seconds: 125000 gives 2 minutes and 125 - 120 =
	 * 5 seconds, so "02:05". Minutes are not wrapped into hours, so 3900000 gives "65:00".
	 */
	@SuppressLint("NewApi")
	public static String formatTimeUnit(long millis) throws ParseException {
		String time = String.format(
				"%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(millis),
				TimeUnit.MILLISECONDS.toSeconds(millis)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(millis)));
		return time;
	}
}
