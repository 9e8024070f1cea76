/*
 * Stand-in for androidx.recyclerview.selection.ItemKeyProvider (androidx.recyclerview:recyclerview-selection, not served
 * by the registry). Written from the app's callers; only the members they call. Maps adapter positions to selection keys and back.
 */
package androidx.recyclerview.selection;

public abstract class ItemKeyProvider<K> {

    private final int scope;

    protected ItemKeyProvider(int scope) {
        this.scope = scope;
    }

    public abstract K getKey(int position);

    public abstract int getPosition(K key);
}
