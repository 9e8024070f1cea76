/*
 * Builds a lazy screenshot pipeline. A bitmap sized to the real display is allocated on an io
 * thread, and ignored views are hidden on the main thread. PixelCopy then copies the window into
 * the bitmap, root views are drawn over it and the result is masked. The hidden views' earlier
 * visibilities travel through the chain in a map and are restored on the main thread after the
 * copy finishes or fails. Nothing runs until the returned Observable is subscribed.
 */
package app.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.PixelCopy;
import android.view.View;

import com.instabug.library.util.BitmapUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import app.diagnostics.ErrorReporter;
import app.logging.Logger;
import app.memory.MemoryUtils;
import app.settings.SettingsManager;

public class ScreenshotCapturer {
    /**
     * Sets each found view to GONE and records its previous visibility so restoreViews can put it
     * back. Ids with no matching view are skipped, and a null activity or id array yields an empty
     * map. Must run on the main thread, which the calling map step ensures.
     */
    private static HashMap<View, Integer> hideIgnoredViews(Activity activity, int[] ignoredViewIds) {
        HashMap<View, Integer> viewsWithVisibility = new HashMap<>();

        if (activity == null) {
            return viewsWithVisibility;
        }

        if (ignoredViewIds != null) {
            for (int i = 0; i < ignoredViewIds.length; i++) {
                View view = activity.findViewById(ignoredViewIds[i]);
                if (view != null) {
                    viewsWithVisibility.put(view, view.getVisibility());
                    view.setVisibility(View.GONE);
                }
            }
        }

        return viewsWithVisibility;
    }

    /**
     * Only draws root views when the copy succeeded; otherwise it frees the bitmap's pixel memory.
     */
    private static void handleCopyResult(Activity activity, int copyResult, Bitmap bitmap) {
        if (copyResult == PixelCopy.SUCCESS) {
            RootViewRenderer.drawRootViews(activity, bitmap);
        } else {
            bitmap.recycle();
        }
    }

    /**
     * Posting means restoration happens later on the main thread, not before this returns; a null
     * or empty map posts a task that does nothing.
     */
    private static void restoreViews(final HashMap<View, Integer> viewsWithVisibility) {
        // Changing view visibility has to be done on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (viewsWithVisibility != null && viewsWithVisibility.size() != 0) {
                    for (Map.Entry<View, Integer> viewItem : viewsWithVisibility.entrySet()) {
                        viewItem.getKey().setVisibility(viewItem.getValue());
                    }
                }
            }
        });
    }

    public static Observable<Bitmap> captureScreenshot(Activity activity, int[] ignoredViewIds) {
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                // A null activity or missing display info leaves width and height at 0, so
                // createBitmap throws IllegalArgumentException, which is caught below and sent to
                // onError.
                ScreenSize screenSize = new ScreenSize(activity);

                try {
                    // Calculate whether the "ARGB_8888" bitmap will be out of memory or not,
                    // if it will be, make it with "RGB_565" configuration instead
                    Bitmap bitmap;
                    // ARGB_8888 needs 4 bytes per pixel, e.g. 1080 × 2400 × 4 = 10,368,000 bytes.
                    // If that is not below the available memory reported by MemoryUtils, RGB_565
                    // (2 bytes per pixel) is used.
                    if (screenSize.width*screenSize.height*4 < MemoryUtils.getAvailableMemory(activity)) {
                        bitmap = Bitmap.createBitmap(
                                screenSize.width,
                                screenSize.height,
                                Bitmap.Config.ARGB_8888);
                    } else {
                        bitmap = Bitmap.createBitmap(
                                screenSize.width,
                                screenSize.height,
                                Bitmap.Config.RGB_565);
                    }

                    emitter.onNext(bitmap);
                } catch (IllegalArgumentException | OutOfMemoryError err) {
                    Logger.logException("IBG-Core", "Something went wrong while capturing " + err.getMessage(), err);
                    emitter.onError(err);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Bitmap, Pair<Bitmap, HashMap<View, Integer>>>() {
                    @Override
                    public Pair<Bitmap, HashMap<View, Integer>> apply(Bitmap bitmap) throws Exception {
                        try {
                            HashMap<View, Integer> hashMap = hideIgnoredViews(activity, ignoredViewIds);
                            return new Pair<>(bitmap, hashMap);
                        } catch (OutOfMemoryError | Exception err) {
                            ErrorReporter.report(
                                    err,
                                    err.getMessage() != null ? "Something went wrong while hide Ignored Views " : ""
                            );
                            // Failure to hide views does not stop the capture: the copy proceeds
                            // with an empty map, so nothing is restored later.
                            return new Pair<>(bitmap, new HashMap<View, Integer>());
                        }

                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<Pair<Bitmap, HashMap<View, Integer>>, Bitmap>() {
                    @Override
                    public Bitmap apply(Pair<Bitmap, HashMap<View, Integer>> pair) throws Exception {
                        // PixelCopy.request is asynchronous. This step returns the bitmap as soon
                        // as the request is made, and the pixels, root views and masking are
                        // written into it later, when the listener runs on the handler from
                        // CaptureHandlerProvider.
                        final Bitmap bitmap = pair.first;

                        final HashMap<View, Integer> viewsWithVisibility = pair.second;

                        try {
                            PixelCopy.request(
                                    activity.getWindow(),
                                    bitmap,
                                    new PixelCopy.OnPixelCopyFinishedListener() {
                                        @Override
                                        public void onPixelCopyFinished(int copyResult) {
                                            if (copyResult == PixelCopy.SUCCESS) {
                                                handleCopyResult(activity, copyResult, bitmap);
                                                BitmapUtils.maskBitmap(activity, bitmap, SettingsManager.getScreenshotConfig(), null);
                                            } else {
                                                Logger.logError("IBG-Core", "Something went wrong while capturing ");
                                                bitmap.recycle();
                                            }

                                            // Reached on both the success and failure paths, so
                                            // views hidden earlier come back once the copy ends.
                                            restoreViews(viewsWithVisibility);
                                        }
                                    },
                                    CaptureHandlerProvider.getHandler()
                            );
                        } catch (OutOfMemoryError | Exception err) {
                            ErrorReporter.report(
                                    err,
                                    err.getMessage() != null ? "Something went wrong while capturing " : ""
                            );
                            // If the request itself throws, restoration happens here, since it
                            // cannot rely on the listener.
                            restoreViews(viewsWithVisibility);
                        }
                        return bitmap;
                    }
                });
    }
}
