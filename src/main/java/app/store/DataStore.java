/*
 * Lazily created process-wide DataStore of StoreEntry items; getInstance is synchronized so
 * concurrent first calls share one instance.
 */
package app.store;

import app.base.BaseStore;
import app.model.StoreEntry;

public class DataStore extends BaseStore<StoreEntry> {
    private static DataStore instance;

    public synchronized static DataStore getInstance()
    {
        if(instance == null) {
            instance = new DataStore();
        }
        return instance;
    }
}
