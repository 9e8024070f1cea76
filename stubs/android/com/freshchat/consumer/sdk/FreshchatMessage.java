// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk, a chat/support service), which is not
// served here. Plain: it keeps what the app gives it in memory and does no networking; no agent
// answers, so nothing is ever unread and no push is its own.
package com.freshchat.consumer.sdk;

public class FreshchatMessage {

    private String tag;
    private String message;

    public FreshchatMessage setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public FreshchatMessage setMessage(String message) {
        this.message = message;
        return this;
    }
}
