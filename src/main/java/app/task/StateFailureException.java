/*
 * Message-only subtype of BaseStateException, separate from StateErrorException for callers.
 */
package app.task;

public class StateFailureException extends BaseStateException {
    public StateFailureException(String message) {
        super(message);
    }
}
