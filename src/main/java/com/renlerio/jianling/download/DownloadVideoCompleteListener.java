/*
 * Callback interface whose one method passes an int id and two long byte counts.
 */
package com.renlerio.jianling.download;

public interface DownloadVideoCompleteListener {
	/**
	 * 完成事件的判断
	 */
	public void onComplete(int vid,long downloaded,long size);
}
