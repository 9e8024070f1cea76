/*
 * Places a floating screenshot button on the current activity while the manager is started, and
 * turns a click into a saved screenshot. start stores the callback, subscribes to the lifecycle
 * bus, enables the screenshot feature and marks the presentation context; release reverses all of
 * these. RESUMED events attach the button to the tracked activity's decor view and PAUSED events
 * detach it, with the shown flag keeping the two balanced. A click detaches the button and
 * captures the screen. When settings allow screenshots the capture goes through the shared
 * ScreenshotCaptureManager; otherwise it goes through ScreenshotPermissions.request. Either way
 * the bitmap is saved through BitmapUtils and the Uri or error is passed to the callback.
 */
package app.screenshot.button;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.instabug.library.PresentationManager;
import com.instabug.library.R;
import com.instabug.library.util.BitmapUtils;

import app.bus.LifecycleBus;

import app.feature.ScreenshotFeature;

import app.functions.ValueConsumer;

import app.lifecycle.ActivityState;
import app.lifecycle.ActivityTracker;

import app.res.DrawableLoader;

import app.settings.Settings;

import app.store.LocaleManager;

import app.util.CollectionUtils;
import app.util.DeviceUtils;
import app.util.DrawableUtils;
import app.util.Logger;

public class ScreenshotButtonManager {
    /**
     * View currently or last attached; showButton builds a new one each time, and release sets it
     * to null.
     */
    private ImageButton button;
    /**
     * Set by start and cleared by release; the click handler reads it at click time and passes it
     * down, so a release after a click does not stop that capture from reporting.
     */
    private ScreenshotCallback callback;
    /**
     * Lifecycle bus subscription; a non-null value means already subscribed, which keeps repeated
     * start calls from subscribing twice.
     */
    private io.reactivex.disposables.Disposable disposable;
    /**
     * True from the addView in showButton until hideButton removes the view from its parent; it
     * guards against adding the button twice.
     */
    private boolean shown = false;

    /**
     * Captures screenshot and save it
     *
     * @param activity current activity
     * @param callback to report error / success
     */
    private void captureScreenshot(Activity activity, ScreenshotCallback callback) {
        // The settings flag selects between capturing directly through the capture manager and
        // going through ScreenshotPermissions.
        if (isScreenshotAllowed()) {
            // it's allowed to run the screenshot capturing
            ScreenshotCaptureManager.INSTANCE.startCaptureService(new ScreenshotPermissions.Callback() {
                @Override
                public void onCaptured(Bitmap bitmap) {
                    // The activity may have changed since the click, so it is read again. With no
                    // current activity the bitmap is dropped without saving and an error is reported.
                    Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
                    if (currentActivity != null) {
                        // Masking uses the freshly read current activity, while the save below is
                        // given the activity the button was clicked on.
                        BitmapUtils.maskBitmap(currentActivity, bitmap, Settings.getInstance(), null);
                        BitmapUtils.saveBitmap(bitmap, activity, new BitmapUtils.OnSaveBitmapCallback() {
                            @Override
                            public void onSuccess(Uri savedUri) {
                                if (callback != null) {
                                    callback.onSaved(savedUri);
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                // Save failures are logged and reported to the callback.
                                if (callback != null) {
                                    callback.onError(error);
                                }
                                Logger.error("IBG-Core", "Error while saving screenshot" + error);
                            }
                        });
                    } else {
                        if (callback != null) {
                            callback.onError(new IllegalStateException("No current activity to mask the screenshot"));
                        }
                        // The button was detached at click time, so this puts it back for another
                        // try.
                        resetButton();
                    }
                }

                @Override
                public void onError(Throwable error) {
                    if (callback != null) {
                        callback.onError(error);
                    }

                    // A failed capture also brings the button back through resetButton, after the
                    // callback is told.
                    resetButton();
                    Logger.error("IBG-Core", "Error capturing screenshot" + error.getMessage());
                }
            });
        } else {
            // capturing isn't allowed directly, so go through ScreenshotPermissions for the activity
            ScreenshotPermissions.request(activity, new ScreenshotPermissions.Callback() {
                @Override
                public void onError(Throwable error) {
                    if (callback != null) {
                        callback.onError(error);
                    }

                    Logger.error("IBG-Core", "Error while capturing screenshot" + error.getMessage());
                }

                @Override
                public void onCaptured(Bitmap bitmap) {
                    // On this path the bitmap is saved as received, with no masking step.
                    BitmapUtils.saveBitmap(bitmap, activity, new BitmapUtils.OnSaveBitmapCallback() {
                        @Override
                        public void onSuccess(Uri savedUri) {
                            if (callback != null) {
                                callback.onSaved(savedUri);
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            if (callback != null) {
                                callback.onError(error);
                            }
                            Logger.error("IBG-Core", "Error while saving screenshot" + error.getMessage());
                        }
                    });
                }
            });
        }
    }

    /**
     * Builds a fresh button with a fixed id, centred image, a content description localised
     * through LocaleManager, and a wrapped oval background; a null drawable leaves that part at
     * the default.
     */
    private ImageButton createButton(Activity activity) {
        ImageButton button = new ImageButton(activity);
        button.setId(R.id.instabug_extra_screenshot_button);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setContentDescription(
                CollectionUtils.getString(LocaleManager.getLocale(button.getContext()),
                        R.string.ibg_extra_screenshot_button_content_description,
                        button.getContext())
        );
        Drawable background = ContextCompat.getDrawable(activity, R.drawable.ibg_core_bg_white_oval);
        Drawable image = DrawableLoader.getDrawable(activity, R.drawable.ibg_core_ic_screenshot);

        if (background != null) {
            button.setBackgroundDrawable(DrawableUtils.wrap(background));
        }
        if (image != null) {
            button.setImageDrawable(image);
        }
        return button;
    }

    /**
     * Bottom-centre placement with a 20 pixel bottom margin. On a tablet in portrait the
     * navigation bar height is added, so a 48 px bar gives a bottom margin of 68.
     */
    private FrameLayout.LayoutParams createLayoutParams(Activity activity) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM
        );
        layoutParams.setMargins(0, 0, 0, 20);
        Resources resources = activity.getResources();

        if (DeviceUtils.isTablet(activity) && !DeviceUtils.isLandscape(activity)) {
            layoutParams.bottomMargin = layoutParams.bottomMargin + DeviceUtils.getNavigationBarHeight(resources);
        }
        return layoutParams;
    }

    private void onActivityPaused() {
        hideButton();
    }

    /**
     * Re-adds the button on whatever activity the tracker reports after resume; with none it only
     * logs.
     */
    private void onActivityResumed() {
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity != null) {
            showButton(currentActivity);
        } else {
            Logger.warn("IBG-Core", "Couldn't handle resume event current activity equal null");
        }
    }

    /**
     * Removes the button only when it is attached to a ViewGroup; shown is cleared only after that
     * removal.
     */
    private void hideButton() {
        if (shown) {
            if (button != null) {
                if (button.getParent() != null && button.getParent() instanceof ViewGroup) {
                    ((ViewGroup) button.getParent()).removeView(button);
                    shown = false;
                }
            }
        }
    }

    private boolean isScreenshotAllowed() {
        return Settings.getInstance().isScreenshotEnabled();
    }

    /**
     * Runs hideButton first so that showButton, which returns early while shown is true, can
     * attach a new button to the current activity.
     */
    private void resetButton() {
        // remove the button and show it again on the current activity
        hideButton();
        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
        if (activity != null) {
            showButton(activity);
        }
    }

    /**
     * Skipped while already shown or when settings hide the button. The new button gets 5dp of
     * elevation converted to pixels and goes straight onto the decor view, so it sits above the
     * activity's content.
     */
    private void showButton(final Activity activity) {
        if (!shown && !Settings.getInstance().isButtonHidden()) {
            button = createButton(activity);
            ViewCompat.setElevation(button, com.instabug.library.view.ViewUtils.convertDpToPx(activity.getApplicationContext(), 5));

            ((ViewGroup) activity.getWindow().getDecorView()).addView(
                    button,
                    createLayoutParams(activity)
            );
            shown = true;

            if (button != null) {
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Detaching first takes the button off the screen before capture begins;
                        // it comes back through resetButton on some errors or on the next RESUMED
                        // event.
                        hideButton();
                        // The activity passed here is the one the button was shown on, captured
                        // when the listener was created.
                        captureScreenshot(activity, callback);
                    }
                });
            }
        }
    }

    /**
     * Only RESUMED and PAUSED are acted on; every other state is ignored.
     */
    private void subscribeToLifecycle() {
        if (disposable == null) {
            disposable = LifecycleBus.getInstance().subscribe(new ValueConsumer<ActivityState>() {
                @Override
                public void accept(ActivityState state) {
                    switch (state) {
                        case RESUMED:
                            onActivityResumed();
                            break;

                        case PAUSED:
                            onActivityPaused();
                            break;

                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * hideButton runs first so the view is detached before release clears the references.
     */
    public void dispose() {
        hideButton();
        release();
    }

    /**
     * Does not show the button itself; it first appears on the next RESUMED event. A second call
     * replaces the callback but reuses the existing subscription.
     */
    @SuppressLint("NULL_DEREFERENCE")
    public void start(ScreenshotCallback callback) {
        this.callback = callback;
        subscribeToLifecycle();

        ScreenshotFeature.getInstance().enable();
        PresentationManager.getInstance().setInInstabugContext(true);
    }

    @SuppressLint("ERADICATE_PARAMETER_NOT_NULLABLE")
    public void release() {
        hideButton();
        if (button != null) {
            button.setOnClickListener(null);
        }
        button = null;
        callback = null;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
        PresentationManager.getInstance().setInInstabugContext(false);

        ScreenshotFeature.getInstance().disable();
    }

    /**
     * onError receives capture failures, save failures and the missing-activity case; onSaved gets
     * the Uri from BitmapUtils.saveBitmap.
     */
    public interface ScreenshotCallback {
        void onSaved(Uri path);

        void onError(Throwable error);
    }
}
