package app.callable;

/**
 * Same as {@link java.util.concurrent.Callable} but allowed to throw
 * checked exceptions
 */
@FunctionalInterface
public interface ThrowingCallable<T> {
    /**
     * Callers must catch or declare Exception when invoking execute.
     */
    T execute() throws Exception;
}
