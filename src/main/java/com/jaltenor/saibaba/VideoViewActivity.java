/*
 * Plays one video picked from VideoListActivity's static list and lets the user download or share
 * it. onCreate reads the shared currentIndex, looks up the title and file name, builds the stream
 * URL and starts playback. A self-reposting runnable keeps a 0–100 seek bar and two time labels in
 * step with playback. Changing video, shuffling and recovering from a bad index all work the same
 * way: they set VideoListActivity.currentIndex and relaunch this activity with its own intent.
 * Downloads go through the system DownloadManager into a fixed external-storage folder. The share
 * paths poll that download on the click thread until it succeeds or fails, then send a content
 * URI.
 */
package com.jaltenor.saibaba;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import common.net.ConnectionChecker;
import common.support.app.BaseActivity;
import common.support.app.FileUriHelper;
import common.support.app.InterstitialLauncher;
import common.support.app.TimeFormatter;

import java.io.File;
import java.util.Random;

public class VideoViewActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Shown in titleView; read in onCreate from the list item at listPosition.
	 */
	public String videoTitle;
	/**
	 * Static so the static startDownload can read it. It holds the current item's file name, which
	 * is also the name of the saved file and the name every existence check looks for.
	 */
	public static String videoName;
	/**
	 * Static for the same reason as videoName. It is folderUrl plus videoName and is used both to
	 * stream and as the source of every download request.
	 */
	public static String videoUrl;
	public VideoView videoView;
	public TextView titleView;
	public ImageView playButton;
	public ImageView pauseButton;
	public ImageView backwardButton;
	public ImageView forwardButton;
	public ImageView shareButton;
	public ImageView downloadButton;
	public ImageView repeatButton;
	public ImageView shuffleButton;
	public SeekBar seekBar;
	public TextView currentDurationView;
	public TextView totalDurationView;
	public Uri videoUri;
	public TimeFormatter formatter;
	public MediaController mediaController;
	
	/**
	 * Copy of VideoListActivity.currentIndex taken in onCreate. The navigation buttons change the
	 * shared index, not this field, and then relaunch.
	 */
	public int listPosition;
	
	/**
	 * onClick keeps repeat and shuffle mutually exclusive: turning one on turns the other off.
	 */
	public boolean shuffleEnabled = false;
	public boolean repeatEnabled = false;
	
	/**
	 * The object returned by getIntent(). onCreate writes the current file name into its "video"
	 * extra, and a relaunch with getIntent() passes this same object on.
	 */
	public Intent launchIntent;
	public boolean prepared = false;
	public LinearLayout adsLayout;

	// References for Activity and Progress
	public ProgressBar progressBar;
	/**
	 * Assigned to this partway through onCreate. Click handlers that run later pass it as their
	 * context.
	 */
	public Activity activity;

	/**
	 * Request code sent with every permission request made here.
	 */
	public int permissionRequestCode = 297;

	public ImageView instaButton;
	public ImageView whatsappButton;
	public ImageView facebookButton;
	public ImageView shareIconButton;


	/**
	 * Wires the four social share buttons to their own listeners, then relaxes StrictMode and
	 * resolves the current list item. Next it binds the player buttons to onClick and the seek bar
	 * to this class, and starts streaming. The list-item lookup must come before anything that
	 * reads videoName or videoUrl.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_view);
		// Every later step in onCreate uses this snapshot, not the live static index.
		listPosition = VideoListActivity.currentIndex;

		adsLayout = findViewById(R.id.linear_ads);

		instaButton = findViewById(R.id.insta);
		facebookButton = findViewById(R.id.facebook);
		whatsappButton = findViewById(R.id.whatsapp);
		shareIconButton = findViewById(R.id.share);

		// Downloads the video if it is not yet on disk, waits for the download to end, then shares
		// the file to one fixed app package. Permission is checked first; when offline the click
		// does nothing.
		instaButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoViewActivity activity = VideoViewActivity.this;

				// Without WRITE_EXTERNAL_STORAGE the else branch only requests it; nothing is
				// downloaded on this click.
				if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					if (ConnectionChecker.isOnline(activity)) {
						// onCreate sets the launching intent's "video" extra to videoName, so the
						// existence check and the saved and shared file name the same video.
						File downloadFile = new File(android.os.Environment.getExternalStorageDirectory().toString() + "/saibaba Video Staus/Video/" +videoName);
						// A file already on disk skips the download and is shared at once.
						if (!downloadFile.exists()) {
							try{
								File file = new File(Environment.getExternalStorageDirectory() + "/saibaba Video Staus/Video/");
								if (!file.exists()){
									file.mkdir();
								}
								DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
								request.setTitle(videoName);
								request.allowScanningByMediaScanner();
								request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
								request.setDestinationInExternalPublicDir("/saibaba Video Staus/Video/", launchIntent.getStringExtra("video"));
								Toast.makeText(activity, launchIntent.getStringExtra("video")+"video is saved in "+Environment.getExternalStorageDirectory()+"/saibaba Video Staus/Video/ folder",Toast.LENGTH_LONG).show();

								DownloadManager manager = (DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE);
								long downloadId = manager.enqueue(request);

								DownloadManager.Query q = new DownloadManager.Query();
								q.setFilterById(downloadId);
								// The status filter ORs all five DownloadManager statuses, so the
								// row for this id matches whatever state it is in.
								q.setFilterByStatus(DownloadManager.STATUS_FAILED|DownloadManager.STATUS_PAUSED|DownloadManager.STATUS_SUCCESSFUL|DownloadManager.STATUS_PENDING|DownloadManager.STATUS_RUNNING);
								// Polls on the click thread until the status is successful or
								// failed. Pending, running and paused states loop again, and an
								// empty cursor is closed and queried again.
								while (true){
									// The query is filtered by the enqueued id, so the status read
									// is that of this download.
									Cursor c = manager.query(q);
									if (c.moveToFirst()) {
										int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
										c.close();
										if (status== DownloadManager.STATUS_SUCCESSFUL) {

											try {
												// progressDialog is inherited. It is hidden before
												// the share screen opens.
												activity.progressDialog.hide();

												// shareVideoToApp catches its own exceptions, so
												// this catch only sees errors from hiding the
												// dialog.
												shareVideoToApp(activity, "video/*",  Environment.getExternalStorageDirectory()+"/saibaba Video Staus/Video/"+launchIntent.getStringExtra("video"), "com.instagram.android");
											} catch (Exception e) {
												e.printStackTrace();
												Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
											}
											break;
										}else if(status == DownloadManager.STATUS_FAILED){
											activity.progressDialog.hide();
											Toast.makeText(activity, "failed downloading video ",Toast.LENGTH_SHORT).show();
											break;
										}
									} else {
										c.close();
									}
								}
							}catch (Exception e){
								e.printStackTrace();
							}

						}else{

							try {
								activity.progressDialog.hide();

								shareVideoToApp(activity, "video/*",  Environment.getExternalStorageDirectory()+"/saibaba Video Staus/Video/"+ launchIntent.getStringExtra("video"), "com.instagram.android");
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else {
					// Permissions are requested only on API 23 and up, where runtime permissions
					// exist. Below that level the permission is granted at install.
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, permissionRequestCode);
					}
				}
			}
		});
		// Delegates to downloadAndShare, which runs the same download-then-share steps with its
		// own target package. Its boolean result is ignored. activity is the field set later in
		// onCreate, so it is already assigned by the time a click arrives.
		whatsappButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				downloadAndShare(activity);
			}
		});
		// Same steps as the first social listener, with a different fixed target package.
		facebookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoViewActivity activity = VideoViewActivity.this;

				if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					if (ConnectionChecker.isOnline(activity)) {
						File downloadFile = new File(android.os.Environment.getExternalStorageDirectory().toString() + "/saibaba Video Staus/Video/" +videoName);
						if (!downloadFile.exists()) {
							try{
								File file = new File(Environment.getExternalStorageDirectory() + "/saibaba Video Staus/Video/");
								if (!file.exists()){
									file.mkdir();
								}
								DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
								request.setTitle(videoName);
								request.allowScanningByMediaScanner();
								request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
								request.setDestinationInExternalPublicDir("/saibaba Video Staus/Video/", launchIntent.getStringExtra("video"));
								Toast.makeText(activity, launchIntent.getStringExtra("video")+"video is saved in "+Environment.getExternalStorageDirectory()+"/saibaba Video Staus/Video/ folder",Toast.LENGTH_LONG).show();

								DownloadManager manager = (DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE);
								long downloadId = manager.enqueue(request);

								DownloadManager.Query q = new DownloadManager.Query();
								q.setFilterById(downloadId);
								q.setFilterByStatus(DownloadManager.STATUS_FAILED|DownloadManager.STATUS_PAUSED|DownloadManager.STATUS_SUCCESSFUL|DownloadManager.STATUS_PENDING|DownloadManager.STATUS_RUNNING);
								while (true){
									Cursor c = manager.query(q);
									if (c.moveToFirst()) {
										int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
										c.close();
										if (status== DownloadManager.STATUS_SUCCESSFUL) {

											try {
												activity.progressDialog.hide();

												shareVideoToApp(activity, "video/*",  Environment.getExternalStorageDirectory()+"/saibaba Video Staus/Video//"+launchIntent.getStringExtra("video"), "com.facebook.katana");
											} catch (Exception e) {
												e.printStackTrace();
												Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
											}
											break;
										}else if(status == DownloadManager.STATUS_FAILED){
											activity.progressDialog.hide();
											Toast.makeText(activity, "failed downloading video ",Toast.LENGTH_SHORT).show();
											break;
										}
									} else {
										c.close();
									}
								}
							}catch (Exception e){
								e.printStackTrace();
							}

						}else{

							try {
								activity.progressDialog.hide();

								shareVideoToApp(activity, "video/*",  Environment.getExternalStorageDirectory()+"/saibaba Video Staus/Video/"+ launchIntent.getStringExtra("video"), "com.facebook.katana");
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else {
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, permissionRequestCode);
					}
				}
			}
		});
		// Same download-and-wait steps, but it ends in shareFile. That opens a chooser over every
		// app that accepts the type instead of targeting one package.
		shareIconButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoViewActivity activity = VideoViewActivity.this;

				if (ContextCompat.checkSelfPermission(activity, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					if (ConnectionChecker.isOnline(activity)) {
						File downloadFile = new File(android.os.Environment.getExternalStorageDirectory().toString() + "/saibaba Video Staus/Video/" +videoName);
						if (!downloadFile.exists()) {
							try{
								File file = new File(Environment.getExternalStorageDirectory() + "/saibaba Video Staus/Video/");
								if (!file.exists()){
									file.mkdir();
								}
								DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
								request.setTitle(videoName);
								request.allowScanningByMediaScanner();
								request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
								request.setDestinationInExternalPublicDir("/saibaba Video Staus/Video/", launchIntent.getStringExtra("video"));
								Toast.makeText(activity, launchIntent.getStringExtra("video")+"video is saved in "+Environment.getExternalStorageDirectory()+"/saibaba Video Staus/Video/ folder",Toast.LENGTH_LONG).show();

								DownloadManager manager = (DownloadManager) activity.getSystemService(DOWNLOAD_SERVICE);
								long downloadId = manager.enqueue(request);

								DownloadManager.Query q = new DownloadManager.Query();
								q.setFilterById(downloadId);
								q.setFilterByStatus(DownloadManager.STATUS_FAILED|DownloadManager.STATUS_PAUSED|DownloadManager.STATUS_SUCCESSFUL|DownloadManager.STATUS_PENDING|DownloadManager.STATUS_RUNNING);
								while (true){
									Cursor c = manager.query(q);
									if (c.moveToFirst()) {
										int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
										c.close();
										if (status== DownloadManager.STATUS_SUCCESSFUL) {

											try {
												activity.progressDialog.hide();
												// shareFile has no try block of its own, so
												// FileProvider errors land in this catch and show
												// the Error toast.
												shareFile(activity, "video/*",  Environment.getExternalStorageDirectory()+"/saibaba Video Staus/Video/"+launchIntent.getStringExtra("video"));
											} catch (Exception e) {
												e.printStackTrace();
												Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
											}
											break;
										}else if(status == DownloadManager.STATUS_FAILED){
											activity.progressDialog.hide();
											Toast.makeText(activity, "failed downloading video ",Toast.LENGTH_SHORT).show();
											break;
										}
									} else {
										c.close();
									}
								}
							}catch (Exception e){
								e.printStackTrace();
							}

						}else{

							try {
								activity.progressDialog.hide();
								shareFile(activity, "video/*",  Environment.getExternalStorageDirectory()+"/saibaba Video Staus/Video/"+ launchIntent.getStringExtra("video"));
							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(activity, "Error!", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else {
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, permissionRequestCode);
					}
				}
			}
		});

		// Allows network and disk work on this thread. The share listeners query DownloadManager
		// and poll in a loop on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		// Missing connectivity is only reported with a toast; onCreate carries on and tries to
		// stream anyway.
		ConnectivityManager conmgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = conmgr.getActiveNetworkInfo();

		boolean isConnected = false;
		if (netinfo != null && netinfo.isConnectedOrConnecting()) {
			isConnected = true;
		}
		if (!isConnected) {
			Toast.makeText(VideoViewActivity.this, "Please Connect to Internet",
					Toast.LENGTH_LONG).show();
		}
		activity = this;

		// Initialize Progress bar
		progressBar = findViewById(R.id.progrss);

		formatter = new TimeFormatter();
		/**
		 * Get intent extras
		 */
		launchIntent = getIntent();
		// An index outside the video list makes get() throw. The shared index is then reset to 0
		// and the activity relaunches once with the same intent and plays nothing itself.
		try{
			videoTitle = VideoListActivity.videoItems.get(listPosition).title;
		}catch (Exception e){
            VideoListActivity.currentIndex = 0;
            finish();
            startActivity(getIntent());
            return;
		}
		// Runs only when the title lookup above succeeded for the same index.
		try{
			videoName = VideoListActivity.videoItems.get(listPosition).fileName;
		}catch (Exception e){
			VideoListActivity.currentIndex = 0;
			finish();
			startActivity(getIntent());
		}
		// Later share paths read the file name back from this extra. On a relaunch the same intent
		// arrives with the old value, and this line overwrites it with the name for the new index.
		launchIntent.putExtra("video", videoName);

		/**
		 * Initialize views
		 */
		videoView = findViewById(R.id.videoview);
		titleView = findViewById(R.id.text_videoname);
		playButton = findViewById(R.id.btn_play);
		pauseButton = findViewById(R.id.btn_pause);
		backwardButton = findViewById(R.id.btn_backward);
		forwardButton = findViewById(R.id.btn_forward);
		downloadButton = findViewById(R.id.btn_download);
		shareButton = findViewById(R.id.btn_share);
		repeatButton = findViewById(R.id.btn_Repeat);
		shuffleButton = findViewById(R.id.btn_Shuffle);
		seekBar = findViewById(R.id.seekBar_luminosite);
		currentDurationView = findViewById(R.id.txt_current_duration);
		totalDurationView = findViewById(R.id.txt_total_duration);
		
		/**
		 * Set views click listener
		 */
		playButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		backwardButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		repeatButton.setOnClickListener(this);
		shuffleButton.setOnClickListener(this);

 		/**
		 * Set seek bar change listener
		 */
		seekBar.setOnSeekBarChangeListener(this);

		titleView.setText(videoTitle);
		mediaController = new MediaController(this);
		mediaController.setAnchorView(videoView);
		// Stored in the static field so startDownload and every download request use the same
		// source as playback.
		videoUrl = VideoListActivity.folderUrl+videoName;
		Log.e("uripath",videoUrl);
		videoUri = Uri.parse(videoUrl);
		try {
			// The progress bar stays visible until onPrepared hides it.
			progressBar.setVisibility(View.VISIBLE);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(videoUri);
			videoView.requestFocus();
			videoView.start();
			// The controller is detached right after start. The layout's own buttons and seek bar
			// are then the only playback controls.
			videoView.setMediaController(null);
			pauseButton.setVisibility(View.VISIBLE);
			playButton.setVisibility(View.GONE);
			// The seek bar works in percent, from 0 to 100. Both progressUpdater and
			// onStopTrackingTouch assume this range.
			seekBar.setProgress(0);
			seekBar.setMax(100);
			// The first update runs 100 ms later; after that progressUpdater reposts itself.
			handler.postDelayed(progressUpdater, 100);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		videoView.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Repeat is checked before shuffle, although onClick never leaves both on.
				if (repeatEnabled) {
					videoView.start();
					pauseButton.setVisibility(View.VISIBLE);
					playButton.setVisibility(View.GONE);
				} else if (shuffleEnabled) {
					// Picks an index from 0 to size-1, so shuffle can land on the same video
					// again; the relaunch plays it from the start. For example, with 5 items the
					// index is 0 to 4.
					VideoListActivity.currentIndex = new Random().nextInt(VideoListActivity.videoItems.size());
					finish();
					startActivity(getIntent());
				} else {
					// With neither mode on, playback stays ended and the play button returns.
					pauseButton.setVisibility(View.GONE);
					playButton.setVisibility(View.VISIBLE);
				}
			}
		});
		videoView.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Hides the buffering indicator once the player is prepared.
				progressBar.setVisibility(View.GONE);
				prepared = true;
		}
		});
		// Posts an InterstitialLauncher to run on this thread four seconds after creation.
		new Handler().postDelayed(new InterstitialLauncher(this), 4000);

	}
	
	
	
	/**
	 * Left empty: seeking happens only when the drag ends, in onStopTrackingTouch.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {
		
	}

	/**
	 * Stops updates while the user drags, so the thumb is not pulled back to the playing position.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		/**
		 * Remove the progressUpdater Call Back
		 * from the handler queue
		 */
		handler.removeCallbacks(progressUpdater);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Removed again so the updater is never queued twice when it is posted again below.
		handler.removeCallbacks(progressUpdater);
		/**
		 * Get total duration
		 * Get progress in percent
		 */
		int totalDuration = videoView.getDuration();
		int progress = seekBar.getProgress();
		/**
		 * Seek to new progress in milliseconds
		 */
		int totalSeconds = totalDuration / 1000;
		// Truncates to whole seconds before scaling back to milliseconds. For example, a duration
		// of 95500 ms gives 95 s; a progress of 40 gives 40 / 100.0 * 95 = 38.0, so the seek goes
		// to 38000 ms. Before preparation getDuration returns -1, which gives 0 s and a seek to 0.
		int newProgress = (int) (progress / 100.0 * totalSeconds) * 1000;
		videoView.seekTo(newProgress);
		/**
		 * Add progressUpdate Call Back to the Handler Queue
		 */
		handler.postDelayed(progressUpdater, 100);
	}

	
	/**
	 * Call back to update progress 
	 */
	public Handler handler = new Handler();
	/**
	 * Posted on handler, which was created with the activity on the main thread, so it can update
	 * views.
	 */
	public Runnable progressUpdater = new Runnable() {
		

		@Override
		public void run() {
			// Before the player is prepared, getDuration returns -1 and the position is 0.
			long totalDuration = videoView.getDuration();
			long currentDuration = videoView.getCurrentPosition();
			totalDurationView.setText(formatter.formatTimeString(totalDuration));
			currentDurationView.setText(formatter.formatTimeString(currentDuration));
			
			// Percentage of whole seconds played
			long currentSeconds = currentDuration / 1000;
			long totalSeconds = totalDuration / 1000;
			// For example, a position of 38700 ms and a duration of 95500 ms give 38 / 95 * 100 =
			// 40.0, so the progress is 40. When totalSeconds is 0, as before preparation, 0 / 0
			// gives NaN, and intValue turns that into 0.
			double percentage = ((double) currentSeconds) / totalSeconds * 100.0;
			int progress = Double.valueOf(percentage).intValue();
			seekBar.setProgress(progress);
			// The runnable queues itself again every 100 ms, so it keeps running until it is
			// removed with removeCallbacks, as onDestroy does.
			handler.postDelayed(this, 100);
		}
	};

	@Override
	public void onClick(View v) {
		// Handles the eight buttons registered with this in onCreate; the four social buttons have
		// their own listeners.
		switch (v.getId()) {
		// Turning repeat on turns shuffle off and resets its icon. Turning repeat off leaves
		// shuffle unchanged.
		case R.id.btn_Repeat:
			if (repeatEnabled) {
				repeatEnabled = false;
				repeatButton.setImageResource(R.drawable.btn_repeat);
			} else {
				repeatEnabled = true;
				shuffleEnabled = false;
				shuffleButton.setImageResource(R.drawable.btn_shuffle);
				repeatButton.setImageResource(R.drawable.btn_repeat_focused);
			}
			break;
		case R.id.btn_Shuffle:
			if (shuffleEnabled) {
				shuffleEnabled = false;
				shuffleButton.setImageResource(R.drawable.btn_shuffle);
			} else {
				shuffleEnabled = true;
				repeatEnabled = false;
				shuffleButton.setImageResource(R.drawable.btn_shuffle_focused);
				repeatButton.setImageResource(R.drawable.btn_repeat);
			}
			break;
		// Pause and play share one toggle. Whichever is tapped, the state flips based on
		// isPlaying, and only one of the two buttons stays visible.
		case R.id.btn_pause:
			if (videoView.isPlaying()) {
				if (videoView != null) {
					videoView.pause();
					playButton.setVisibility(View.VISIBLE);
					pauseButton.setVisibility(View.GONE);

				}
			} else {
				if (videoView != null) {
					videoView.start();
					playButton.setVisibility(View.GONE);
					pauseButton.setVisibility(View.VISIBLE);

				}
			}

			break;
		case R.id.btn_play:
			if (videoView.isPlaying()) {
				if (videoView != null) {
					videoView.pause();
					playButton.setVisibility(View.VISIBLE);
					pauseButton.setVisibility(View.GONE);

				}
			} else {
				if (videoView != null) {
					videoView.start();
					playButton.setVisibility(View.GONE);
					pauseButton.setVisibility(View.VISIBLE);

				}
			}
			break;
		case R.id.btn_backward:
			// Going back from index 0 gives -1. The lookup in onCreate then fails and resets the
			// index to 0.
			VideoListActivity.currentIndex--;
			finish();
			startActivity(getIntent());
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
			break;
		case R.id.btn_forward:
			// Going forward from the last item gives an index equal to the list size. onCreate
			// likewise resets that to 0, which wraps to the first video.
			VideoListActivity.currentIndex++;
			finish();
			startActivity(getIntent());
			break;
		case R.id.btn_download:
			// The existence check uses videoName, the same name startDownload saves under.
			File downloadFile = new File(android.os.Environment.getExternalStorageDirectory().toString() + "/saibaba Video Staus/Video/" +videoName);

			if (downloadFile.exists()) {
			 // File already Downloaded
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("This Video file has already been downloaded");
				builder.create().show();
			}
			else {
				if (ContextCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					// When isOnline returns false, no task is started.
					if (ConnectionChecker.isOnline(this)) {
						try {
							// Start Downloading Task
							new DownloadTask().execute("");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, permissionRequestCode);
					}
				}
			}
			break;
		case R.id.btn_share:
				// The dialog is shown first. downloadAndShare hides it when the download ends or
				// when the file already exists.
				progressDialog.show();
				Toast.makeText(activity, "downloading video and then after share Video" ,Toast.LENGTH_SHORT).show();
				downloadAndShare(activity);
			break;
		default:
			break;
		}
	}

	
	/**
	 * DownloadTask class
	 */
	public class DownloadTask extends AsyncTask<String, Void, String> {

		/**
		 * Runs as soon as startDownload has enqueued the request. The dialog therefore spans only
		 * the enqueuing; the transfer itself continues in DownloadManager with its own
		 * notification.
		 */
		@Override
		public void onPostExecute(String result) {
			if (progressDialog.isShowing()) {
				progressDialog.hide();
			}
		}

		/**
		 * Both cancel callbacks hide the dialog, so a cancelled task does not leave it showing.
		 */
		@Override
		public void onCancelled(String s) {
			if (progressDialog.isShowing()) {
				progressDialog.hide();
			}
			super.onCancelled(s);
		}

		@Override
		public void onCancelled() {
			if (progressDialog.isShowing()) {
				progressDialog.hide();
			}
			super.onCancelled();
		}

		/**
		 * Runs on the main thread before doInBackground; the toast reports the target folder
		 * before the download starts.
		 */
		@Override
		public void onPreExecute() {
			Toast.makeText(activity, launchIntent.getStringExtra("video")+"video is saved in "+Environment.getExternalStorageDirectory()+"/saibaba Video Staus/Video/ folder",Toast.LENGTH_LONG).show();
			progressDialog.show();
		}

			
		@Override
		public void onProgressUpdate(Void... values) {	 
			}


		/**
		 * Runs off the main thread. The returned string only reaches onPostExecute, which does not
		 * read it.
		 */
		@Override
		public String doInBackground(String... arg0) {
			// Start Downloading
			startDownload(VideoViewActivity.this);
			return "Executed";
		}
	}
	/**
	 * Static, so it reads the current video from the static videoName and videoUrl. The passed
	 * activity only supplies the DownloadManager service. The method returns as soon as the
	 * request is queued.
	 */
	public static void startDownload(VideoViewActivity activity) {
		// Create directory if not exists
		File file = new File(Environment.getExternalStorageDirectory() + "/saibaba Video Staus/Video/");
		if (!file.exists()) {
			file.mkdir();
		}
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(videoUrl));
		// Set Notification visibility and title
		request.setTitle(videoName);
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		try {
			// If setting the public destination throws, the exception is dropped and the request
			// is still enqueued.
			request.setDestinationInExternalPublicDir("/saibaba Video Staus/Video/", videoName);
		} catch (Exception e) {
		}
		DownloadManager manager = (DownloadManager) activity
				.getSystemService(DOWNLOAD_SERVICE);
		manager.enqueue(request);
		Log.e("TAG", "startDownload_Url: "+request+"----"+manager);
	}
	/**
	 * Does not call super. finish() closes the activity after AdHelper.show().
	 */
	@Override
	public void onBackPressed() {
		AdHelper.show();
		finish();
	}
	
	/**
	 * Removing the updater stops the 100 ms reposting once the activity is gone.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(progressUpdater);
		if (videoView != null && videoView.isPlaying()) {
			if (videoView != null) {
				videoView.pause();
				playButton.setVisibility(View.VISIBLE);
				pauseButton.setVisibility(View.GONE);
				
			}
		}
	}
	/**
	 * Pauses playback when the activity leaves the foreground and shows the play button.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (videoView.isPlaying()) {
			if (videoView != null) {
				videoView.pause();
				playButton.setVisibility(View.VISIBLE);
				pauseButton.setVisibility(View.GONE);
				
			}
		}
	}
	
	/**
	 * Pauses playback here too if it is running on resume, so the user restarts it with the play
	 * button.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (videoView.isPlaying()) {
			if (videoView != null) {
				videoView.pause();
				playButton.setVisibility(View.VISIBLE);
				pauseButton.setVisibility(View.GONE);
				
			}
		}
	}

	/**
	 * Builds a send intent for a local file through FileProvider under the app's provider
	 * authority. getUriForFile throws if the file lies outside the provider's configured paths,
	 * and this method lets that exception reach the caller.
	 */
	public static void shareFile(Context context, String mimeType,  String url) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType(mimeType);

		File file = new File(url);
		Uri uri = FileProvider.getUriForFile(context, "com.jaltenor.saibaba.provider", file);
		shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntent.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n https://play.google.com/store/apps/details?id=com.jaltenor.saibaba");
		context.startActivity(Intent.createChooser(shareIntent, "Share to"));
	}

	/**
	 * Like shareFile, but setPackage limits the send to one app. Any Exception is printed instead
	 * of thrown, so callers do not see the failure.
	 */
	public static void shareVideoToApp(Context context, String mimeType,  String url, String appPackage) {

		try
		{
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType(mimeType);
			Uri newUri = FileUriHelper.getUriForFile(context,"com.jaltenor.saibaba.provider",new File(url));
			shareIntent.putExtra(Intent.EXTRA_STREAM, newUri);
			shareIntent.putExtra(Intent.EXTRA_TEXT, "More Video Download this app \n https://play.google.com/store/apps/details?id=com.jaltenor.saibaba");
			shareIntent.setPackage(appPackage);
			context.startActivity(Intent.createChooser(shareIntent, "Share to"));

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Returns false only when the download reports STATUS_FAILED. Every other path returns true,
	 * including missing permission, offline and caught errors.
	 */
	public boolean downloadAndShare(Context context) {
		if (ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			// Permission is checked against context, but the connectivity check and the permission
			// request use this activity.
			if (ConnectionChecker.isOnline(this)) {
				File downloadFile = new File(Environment.getExternalStorageDirectory().toString() + "/saibaba Video Staus/Video/" + videoName);
				if (!downloadFile.exists()) {
					try {
						File file = new File(Environment.getExternalStorageDirectory() + "/saibaba Video Staus/Video/");
						if (!file.exists()) {
							file.mkdir();
						}
						DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoUrl));
						request.setTitle(videoName);
						request.allowScanningByMediaScanner();
						request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
						request.setDestinationInExternalPublicDir("/saibaba Video Staus/Video/", launchIntent.getStringExtra("video"));
						Toast.makeText(context, launchIntent.getStringExtra("video") + "video is saved in " + Environment.getExternalStorageDirectory() + "/saibaba Video Staus/Video/ folder", Toast.LENGTH_LONG).show();

						DownloadManager manager = (DownloadManager) context.getSystemService(DOWNLOAD_SERVICE);
						long downloadId = manager.enqueue(request);

						DownloadManager.Query q = new DownloadManager.Query();
						q.setFilterById(downloadId);
						q.setFilterByStatus(DownloadManager.STATUS_FAILED | DownloadManager.STATUS_PAUSED | DownloadManager.STATUS_SUCCESSFUL | DownloadManager.STATUS_PENDING | DownloadManager.STATUS_RUNNING);
						while (true) {
							Cursor c = manager.query(q);
							// An empty cursor is closed and the loop queries again.
							if (c.moveToFirst()) {
								Log.i("FLAG", "Downloading");
								int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
								c.close();
								if (status == DownloadManager.STATUS_SUCCESSFUL) {
									Log.i("FLAG", "done");
									try {
										// Hidden only if showing: the share button shows the
										// dialog before calling here, but the social button that
										// also calls this method does not.
										if (progressDialog.isShowing()) {
											progressDialog.hide();
										}
										shareVideoToApp(context, "video/*", Environment.getExternalStorageDirectory() + "/saibaba Video Staus/Video//" + launchIntent.getStringExtra("video"), "com.whatsapp");

										return true;
									} catch (Exception e) {
										e.printStackTrace();
										Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();

										return true;
									}

								} else if (status == DownloadManager.STATUS_FAILED) {
									if (progressDialog.isShowing()) {
										progressDialog.hide();
									}
									Log.i("FLAG", "Fail");

									Toast.makeText(context, "failed downloading video ", Toast.LENGTH_SHORT).show();
									return false;

								}
							} else {
								c.close();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
						return true;
					}

				} else {

					// The file is already on disk, so there is no download and the file is shared
					// at once.
					try {
						if (progressDialog.isShowing()) {
							progressDialog.hide();
						}
						shareVideoToApp(context, "video/*", Environment.getExternalStorageDirectory() + "/saibaba Video Staus/Video/" + launchIntent.getStringExtra("video"), "com.whatsapp");
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, "Error!", Toast.LENGTH_SHORT).show();
					}
				}
			}
		} else {
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				ActivityCompat.requestPermissions(this, new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE}, permissionRequestCode);
			}
		}
		return true;
	}
}
