/*
 * Callback interface whose one method passes an int percent, a byte count and a per-second rate.
 */
package com.renlerio.jianling.download;

public interface DownloadVideoProgressChangedListener {
	/**
	 * 进度条事件的判断
	 */
	public void onProgressChanged(int percent,long downloadedBytes,long speedPerSecond);
}
