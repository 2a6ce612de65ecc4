package com.renlerio.database;

/**
 * Entity mapped to table DOWNLOAD_INFO. 视频分段下载任务
 */
public class DownloadInfo {

    private Long id;
    private String videoId;
    private String url;
    private String groupId;
    private String title;
    private String ico;
    private long downloadSize;
    private long totalSize;
    private int state;

    public DownloadInfo() {
    }

    public DownloadInfo(Long id) {
        this.id = id;
    }

    public DownloadInfo(Long id, String videoId, String url, String groupId, String title, String ico) {
        this.id = id;
        this.videoId = videoId;
        this.url = url;
        this.groupId = groupId;
        this.title = title;
        this.ico = ico;
    }

    public DownloadInfo(Long id, String videoId, String url, String groupId, String title, String ico, long downloadSize, long totalSize, int state) {
        this(id, videoId, url, groupId, title, ico);
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
        this.state = state;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public long getDownloadedSize() {
        return downloadSize;
    }

    public void setDownloadedSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** One line a task, as DownloadActivity lists them. */
    @Override
    public String toString() {
        return "#" + id + " group " + groupId + " " + url + " state " + state + " " + downloadSize + "/" + totalSize + "\n";
    }
}
