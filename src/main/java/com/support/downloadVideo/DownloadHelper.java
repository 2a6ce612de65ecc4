/*
 * Keeps download rows in a DAO-backed table and starts DownloadVideoAsync tasks for them.
 * start(DownloadInfo) starts a task only when no tracked task shares its groupId. onComplete,
 * which every task started here reports to, saves the row and, when it finished, starts the first
 * row of the same group whose state is ZERO. The group map ties each tracked row to its task, or
 * to null for a restored row that is not running; entries leave it in onComplete. One shared
 * instance comes from getInstance, which keeps the first context passed in.
 */
package com.support.downloadVideo;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renlerio.database.DaoMaster;
import com.renlerio.database.DaoSession;
import com.renlerio.database.DownloadDao;
import com.renlerio.database.DownloadInfo;
import com.renlerio.jianling.Log;
import com.renlerio.jianling.common.GlobleVar;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class DownloadHelper implements DownloadVideoAsync.OnCompleteListener {
    /**
     * Values stored in a row's state column; startNext treats ZERO rows as waiting work.
     */
    public final static int ZERO = 0;
    public final static int START = 1;
    public final static int PAUSE = 2;
    public final static int RUNNING = 3;
    public final static int DOWNLOAD_FINISHED = 4;
    Context context;
    DownloadDao downloadDao;
    private static DownloadHelper dh;
    /**
     * Keyed by the row objects themselves, so lookups and removals depend on DownloadInfo's equals
     * and hashCode.
     */
    HashMap<DownloadInfo, DownloadVideoAsync> group = new HashMap<>();

    public DownloadHelper(Context context) {
        this.context = context;
        // Opens the database named by GlobleVar.DB_NAME once; every method reuses this session's
        // DAO.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, GlobleVar.DB_NAME, null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession daoSession = daoMaster.newSession();
        downloadDao = daoSession.getDownloadDao();
    }

    public static DownloadHelper getInstance(Context context) {
        if (dh == null) {
            dh = new DownloadHelper(context);
        }
        return dh;
    }

    public void check() {

    }
    /*根据ID开始下载*/
    public void start(Long id) {
        // Takes the first row with that id; an id with no row makes get(0) throw
        // IndexOutOfBoundsException.
        DownloadInfo di = downloadDao.queryBuilder().where(DownloadDao.Properties.id.eq(id)).list().get(0);
        DownloadVideoAsync task = new DownloadVideoAsync(di);
        task.setOnCompleteListener(this);
        task.execute();
        // The row is marked RUNNING after the task is queued and before it is tracked in group.
        di.setState(RUNNING);
        downloadDao.update(di);
        group.put(di, task);
    }

    public void start(DownloadInfo di) {
        List<DownloadInfo> list = downloadDao.queryBuilder().where(DownloadDao.Properties.videoId.eq(di.getVideoId())).list();
        // Inserts only when no row shares the videoId, and copies the generated id back onto di.
        if (list.isEmpty()) {
            long id = downloadDao.insertOrReplace(di);
            di.setId(id);
        }
        /*同组没有下载中的任务时才开始下载*/
        Set<DownloadInfo> setArray = group.keySet();
        if (!setArray.isEmpty()) {
            boolean hadGroup = false;
            // Scans every tracked row, including null-task placeholders from getGroup, for the
            // same groupId; any match means the group is busy and di is not started here.
            for (DownloadInfo item : setArray) {
                if (item.getGroupId().equals(di.getGroupId())) {
                    hadGroup = true;
                }
            }
            if (!hadGroup) {
                DownloadVideoAsync task = new DownloadVideoAsync(di);
                task.execute();
                task.setOnCompleteListener(this);
                group.put(di, task);
            }
        } else {
            DownloadVideoAsync task = new DownloadVideoAsync(di);
            task.execute();
            task.setOnCompleteListener(this);
            group.put(di, task);

        }
    }

    /*暂停下载*/
    public void pause(Long id) {
        // Only the stored state changes, and only from RUNNING; the task object in group is not
        // touched here.
        DownloadInfo di = downloadDao.queryBuilder().where(DownloadDao.Properties.id.eq(id)).list().get(0);
        if (di.getState() == RUNNING) {
            di.setState(PAUSE);
            downloadDao.update(di);
        }
    }



    /*重建未下载完的任务组，重新开始RUNNING状态的任务*/
    private void getGroup() {
        group.clear();
        // Selects partly done rows: some bytes downloaded, a known total, and downloadSize between
        // 0 and totalSize.
        List<DownloadInfo> list = downloadDao.queryBuilder()
                .where(
                        DownloadDao.Properties.downloadSize.notEq(0),
                        DownloadDao.Properties.totalSize.notEq(0),
                        DownloadDao.Properties.downloadSize.between(0, DownloadDao.Properties.totalSize)
                ).build().list();
        Log.d("DB_downlaod_group_num", String.valueOf(list.size()));
        for (DownloadInfo item : list) {
            if (item.getState() == RUNNING) {
                DownloadVideoAsync task = new DownloadVideoAsync(item);
                task.setOnCompleteListener(this);
                task.execute();
                group.put(item, task);
            } else {
                // Non-running rows stay in group with a null task, so start(DownloadInfo) still
                // counts their group as occupied.
                group.put(item, null);
            }
        }
    }

    public void startNext(DownloadInfo di) {
        // Waiting rows have state ZERO; the first one in di's group is started and marked RUNNING.
        List<DownloadInfo> list = downloadDao.queryBuilder().where(
                DownloadDao.Properties.state.eq(0),
                DownloadDao.Properties.groupId.eq(di.getGroupId())).list();
        if (!list.isEmpty()) {
            DownloadInfo item = list.get(0);
            DownloadVideoAsync task = new DownloadVideoAsync(item);
            task.setOnCompleteListener(this);
            task.execute();
            item.setState(RUNNING);
            downloadDao.update(item);
            group.put(item, task);
        }
    }

    @Override
    public void onComplete(DownloadInfo di) {
        downloadDao.update(di);
        // When a next row exists it is put into group before di is removed below.
        if (di.getState() == DOWNLOAD_FINISHED) {
            startNext(di);
        }
        if (group.containsKey(di)) {
            group.remove(di);
        }
        Log.d("downlaodHelper", "onComplete");
    }

    public DownloadInfo build() {
        return new DownloadInfo(null);
    }

    @SuppressWarnings("unchecked")
    public List<DownloadInfo> getAllInfo() {
        return downloadDao.queryBuilder().list();
    }

    public void insertTask(DownloadInfo entity) {
        // Plain insert, unlike the insertOrReplace used in start.
        downloadDao.insert(entity);
    }

    public DownloadDao getDao() {
        return downloadDao;
    }
}
