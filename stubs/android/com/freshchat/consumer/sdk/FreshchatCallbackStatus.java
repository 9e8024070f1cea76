// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk, a chat/support service), which is not
// served here. Plain: it keeps what the app gives it in memory and does no networking; no agent
// answers, so nothing is ever unread and no push is its own.
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS
}
