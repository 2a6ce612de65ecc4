/*
 * Turns user download actions (add, pause, restart, delete) into calls on DownloadTask objects and
 * on DownloadDao. Tasks live in one static map keyed by video id. A task stays in the map from the
 * time it is added until its completion listener or deleteTask removes it. getInstance builds the
 * single instance lazily with the first context it receives, and later contexts are ignored. A
 * video with no entry in the map is rebuilt from its stored row when restartTask is called.
 */
package com.renlerio.jianling.download;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import com.renlerio.jianling.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DownloadManger { 
	/**
	 * Broadcast action names for connectivity changes and task start, pause, completion and
	 * progress events.
	 */
	public static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String ACTION_DOWNLOAD_PAUSED = "com.renlerio.jianling.download.taskCanceled";
	public static final String ACTION_DOWNLOAD_START = "com.renlerio.jianling.download.taskStart";
	public static final String ACTION_DOWNLOAD_COMPLETE = "com.renlerio.jianling.download.taskComplete";
	public static final String ACTION_CHANGE_PROGRESS = "com.renlerio.jianling.download.changeProgress";
	
	/**
	 * Segment status codes, kept in the segment table's status column.
	 */
	public static final int STATUS_SEGMENT_WAIT = 0;
	public static final int STATUS_SEGMENT_RUNNING = 1;
	public static final int STATUS_SEGMENT_PAUSED = 2;
	public static final int STATUS_SEGMENT_COMPLETED = 3;
	
	/**
	 * Video status codes, kept in the video table's status column; getVideoList(page, complete)
	 * splits videos on COMPLETED.
	 */
	public static final int STATUS_VIDEO_WAIT = 0;
	public static final int STATUS_VIDEO_RUNNING = 1;
	public static final int STATUS_VIDEO_PAUSED = 2;
	public static final int STATUS_VIDEO_COMPLETED = 3;
	
	private static DownloadManger downloadManger;
	
	private static Map<Integer,DownloadTask> tasks = new HashMap<Integer,DownloadTask>();
	
	private Context context;
	private DownloadDao dao;
	
	public static DownloadManger getInstance(Context context){
		if(downloadManger == null){
			downloadManger = new DownloadManger();
			downloadManger.context = context;
			downloadManger.dao = new DownloadDao(context);
		}
		return downloadManger;
	}
	
	public void addDownloadTask(int vid,String ico,String title,String des,String datetime) {
		Log.i("Download","addDownloadTask");
		// For a video already in the map, a running task only triggers a toast, and a stopped one
		// is resumed with restart.
		if(tasks.containsKey(vid)){
			if(tasks.get(vid).isRunning()){
				Toast.makeText(context, "正在下载该视频", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(context, "继续下载该视频", Toast.LENGTH_LONG).show();
				tasks.get(vid).restart();
			}
		}else{
			DownloadTask task = new DownloadTask(context,vid,ico,title,des,datetime);
			// Completion removes the entry, so a later add for the same video creates and starts a
			// new task.
			task.addOnDownloadVideoCompleteListener(new DownloadVideoCompleteListener() {
				
				@Override
				public void onComplete(int vid, long downloaded, long size) {
					tasks.remove(vid);
				}
			});
			tasks.put(vid, task);
			task.start();
		}
	}
	
	public boolean hasActiveTasks(){
		return getActiveTaskCount()>0;
	}
	
	public int getActiveTaskCount(){
		int count = 0;
		// Counts only tasks whose isRunning is true; paused tasks still in the map are not
		// counted.
		for(int key:tasks.keySet()){
			DownloadTask task = tasks.get(key);
			if(task.isRunning())
				count++;
		}
		return count;
	}
	
	/**
	 * 该视频是否正在下载状态
	 * @param vid
	 * @return
	 */
	public boolean isActive(int vid) {
		// False for non-positive ids and for videos with no task in the map.
		return vid>0 && tasks.containsKey(vid) ? tasks.get(vid).isRunning() : false;
	}
	
	/**
	 * 开始或重新开始下载
	 * @param vid 
	 */
	public void restartTask(int vid) {
		if(vid>0){
			if(tasks.containsKey(vid)){
				tasks.get(vid).restart();
			}else{
				// With no task in memory, the stored title, icon, description and datetime are
				// reloaded, and addDownloadTask registers and starts a new task.
				ContentValues video = dao.findVideo(vid);
				addDownloadTask(vid, video.getAsString("ico"),video.getAsString("title"),video.getAsString("des"),video.getAsString("datetime"));
			}
		}
	}
	
	/**
	 * 暂停下载
	 * @param vid 视频id
	 */
	public void pauseTask(int vid) {
		if(vid>0 && tasks.containsKey(vid)){
			tasks.get(vid).cancel();
		}
	}
	
	/**
	 * 删除该任务
	 * @param vid
	 */
	public void deleteTask(int vid) {
		if(vid>0){
			pauseTask(vid);
			// After removal, a later add for this video builds a new task instead of restarting
			// the old one.
			tasks.remove(vid); // 再添加时重新开始
			// 获取该视频所有片断对应的文件，并删除
			ArrayList<ContentValues> segments = dao.findSegments(vid);
			if(segments!=null){
				for(ContentValues segment : segments){
					String filepath = segment.getAsString(DownloadDao.DbConst.TABLE_2_FIELD_FILEPATH);
					String dir = DownloadTask.getDownloadsPath(context);
					// A file is deleted only when its stored path contains the current downloads
					// directory; other paths are left on disk.
					if(filepath!=null && filepath.length()>0 && dir!=null && dir.length()>0 && filepath.contains(dir)){
						File file = new File(filepath);
						if(file.exists() && file.isFile()){
							file.delete();
						}
					}
				}
			}
			// Database rows are removed after the files, because the file paths are read from
			// those rows.
			dao.deleteVideo(vid);
			Toast.makeText(context, "已删除", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * 取消所有下载
	 */
	public void cancelAllTasks() {
		// Cancels every task in the map, paused ones included, and then shows one toast; tasks
		// stay in the map.
		for(int key:tasks.keySet()){
			DownloadTask task = tasks.get(key);
			task.cancel();
		}
		Toast.makeText(context, "下载已取消", Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 开始所有下载
	 */
	public void restartAllTasks() {
		// Restarts every task still in the map, whether it was running or paused.
		for(int key:tasks.keySet()){
			DownloadTask task = tasks.get(key);
			task.restart();
		}
	}
	
	/**
	 * 暂停所有下载
	 */
	public void pauseAllTasks() {
		// Does the same as cancelAllTasks but shows no toast.
		for(int key:tasks.keySet()){
			DownloadTask task = tasks.get(key);
			task.cancel();
		}
	}
}
