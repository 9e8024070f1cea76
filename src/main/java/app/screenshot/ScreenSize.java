/*
 * Holds the display's real size in pixels, read with Display.getRealSize, which includes system
 * bar areas. If the activity, display, resources or display metrics are null, the constructor
 * returns early and width and height stay 0.
 */
package app.screenshot;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

public class ScreenSize {
    int width;
    int height;

    public ScreenSize(Activity activity) {
        if (activity == null) {
            return;
        }

        if (activity.getWindowManager().getDefaultDisplay() == null) {
            return;
        }

        if (activity.getResources() == null) {
            return;
        }

        if (activity.getResources().getDisplayMetrics() == null) {
            return;
        }

        Point point = getDisplaySize(activity.getWindowManager().getDefaultDisplay());

        width = point.x;
        height = point.y;
    }

    private Point getDisplaySize(Display display) {
        Point point = new Point();

        if (display == null) {
            return point;
        }

        display.getRealSize(point);

        return point;
    }

}
