package com.valtatix.module.rongim;

import io.rong.imlib.model.UserInfo;

/**
 * One message of the chat history: its text, the sender's details as sent with it (may be null),
 * and its side: 0 for the other user, 1 for the current user.
 */
public class ChatBean {
    private final String content;
    private final UserInfo userInfo;
    private final int type;

    public ChatBean(String content, UserInfo userInfo, int type) {
        this.content = content;
        this.userInfo = userInfo;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public int getType() {
        return type;
    }
}
