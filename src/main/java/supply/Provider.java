/*
 * Supplies a value of type V through its single get() method.
 */
package supply;

public interface Provider<V> {
    V get();
}
