// Stand-in for the Freshchat SDK (com.freshchat.consumer.sdk, a chat/support service), which is not
// served here. Plain: it keeps what the app gives it in memory and does no networking; no agent
// answers, so nothing is ever unread and no push is its own.
package com.freshchat.consumer.sdk;

public class FreshchatConfig {

    private final String appId;
    private final String appKey;
    private String domain;
    private boolean cameraCaptureEnabled;
    private boolean gallerySelectionEnabled;
    private boolean responseExpectationEnabled;

    public FreshchatConfig(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public boolean isCameraCaptureEnabled() {
        return cameraCaptureEnabled;
    }

    public void setCameraCaptureEnabled(boolean enabled) {
        this.cameraCaptureEnabled = enabled;
    }

    public boolean isGallerySelectionEnabled() {
        return gallerySelectionEnabled;
    }

    public void setGallerySelectionEnabled(boolean enabled) {
        this.gallerySelectionEnabled = enabled;
    }

    public boolean isResponseExpectationEnabled() {
        return responseExpectationEnabled;
    }

    public void setResponseExpectationEnabled(boolean enabled) {
        this.responseExpectationEnabled = enabled;
    }
}
