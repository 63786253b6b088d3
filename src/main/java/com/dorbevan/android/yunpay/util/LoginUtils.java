/*
 * Keeps login state and per-user values as strings through ShareUtils, using the context from
 * ContextProvider. When a temporary token is stored, getToken returns it ahead of the login token,
 * and setToken clears it. Several values use keys built from the current user id, so they follow
 * whichever user id was last stored. clearToken blanks the profile keys, logs out of RongIM and
 * passes the login route to RouterUtils.
 */
package com.dorbevan.android.yunpay.util;

import android.text.TextUtils;

import com.dorbevan.android.yunpay.ShareUtils;
import com.dorbevan.android.yunpay.common.ContextProvider;
import com.dorbevan.android.yunpay.event.UserInfoEvent;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

public class LoginUtils {

    /**
     * Only the login token counts here, so a temporary token alone does not make the user logged
     * in.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(LoginUtils.getLoginToken());
    }

    public static String getLoginToken() {
        return ShareUtils.getValue(ContextProvider.get(), "token", "");
    }

    public static String getToken() {
        // 临时模式下，返回临时Token
        String token = LoginUtils.getTempToken();
        // TextUtils.isEmpty already covers null. An empty temporary token falls back to the login
        // token.
        return (token != null && !TextUtils.isEmpty(token)) ? token : LoginUtils.getLoginToken();
    }

    public static void setToken(String token) {
        // Clears the temporary token first so that the new login token is what getToken returns.
        LoginUtils.setTempToken(null);
        ShareUtils.putValue(ContextProvider.get(), "token", token);
    }

    public static String getTempToken() {
        return ShareUtils.getValue(ContextProvider.get(), "tempToken", "");
    }

    public static void setTempToken(String token) {
        // Null or empty removes the key rather than storing "", so getTempToken then returns its
        // default of "".
        if (null == token || token.isEmpty()) {
            ShareUtils.remove(ContextProvider.get(), "tempToken");
        } else {
            ShareUtils.putValue(ContextProvider.get(), "tempToken", token);
        }
    }

    public static String getUserId() {
        return ShareUtils.getValue(ContextProvider.get(), "userId", "");
    }

    public static void setUserId(String userId) {
        // Strips one leading "H_", for example "H_123" is stored as "123". userId must be
        // non-null.
        if (userId.startsWith("H_")) {
            userId = userId.replaceFirst("H_", "");
        }
        ShareUtils.putValue(ContextProvider.get(), "userId", userId);
    }

    /**
     * 更新UserID和token
     *
     * @param token
     * @param userId
     */

    public static void updateToken(String token, String userId) {
        // The token and the user id are both written before the event is posted, so subscribers
        // read the updated values.
        LoginUtils.setToken(token);
        LoginUtils.setUserId(userId);
        EventBus.getDefault().post(new UserInfoEvent());
    }

    public static String getAvatar() {
        return ShareUtils.getValue(ContextProvider.get(), "avatar", "");
    }

    public static void setAvatar(String avatar) {

        ShareUtils.putValue(ContextProvider.get(), "avatar", avatar);
    }

    public static String getName() {
        return ShareUtils.getValue(ContextProvider.get(), "name", "");
    }

    public static void setName(String name) {

        ShareUtils.putValue(ContextProvider.get(), "name", name);
    }

    public static void setRole(String role) {

        ShareUtils.putValue(ContextProvider.get(), "role", role);
    }
    public static void setViewingTime(String viewingTime) {

        ShareUtils.putValue(ContextProvider.get(), "viewingTime", viewingTime);
    }
    public static String getViewingTime() {
        return ShareUtils.getValue(ContextProvider.get(), "viewingTime", "");
    }

    public static String getLocalTime() {
        // The key is the user id plus "LocalTime", for example "123LocalTime". With no user id
        // stored, the key is just "LocalTime".
        return ShareUtils.getValue(ContextProvider.get(), getUserId()+"LocalTime", "");
    }

    public static void setLocalTime(String localTime) {

        ShareUtils.putValue(ContextProvider.get(), getUserId()+"LocalTime", localTime);
    }

    public static String getAdvert() {
        // The advert value is stored under the bare user id as its key.
        return ShareUtils.getValue(ContextProvider.get(), getUserId(), "");
    }
    public static void setAdvert(String advert) {

        ShareUtils.putValue(ContextProvider.get(), getUserId(), advert);
    }
    public static String getBiaoQian() {
        // The key is the user id followed by "biao".
        return ShareUtils.getValue(ContextProvider.get(), getUserId()+"biao", "");
    }
    public static void setBiaoQian(String biaoQian) {

        ShareUtils.putValue(ContextProvider.get(), getUserId()+"biao", biaoQian);
    }
    public static String getIcon() {
        return ShareUtils.getValue(ContextProvider.get(), getUserId()+"icon", "");
    }
    public static void setIcon(String icon) {

        ShareUtils.putValue(ContextProvider.get(), getUserId()+"icon", icon);
    }

    /**
     * The user-keyed advert, tag, icon and local-time entries are not cleared here, so they remain
     * under the old user id.
     */
    public static void clearToken() {
        LoginUtils.setToken("");
        LoginUtils.setUserId("");
        LoginUtils.setAvatar("");
        LoginUtils.setName("");
        LoginUtils.setRole("");
        LoginUtils.setViewingTime("");
        RongIM.getInstance().logout();
        RouterUtils.RouterActivity("/app/hcp/login");
    }
}
