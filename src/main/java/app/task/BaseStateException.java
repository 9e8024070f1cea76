/*
 * Illegal-state exception carrying only a message; parent of both state exception types.
 */
package app.task;

public class BaseStateException extends IllegalStateException {
    public BaseStateException(String message) {
        super(message);
    }
}
