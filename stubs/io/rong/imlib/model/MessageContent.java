// Stand-in for RongCloud IMLib (io.rong.imlib.model.MessageContent), not served by the registry.
package io.rong.imlib.model;

/**
 * Base of every message body (text, image, voice, the app's custom types). A body may carry the
 * sender's user info.
 */
public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
