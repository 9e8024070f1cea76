// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk, a chat/support service), which is not
// served here. Plain: it keeps what the app gives it in memory and does no networking. A push is its
// own when the push's data names "freshchat" as its source: it counts as an agent's reply, unread
// until the conversations open.
package com.freshchat.consumer.sdk;

import android.app.Activity;
import android.content.Context;
import com.google.firebase.messaging.RemoteMessage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Freshchat {

    private static Freshchat instance;

    private FreshchatConfig config;
    private FreshchatNotificationConfig notificationConfig;
    private String pushRegistrationToken;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private final List<FreshchatMessage> sentMessages = new ArrayList<>();
    private int unreadCount;

    private Freshchat() {
    }

    public static synchronized Freshchat getInstance(Context context) {
        if (instance == null) {
            instance = new Freshchat();
        }
        return instance;
    }

    public void init(FreshchatConfig config) {
        this.config = config;
    }

    public void setNotificationConfig(FreshchatNotificationConfig notificationConfig) {
        this.notificationConfig = notificationConfig;
    }

    public void setPushRegistrationToken(String token) {
        this.pushRegistrationToken = token;
    }

    /** Starts a user with this external id; the restore id is the one given (null for a new user). */
    public void identifyUser(String externalId, String restoreId) {
        user = new FreshchatUser(externalId, restoreId);
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) {
        this.user = user;
    }

    public void setUserProperties(Map<String, String> properties) {
        userProperties.putAll(properties);
    }

    public void getUnreadCountAsync(UnreadCountCallback callback) {
        callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, unreadCount);
    }

    public static void resetUser(Context context) {
        Freshchat freshchat = getInstance(context);
        freshchat.user = new FreshchatUser();
        freshchat.userProperties.clear();
        freshchat.sentMessages.clear();
        freshchat.unreadCount = 0;
    }

    /** There is no chat screen here; nothing opens, and the replies count as read. */
    public static void showConversations(Activity activity, ConversationOptions options) {
        getInstance(activity).unreadCount = 0;
    }

    /** Kept with the user's messages; nothing is sent anywhere. */
    public static void sendMessage(Context context, FreshchatMessage message) {
        getInstance(context).sentMessages.add(message);
    }

    public static boolean isFreshchatNotification(RemoteMessage message) {
        return "freshchat".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
        getInstance(context).unreadCount++;
    }
}
