/*
 * Singleton that links the screenshot capture service to one listener at a time. It subscribes
 * itself to the screenshot event bus when constructed, keeps the result intent handed to
 * storeResult, and passes that intent to the service each time startCaptureService runs.
 * startCaptureService records the listener first; the service then reports through the bus, and
 * accept forwards each event to that listener. storeResult can also trigger a capture after a 500
 * ms delay.
 */
package app.screenshot.button;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import app.bus.ScreenshotEventBus;

import com.instabug.library.screenshot.ScreenshotCaptureService;
import com.instabug.library.util.BitmapUtils;

import app.settings.Settings;

import app.lifecycle.ActivityTracker;

import app.util.Logger;

import app.event.ScreenshotEvent;

import app.functions.ValueConsumer;

@TargetApi(21)
public class ScreenshotCaptureManager implements ValueConsumer<ScreenshotEvent> {
    /**
     * Created when the class initialises, which is also when the bus subscription is made.
     */
    public static final ScreenshotCaptureManager INSTANCE = new ScreenshotCaptureManager();
    /**
     * Kept across captures and reused by every later start; null when the last stored result was
     * not OK or had no data.
     */
    private Intent intent;
    /**
     * The only receiver of bus events; each startCaptureService call replaces it.
     */
    private ScreenshotPermissions.Callback callback;

    private ScreenshotCaptureManager() {
        ScreenshotEventBus.getInstance().subscribe(this);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the capture starts on that thread 500
     * ms later.
     */
    private void captureDelayed(final ScreenshotPermissions.Callback listener) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startCaptureService(
                        new ScreenshotPermissions.Callback() {

                            @Override
                            public void onError(Throwable error) {
                                Logger.error("IBG-Core", "initial screenshot capturing got error: " + error.getMessage(), error);
                                if (listener != null) {
                                    listener.onError(error);
                                    // The pending-initial-screenshot flag is cleared only when a
                                    // listener exists to be told of the failure.
                                    Settings.getInstance().setInitialScreenshotPending(false);
                                }
                            }

                            @Override
                            public void onCaptured(Bitmap bitmap) {
                                BitmapUtils.v(ActivityTracker.getInstance().getCurrentActivity(), bitmap, Settings.getInstance(), null);
                                if (listener != null) {
                                    listener.onCaptured(bitmap);
                                }
                            }
                        }
                );
            }
        }, 500);
    }

    /**
     * For example, RESULT_OK with a non-null data intent stores it, while a cancelled result or
     * null data stores null; a delayed capture follows only when captureAutomatically is true and
     * a listener is given.
     */
    public void storeResult(int resultCode, Intent data, boolean captureAutomatically, final ScreenshotPermissions.Callback listener) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            intent = data;
        } else {
            intent = null;
        }

        if (captureAutomatically && listener != null) {
            // capture after a short delay
            captureDelayed(listener);
        }
    }

    @Override
    public void accept(ScreenshotEvent event) {
        if (callback != null) {
            // 0: bitmap captured, 1: capturing failed
            switch (event.getType()) {
                case 0:
                    if (event.getBitmap() != null) {
                        callback.onCaptured(event.getBitmap());
                    }
                    break;
                case 1:
                    if (event.getError() != null) {
                        callback.onError(event.getError());
                    }
            }
        }
    }

    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    void startCaptureService(ScreenshotPermissions.Callback listener) {
        callback = listener;
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            Intent start = ScreenshotCaptureService.a(activity, intent);
            activity.startService(start);
        }
    }
}
