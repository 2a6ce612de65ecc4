package com.renlerio.jianling.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.renlerio.jianling.TestSupport;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The video download service on the seeded videos 101 (two segments, 40000 + 30000 bytes) and 102. */
public class DownloadMangerTest extends TestSupport {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> broadcasts = new ArrayList<String>();

	private DownloadManger listen() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(DownloadManger.ACTION_DOWNLOAD_START);
		filter.addAction(DownloadManger.ACTION_CHANGE_PROGRESS);
		filter.addAction(DownloadManger.ACTION_DOWNLOAD_COMPLETE);
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent.getAction());
			}
		}, filter);
		return DownloadManger.getInstance(app);
	}

	private static byte[] segmentBytes(int size, int index) {
		byte[] bytes = new byte[size];
		for (int i = 0; i < size; i++)
			bytes[i] = (byte) (i * 31 + index);
		return bytes;
	}

	@Test
	public void videoSegmentsAreDownloadedAndRecorded() throws Exception {
		DownloadManger manager = listen();
		manager.addDownloadTask(101, "ico", "剑灵职业介绍", "des", "2014-05-03");
		assertEquals(1, manager.getActiveTaskCount());
		waitFor(() -> broadcasts.contains(DownloadManger.ACTION_DOWNLOAD_COMPLETE));

		assertEquals(0, manager.getActiveTaskCount());
		assertTrue(broadcasts.contains(DownloadManger.ACTION_DOWNLOAD_START));
		assertTrue(broadcasts.contains(DownloadManger.ACTION_CHANGE_PROGRESS));
		DownloadDao dao = new DownloadDao(app);
		ContentValues video = dao.findVideo(101);
		assertEquals(3, (int) video.getAsInteger("status"));
		assertEquals(70000L, (long) video.getAsLong("size"));
		List<ContentValues> segments = dao.findSegments(101);
		for (int i = 0; i < 2; i++) {
			File file = new File(segments.get(i).getAsString("filepath"));
			assertTrue(file.getPath().startsWith(DownloadTask.getDownloadsPath(app)));
			assertArrayEquals(segmentBytes(i == 0 ? 40000 : 30000, i), Files.readAllBytes(file.toPath()));
		}

		manager.addDownloadTask(101, "ico", "剑灵职业介绍", "des", "2014-05-03");
		assertEquals("该视频下载已完成", ShadowToast.getTextOfLatestToast());
		assertEquals(0, manager.getActiveTaskCount());
	}

	/** Video 102 added and cancelled at once, once its segments are recorded. */
	private DownloadManger cancelledDownload() throws InterruptedException {
		DownloadManger manager = listen();
		manager.addDownloadTask(102, "ico", "副本攻略", "des", "2014-05-04");
		manager.cancelAllTasks();
		DownloadDao dao = new DownloadDao(app);
		waitFor(() -> dao.findSegments(102) != null && !manager.hasActiveTasks());
		return manager;
	}

	@Test
	public void cancelledDownloadResumesFromTheBytesOnDisk() throws Exception {
		DownloadManger manager = cancelledDownload();
		DownloadDao dao = new DownloadDao(app);

		// half of the segment is on disk, marked so that a download from byte 0 would overwrite it
		ContentValues segment = dao.findSegments(102).get(0);
		File file = new File(segment.getAsString("filepath"));
		RandomAccessFile part = new RandomAccessFile(file, "rw");
		part.setLength(0);
		part.write(new byte[10000]);
		part.close();
		dao.updateSegmentDownloaded(segment.getAsInteger("id"), 10000);

		manager.restartAllTasks();
		waitFor(() -> broadcasts.contains(DownloadManger.ACTION_DOWNLOAD_COMPLETE));
		byte[] expected = segmentBytes(20000, 0);
		System.arraycopy(new byte[10000], 0, expected, 0, 10000);
		assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
		assertEquals(3, (int) dao.findVideo(102).getAsInteger("status"));

		manager.deleteTask(102);
		assertFalse(file.exists());
		assertNull(dao.findVideo(102));
	}

	@Test
	public void aPausedDownloadDeletedAndAddedAgainStartsAnew() throws Exception {
		DownloadManger manager = cancelledDownload();
		manager.deleteTask(102);

		manager.addDownloadTask(102, "ico", "副本攻略", "des", "2014-05-04");
		assertEquals("已添加下载", ShadowToast.getTextOfLatestToast());
		waitFor(() -> broadcasts.contains(DownloadManger.ACTION_DOWNLOAD_COMPLETE));
		assertEquals(3, (int) new DownloadDao(app).findVideo(102).getAsInteger("status"));
	}
}
