package app.task;

/**
 * Same as {@link java.util.function.Supplier} but allowed to throw
 * checked exceptions
 */
@FunctionalInterface
public interface ThrowingSupplier<T> {
    /**
     * Implementations may throw any Exception, so callers must catch or declare it.
     */
    T run() throws Exception;
}
