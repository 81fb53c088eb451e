/*
 * Checks the hand-off from list to player: openPlayer, which VideoViewActivityTest also uses,
 * clicks a row and builds the player from the intent the list screen recorded, so currentIndex and
 * the "video" extra are set the way a real tap sets them.
 */
package com.jaltenor.saibaba;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

	/**
	 * Opens the list screen, taps the entry at position and builds the player screen it starts.
	 */
	static VideoViewActivity openPlayer(int position) {
		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		ListView listView = list.findViewById(R.id.list_videos);
		// The position is passed both as position and as row id; the list's listener reads only
		// position.
		listView.performItemClick(listView.getChildAt(position), position, position);
		Intent intent = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
	}

	@Test
	public void tappingAnEntryPlaysItsVideo() {
		VideoViewActivity player = openPlayer(1);

		assertEquals(1, VideoListActivity.currentIndex);
		assertEquals("clip2.mp4", player.getIntent().getStringExtra("video"));
		assertEquals("Evening Bhajan", ((TextView) player.findViewById(R.id.text_videoname)).getText().toString());
		// Position 1 is the second entry, and its URL is the folder URL with clip2.mp4 appended.
		assertEquals("http://localhost:8080/videos/clip2.mp4", shadowOf(player.videoView).getVideoURIString());
	}
}
