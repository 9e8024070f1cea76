/*
 * Receives a captured bitmap, a capture error, and a completion signal.
 */
package app.screenshot.callback;

import android.graphics.Bitmap;

public interface ScreenshotListener {
    void onCaptured(Bitmap bitmap);

    void onError(Throwable error);

    void onComplete();
}
