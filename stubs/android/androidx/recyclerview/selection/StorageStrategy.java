/*
 * Stand-in for androidx.recyclerview.selection.StorageStrategy (androidx.recyclerview:recyclerview-selection, not served
 * by the registry). Written from the app's callers; only the members they call. Names the key type; the app saves no selection state, so it only carries the type.
 */
package androidx.recyclerview.selection;

import android.os.Parcelable;

public class StorageStrategy<K> {

    private final Class<K> type;

    private StorageStrategy(Class<K> type) {
        this.type = type;
    }

    public static <K extends Parcelable> StorageStrategy<K> createParcelableStorage(Class<K> type) {
        return new StorageStrategy<>(type);
    }

    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<>(String.class);
    }
}
