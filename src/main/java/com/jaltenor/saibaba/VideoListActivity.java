/*
 * Reads two resource arrays, titles and file names paired by index, into the static videoItems
 * list and shows the titles in a ListView. A tap stores the tapped position in currentIndex and
 * starts VideoViewActivity with that item's file name as the "video" extra. The static fields are
 * filled in onCreate, so they hold this data only after this screen has been created.
 */
package com.jaltenor.saibaba;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import common.support.app.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The launcher: lists the videos and opens the chosen one in VideoViewActivity.
 */
public class VideoListActivity extends BaseActivity {
	/**
	 * Position of the video being played. VideoViewActivity changes it for previous/next.
	 */
	public static int currentIndex;
	public static List<VideoItem> videoItems = new ArrayList<>();
	/**
	 * The web folder that each file name is appended to.
	 */
	public static String folderUrl;

	public static class VideoItem {
		public String title;
		public String fileName;

		public VideoItem(String title, String fileName) {
			this.title = title;
			this.fileName = fileName;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_list);

		folderUrl = getString(R.string.folder_url);
		String[] titles = getResources().getStringArray(R.array.video_titles);
		String[] files = getResources().getStringArray(R.array.video_files);
		// A new list on every creation keeps a recreated screen from appending duplicate entries.
		videoItems = new ArrayList<>();
		// The loop runs over titles, so files needs at least as many entries or files[i] throws;
		// extra file names are ignored.
		for (int i = 0; i < titles.length; i++) {
			videoItems.add(new VideoItem(titles[i], files[i]));
		}

		ListView listView = findViewById(R.id.list_videos);
		// The adapter shows the same titles array, so list position i and videoItems index i
		// always name the same video.
		listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, Arrays.asList(titles)));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				currentIndex = position;
				Intent intent = new Intent(VideoListActivity.this, VideoViewActivity.class);
				intent.putExtra("video", videoItems.get(position).fileName);
				startActivity(intent);
			}
		});
	}
}
