package com.renlerio.database;

/**
 * Entity mapped to table NEWS. 资讯记录：newsObject 为 "0" 表示已读，否则为收藏的资讯 JSON
 */
public class News {

    private Long id;
    private String newsId;
    private String newsObject;

    public News(Long id, String newsId, String newsObject) {
        this.id = id;
        this.newsId = newsId;
        this.newsObject = newsObject;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getNewsObject() {
        return newsObject;
    }

    public void setNewsObject(String newsObject) {
        this.newsObject = newsObject;
    }
}
