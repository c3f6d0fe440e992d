/*
 * Carries one third-party login identity as a plain Serializable bean. Every getter returns its
 * field as last set, with no checks or conversion, so any string may be null and platform stays 0
 * until set.
 */
package com.velviria.linghit.login.http;

import java.io.Serializable;

/**
 * The identity a third-party login gives back, handed to the third-party login, register and
 * bind requests. Platform: 1 WeChat, 2 QQ, 3 Weibo, 4 Facebook, 5 Google.
 */
public class ThirdUserInFo implements Serializable {
    /**
     * Java serialization checks this value when reading an instance back, so it must stay the same
     * for stored or passed copies to load after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Uses the numbering in the class comment; the default 0 matches none of them.
     */
    private int platform;
    private String token;
    private String openid;
    private String unionid;
    private String nickName;
    private String avatar;
    private String email;
    private String gender;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
