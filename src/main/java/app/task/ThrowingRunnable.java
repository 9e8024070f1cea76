package app.task;

/**
 * Same as {@link Runnable} but allowed to throw
 * checked exceptions
 */
@FunctionalInterface
public interface ThrowingRunnable {
    /**
     * Any Exception may escape run, so callers must catch or declare it.
     */
    void run() throws Exception;
}
