package com.renlerio.database;

/**
 * Entity mapped to table ACCOUNT. 用户账号，info 为 user_info 返回的 JSON
 */
public class Account {

    private Long id;
    private String uId;
    private String sId;
    private String info;

    public Account(Long id, String uId, String sId, String info) {
        this.id = id;
        this.uId = uId;
        this.sId = sId;
        this.info = info;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
