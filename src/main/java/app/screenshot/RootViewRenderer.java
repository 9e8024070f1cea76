/*
 * Composites an activity's root views into a bitmap that already holds the captured screen:
 * non-dialog roots are drawn first in list order, then each dialog is drawn after dimming
 * everything beneath it. Drawing errors are logged, and the same bitmap is returned either way.
 */
package app.screenshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.List;

import app.logging.Logger;
import app.rootviews.RootViewInfo;
import app.rootviews.RootViewsFinder;

public class RootViewRenderer {

    public static Bitmap drawRootViews(Activity activity, Bitmap bitmap) {
        if (activity == null) return bitmap;

        List<RootViewInfo> rootviews = RootViewsFinder.getRootViews(activity, null);

        if (rootviews == null || rootviews.isEmpty()) return bitmap;

        try {
            Canvas canvas = new Canvas(bitmap);

            for (RootViewInfo processedRootView : rootviews) {
                if (processedRootView.isDialog()) {
                    continue;
                }

                drawRootView(canvas, processedRootView);
            }

            // Dim the canvas, then draw the dialog root views on top of it
            for (RootViewInfo processedRootView : rootviews) {
                if (!processedRootView.isDialog()) {
                    continue;
                }

                // Alpha is dimAmount scaled to 0–255, e.g. 0.6 gives 153; the black fill covers
                // everything drawn so far, so a later dialog also darkens earlier dialogs.
                canvas.drawColor(Color.argb((int)(processedRootView.getLayoutParams().dimAmount * 255), 0, 0, 0));
                drawRootView(canvas, processedRootView);
            }

        } catch (Exception e) {
            Logger.logException("IBG-Core", "Something went wrong while getting root views", e);
        }

        return bitmap;
    }

    private static void drawRootView(Canvas canvas, RootViewInfo processedRootView) {
        if (canvas == null || processedRootView == null) {
            return;
        }

        View view = processedRootView.getView();
        if (view.getWidth() == 0 || view.getHeight() == 0) return;

        // Save/restore keeps the shift to the window's rect origin from carrying into the next
        // root view.
        canvas.save();
        canvas.translate(processedRootView.getRect().left, processedRootView.getRect().top);
        processedRootView.getView().draw(canvas);
        canvas.restore();
    }
}
