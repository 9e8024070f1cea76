/*
 * Message-only subtype of BaseStateException, separate from StateFailureException for callers.
 */
package app.task;

public class StateErrorException extends BaseStateException {
    public StateErrorException(String message) {
        super(message);
    }
}
