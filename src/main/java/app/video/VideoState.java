/*
 * Lazily created singleton whose isVideoEnabled reports the enabled flag of the internal auto
 * screen recorder helper's shared instance.
 */
package app.video;

public class VideoState {

    private static VideoState instance;

    private VideoState() {}

    public static VideoState getInstance() {
        if (instance == null)
            instance = new VideoState();

        return instance;
    }

    public boolean isVideoEnabled() {
        return com.instabug.library.internal.video.InternalAutoScreenRecorderHelper.getInstance().isEnabled();
    }
}
