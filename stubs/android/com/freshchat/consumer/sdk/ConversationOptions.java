// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk, a chat/support service), which is not
// served here. Plain: it keeps what the app gives it in memory and does no networking; no agent
// answers, so nothing is ever unread and no push is its own.
package com.freshchat.consumer.sdk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConversationOptions {

    private final List<String> tags = new ArrayList<>();
    private String filteredViewTitle;

    public ConversationOptions filterByTags(Collection<String> tags, String filteredViewTitle) {
        this.tags.clear();
        this.tags.addAll(tags);
        this.filteredViewTitle = filteredViewTitle;
        return this;
    }
}
