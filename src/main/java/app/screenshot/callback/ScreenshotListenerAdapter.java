/*
 * Makes onComplete a no-op; subclasses implement only capture and error.
 */
package app.screenshot.callback;

public abstract class ScreenshotListenerAdapter implements ScreenshotListener {
    @Override
    public void onComplete() {

    }
}
