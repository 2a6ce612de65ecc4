package com.support.downloadVideo;

import static org.junit.Assert.assertEquals;

import com.base.LOLConstants;
import com.renlerio.database.DaoMaster;
import com.renlerio.database.DownloadDao;
import com.renlerio.database.DownloadInfo;
import com.renlerio.jianling.TestSupport;

import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The greenDAO download groups, on the two segments of the seeded video 101. */
public class DownloadHelperTest extends TestSupport {

	private static DownloadInfo segment(String file) {
		return new DownloadInfo(null, "group_" + file, "http://www.appsite.example/client/Public/video/" + file + ".mp4",
				"101", "剑灵职业介绍", "ico");
	}

	@Test
	public void oneItemOfAGroupAtATimeAndTheNextStartsWhenOneFinishes() throws Exception {
		DownloadHelper helper = DownloadHelper.getInstance(RuntimeEnvironment.getApplication());
		DownloadInfo first = segment("101-0");
		DownloadInfo second = segment("101-1");
		DownloadInfo third = segment("102-0");
		helper.start(first);
		helper.start(second);
		helper.start(third);
		assertEquals(DownloadHelper.RUNNING, first.getState());
		assertEquals(0, second.getState());
		assertEquals(0, third.getState());
		assertEquals(3, helper.getAllInfo().size());

		// what is stored, not the entities in memory
		DownloadDao dao = new DaoMaster(helper.getDao().getDatabase()).newSession(IdentityScopeType.None).getDownloadDao();
		waitFor(() -> dao.load(third.getId()).getState() == DownloadHelper.DOWNLOAD_FINISHED);
		assertEquals(DownloadHelper.DOWNLOAD_FINISHED, dao.load(first.getId()).getState());
		assertEquals(DownloadHelper.DOWNLOAD_FINISHED, dao.load(second.getId()).getState());
		assertEquals(20000L, dao.load(third.getId()).getDownloadedSize());
		assertEquals(40000L, new File(LOLConstants.VIDEO_PATH, "group_101-0.mp4").length());
		assertEquals(30000L, new File(LOLConstants.VIDEO_PATH, "group_101-1.mp4").length());

		// started again, a finished segment keeps its bytes: the server answers 416 to a range from its end
		helper.start(second);
		waitFor(() -> second.getState() != DownloadHelper.RUNNING);
		assertEquals(DownloadHelper.DOWNLOAD_FINISHED, second.getState());
		assertEquals(30000L, second.getTotalSize());
		assertEquals(30000L, new File(LOLConstants.VIDEO_PATH, "group_101-1.mp4").length());
	}

	@Test
	public void startedByIdTheTaskIsRecordedAndTheNextOfItsGroupFollows() throws Exception {
		DownloadHelper helper = DownloadHelper.getInstance(RuntimeEnvironment.getApplication());
		DownloadInfo first = segment("101-0");
		DownloadInfo second = segment("101-1");
		second.setGroupId(first.getGroupId());
		helper.insertTask(first);
		helper.insertTask(second);
		helper.start(first.getId());

		DownloadDao dao = new DaoMaster(helper.getDao().getDatabase()).newSession(IdentityScopeType.None).getDownloadDao();
		waitFor(() -> dao.load(second.getId()).getState() == DownloadHelper.DOWNLOAD_FINISHED);
		assertEquals(DownloadHelper.DOWNLOAD_FINISHED, dao.load(first.getId()).getState());
	}

	@Test
	public void aResumedDownloadKeepsTheWholeLengthAsItsSize() throws Exception {
		File file = new File(LOLConstants.VIDEO_PATH, "master_101-0.mp4");
		file.getParentFile().mkdirs();
		RandomAccessFile part = new RandomAccessFile(file, "rw");
		part.setLength(10000);
		part.close();
		com.support.downloadVideo.DownloadInfo info = new com.support.downloadVideo.DownloadInfo("m1", "剑灵职业介绍",
				"http://www.appsite.example/client/Public/video/101-0.mp4", "0", file.getPath(), "", "0");
		DownloadMaster master = new DownloadMaster(RuntimeEnvironment.getApplication());
		master.setData(new ArrayList<com.support.downloadVideo.DownloadInfo>());
		master.start(info);

		waitFor(() -> String.valueOf(DownloadMaster.State_Success).equals(info.get(info.STATUS)));
		assertEquals("40000", info.get(info.TOTALSIZE));
		assertEquals(40000L, file.length());
	}
}
