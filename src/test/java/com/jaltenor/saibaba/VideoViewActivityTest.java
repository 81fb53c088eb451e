/*
 * Exercises VideoViewActivity under Robolectric, always opening it through openPlayer so
 * currentIndex and the "video" extra come from a real list tap. Nothing is played: tests set
 * duration and position on the ShadowVideoView, call the captured prepared and completion
 * listeners by hand, and read the player's public fields. Started activities are only recorded, so
 * navigation is checked by taking the next started intent and building a new player from it.
 */
package com.jaltenor.saibaba;

import static com.jaltenor.saibaba.VideoListActivityTest.openPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {

	private static String text(VideoViewActivity player, int id) {
		return ((TextView) player.findViewById(id)).getText().toString();
	}

	/**
	 * Grants both storage permissions on the application shadow, so the download and share paths
	 * skip the permission request that downloadWithoutPermissionAsksForStorage checks.
	 */
	private static void grantStorage() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	/**
	 * Creates an empty file where the player looks for a saved copy, so the folder name must match
	 * the player's path character for character. mkdirs comes first because createNewFile throws
	 * IOException when the parent folder is missing.
	 */
	private static File saveVideo(String fileName) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "saibaba Video Staus/Video/" + fileName);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	@Test
	public void spinnerHidesOncePrepared() {
		VideoViewActivity player = openPlayer(0);
		assertEquals(View.VISIBLE, player.progressBar.getVisibility());

		// The listener is called with a null MediaPlayer, so this test depends on the prepared
		// listener not using its argument.
		shadowOf(player.videoView).getOnPreparedListener().onPrepared(null);

		assertEquals(View.GONE, player.progressBar.getVisibility());
		assertTrue(player.prepared);
	}

	@Test
	public void offlineShowsToastAndStillLoads() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is dropped before openPlayer, so the player's check at creation sees no
		// connection; the URI is still set, so being offline only adds the toast.
		shadowOf(manager).setActiveNetworkInfo(null);

		VideoViewActivity player = openPlayer(0);

		assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
		assertEquals("http://localhost:8080/videos/clip1.mp4", shadowOf(player.videoView).getVideoURIString());
	}

	@Test
	public void progressShowsTimesAndPercentage() {
		VideoViewActivity player = openPlayer(0);
		// A duration of 95,500 ms and a position of 47,800 ms give 95 s and 47 s, shown as "1:35"
		// and "0:47".
		shadowOf(player.videoView).setDuration(95_500);
		player.videoView.seekTo(47_800);
		shadowOf(player.videoView).getOnPreparedListener().onPrepared(null);

		// Runs the progress update that the player posts to the main looper once it is prepared.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		assertEquals("0:47", text(player, R.id.txt_current_duration));
		assertEquals("1:35", text(player, R.id.txt_total_duration));
		// 49 matches whole seconds, 47 * 100 / 95 = 49.47 truncated; raw milliseconds would give
		// 50.
		assertEquals(49, player.seekBar.getProgress());
	}

	@Test
	public void releasingTheSeekBarSeeksInWholeSeconds() {
		VideoViewActivity player = openPlayer(0);
		shadowOf(player.videoView).setDuration(95_500);
		// 33% of 95 whole seconds is 31.35, truncated to 31 s, so the video seeks to 31,000 ms
		// rather than the 31,515 ms that 33% of the raw duration would give.
		player.onStartTrackingTouch(player.seekBar);
		player.seekBar.setProgress(33);

		player.onStopTrackingTouch(player.seekBar);

		assertEquals(31_000, player.videoView.getCurrentPosition());
	}

	@Test
	public void playAndPauseToggleAndLeavingPauses() {
		VideoViewActivity player = openPlayer(0);
		// Playback is started on the shadow first so the pause button has something to stop.
		player.videoView.start();

		player.pauseButton.performClick();
		assertFalse(player.videoView.isPlaying());
		assertEquals(View.VISIBLE, player.playButton.getVisibility());
		assertEquals(View.GONE, player.pauseButton.getVisibility());

		player.playButton.performClick();
		assertTrue(player.videoView.isPlaying());
		assertEquals(View.GONE, player.playButton.getVisibility());
		assertEquals(View.VISIBLE, player.pauseButton.getVisibility());

		// onPause is called directly, as leaving the screen would call it; it pauses the video and
		// brings the play button back.
		player.onPause();
		assertFalse(player.videoView.isPlaying());
		assertEquals(View.VISIBLE, player.playButton.getVisibility());
	}

	@Test
	public void nextAndPreviousRelaunchOnTheSharedIndex() {
		VideoViewActivity player = openPlayer(1);
		// From position 1, next moves the shared index to 2 and finishes this screen; the recorded
		// intent builds a player showing the third entry.
		player.forwardButton.performClick();
		assertTrue(player.isFinishing());
		VideoViewActivity next = Robolectric.buildActivity(VideoViewActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
		assertEquals("Shirdi Darshan", text(next, R.id.text_videoname));
		assertEquals("http://localhost:8080/videos/clip3.mp4", shadowOf(next.videoView).getVideoURIString());

		// Before the first entry the relaunched screen resets the index to 0, relaunches once and
		// plays nothing itself.
		VideoViewActivity first = openPlayer(0);
		first.backwardButton.performClick();
		ActivityController<VideoViewActivity> bounce = Robolectric.buildActivity(VideoViewActivity.class, shadowOf(first).getNextStartedActivity()).create();
		VideoViewActivity outOfRange = bounce.get();
		assertEquals(0, VideoListActivity.currentIndex);
		assertTrue(outOfRange.isFinishing());
		assertNull(outOfRange.videoUri);
		Intent relaunch = shadowOf(outOfRange).getNextStartedActivity();
		// A second lookup returning null shows that the out-of-range screen starts exactly one
		// relaunch.
		assertNull(shadowOf(outOfRange).getNextStartedActivity());
		bounce.destroy();
		VideoViewActivity again = Robolectric.buildActivity(VideoViewActivity.class, relaunch).setup().get();
		assertEquals("Morning Aarti", text(again, R.id.text_videoname));
	}

	@Test
	public void downloadOfASavedVideoSaysSo() throws Exception {
		// No permission is granted here, so the check for a saved copy runs before the permission
		// check.
		saveVideo("clip1.mp4");
		VideoViewActivity player = openPlayer(0);

		player.downloadButton.performClick();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("This Video file has already been downloaded", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void downloadWithoutPermissionAsksForStorage() {
		VideoViewActivity player = openPlayer(0);

		player.downloadButton.performClick();

		// Without grantStorage the click asks for permissions instead of downloading; the request
		// uses code 297 and lists write first and read second.
		ShadowActivity.PermissionsRequest request = shadowOf(player).getLastRequestedPermission();
		assertEquals(297, request.requestCode);
		assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[1]);
	}

	@Test
	public void downloadEnqueuesTheVideoAndHidesTheDialog() {
		grantStorage();
		// The paused executor holds the download's background work, so the dialog can be seen
		// showing before runAll; idling the main looper afterwards runs the follow-up that hides
		// it.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		VideoViewActivity player = openPlayer(2);

		player.downloadButton.performClick();
		assertTrue(player.progressDialog.isShowing());
		executor.runAll();
		shadowOf(Looper.getMainLooper()).idle();

		DownloadManager manager = (DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE);
		// Exactly one request is enqueued; its URI is the folder URL plus the file name, and its
		// title is the bare file name.
		assertEquals(1, shadowOf(manager).getRequestCount());
		Cursor row = manager.query(new DownloadManager.Query());
		assertTrue(row.moveToFirst());
		assertEquals("http://localhost:8080/videos/clip3.mp4", row.getString(row.getColumnIndex(DownloadManager.COLUMN_URI)));
		assertEquals("clip3.mp4", row.getString(row.getColumnIndex(DownloadManager.COLUMN_TITLE)));
		assertFalse(player.progressDialog.isShowing());
	}

	@Test
	public void downloadOfflineEnqueuesNothing() {
		grantStorage();
		VideoViewActivity player = openPlayer(2);
		ConnectivityManager manager = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is dropped after the player is open, so only the download's own connection
		// check sees it, and that check enqueues nothing.
		shadowOf(manager).setActiveNetworkInfo(null);

		player.downloadButton.performClick();

		assertEquals(0, shadowOf((DownloadManager) player.getSystemService(Context.DOWNLOAD_SERVICE)).getRequestCount());
	}

	@Test
	public void sharingASavedVideoSendsItToEachApp() throws Exception {
		grantStorage();
		saveVideo("clip1.mp4");
		VideoViewActivity player = openPlayer(0);
		// Buttons and expected packages pair by index: two buttons both target WhatsApp, and
		// shareIconButton sets no package, so any app can take the share.
		View[] buttons = {player.whatsappButton, player.shareButton, player.instaButton, player.facebookButton, player.shareIconButton};
		String[] packages = {"com.whatsapp", "com.whatsapp", "com.instagram.android", "com.facebook.katana", null};

		for (int i = 0; i < buttons.length; i++) {
			buttons[i].performClick();

			Intent chooser = shadowOf(player).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_SEND, send.getAction());
			// The stream is the content URI that FileProvider gives on Android N and up, under the
			// app's provider authority.
			assertEquals(Uri.parse("content://com.jaltenor.saibaba.provider/videos/clip1.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
			// The share text only has to contain the app id; the rest of its wording is not
			// checked.
			assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.jaltenor.saibaba"));
			assertEquals(packages[i], send.getPackage());
		}
		assertFalse(player.progressDialog.isShowing());

		// After next, the screen shares the video that it shows.
		saveVideo("clip2.mp4");
		player.forwardButton.performClick();
		VideoViewActivity next = Robolectric.buildActivity(VideoViewActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
		next.shareIconButton.performClick();
		Intent send = shadowOf(next).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse("content://com.jaltenor.saibaba.provider/videos/clip2.mp4"), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void repeatAndShuffleExcludeEachOther() {
		VideoViewActivity player = openPlayer(0);

		// Icons are compared by the drawable resource each one was created from, since the
		// ImageView holds only a Drawable.
		player.repeatButton.performClick();
		assertTrue(player.repeatEnabled);
		assertEquals(R.drawable.btn_repeat_focused, shadowOf(player.repeatButton.getDrawable()).getCreatedFromResId());

		// Turning shuffle on switches repeat off and puts back repeat's plain icon.
		player.shuffleButton.performClick();
		assertTrue(player.shuffleEnabled);
		assertFalse(player.repeatEnabled);
		assertEquals(R.drawable.btn_shuffle_focused, shadowOf(player.shuffleButton.getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.btn_repeat, shadowOf(player.repeatButton.getDrawable()).getCreatedFromResId());

		player.shuffleButton.performClick();
		assertFalse(player.shuffleEnabled);
		assertEquals(R.drawable.btn_shuffle, shadowOf(player.shuffleButton.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void completionRepeatsShufflesOrStops() {
		VideoViewActivity player = openPlayer(0);
		ShadowVideoView video = shadowOf(player.videoView);

		// With neither mode on, completion leaves the video stopped, shows play and starts no
		// other screen.
		video.getOnCompletionListener().onCompletion(null);
		assertFalse(player.videoView.isPlaying());
		assertEquals(View.VISIBLE, player.playButton.getVisibility());
		assertNull(shadowOf(player).getNextStartedActivity());

		player.repeatButton.performClick();
		// With repeat on, completion restarts the same video in place: it plays and the screen
		// does not finish.
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(player.videoView.isPlaying());
		assertEquals(View.GONE, player.playButton.getVisibility());
		assertEquals(View.VISIBLE, player.pauseButton.getVisibility());
		assertFalse(player.isFinishing());

		player.shuffleButton.performClick();
		// Turning shuffle on also turns repeat off; completion then finishes the screen and
		// relaunches the player with a random index, so only the index's range can be asserted.
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
		assertEquals(VideoViewActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		assertTrue(VideoListActivity.currentIndex >= 0 && VideoListActivity.currentIndex < VideoListActivity.videoItems.size());
	}

	@Test
	public void backFinishesTheScreenAndDestroyStopsTheUpdates() {
		VideoViewActivity player = openPlayer(0);

		player.onBackPressed();
		assertTrue(player.isFinishing());

		// onDestroy is called right after back and must leave no progressUpdater callback queued
		// on the handler.
		player.onDestroy();
		assertFalse(player.handler.hasCallbacks(player.progressUpdater));
	}
}
