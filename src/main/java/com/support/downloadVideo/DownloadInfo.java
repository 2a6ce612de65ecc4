/*
 * Holds one download's details as string values in a map, keyed by the constants below, which
 * callers pass to get and put.
 */
package com.support.downloadVideo;

import java.util.HashMap;

public class DownloadInfo extends HashMap<String, String> {
    public static final String ID="id";
    public static final String TITLE = "title";
    public static final String OTHER = "other";
    public static final String URL ="url";
    public static final String STATUS="status";
    public static final String SAVEPATH="savePath";
    public static final String TOTALSIZE="totalSize";

	private static final long serialVersionUID = 1L;

	/**
	 * Stores each argument under its key, so null arguments become null values; note other
	 * precedes status here.
	 */
	public DownloadInfo(String id,String title,String url,String totalSize, String savePath, String other,String status) {
        put(ID,id);
        put(TITLE, title);
        put(URL, url);
        put(TOTALSIZE,totalSize);
        put(SAVEPATH, savePath);
        put(STATUS, status);
        put(OTHER, other);
    }

    /**
     * Starts empty; callers put entries themselves.
     */
    public DownloadInfo() {
		super();
	}
}
