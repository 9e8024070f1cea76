/*
 * Keeps one process-wide registry of cache entries in a thread-safe copy-on-write list, created on
 * first request, and turns key names into ids by hashing them with the current configuration.
 */
package app.networklog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cache.CacheItem;
import cache.ConfigStore;

public class CacheRegistry {
    private static volatile CacheRegistry instance = null;
    private List<CacheItem> entries = new CopyOnWriteArrayList<>();
    private ConcurrentHashMap<String, Integer> keyCounts = new ConcurrentHashMap<>();

    private CacheRegistry() {
    }

    /**
     * Synchronized, so two threads making the first call together still create only one registry.
     */
    public static synchronized CacheRegistry getInstance() {
        if (instance == null) {
            instance = new CacheRegistry();
        }

        return instance;
    }

    public void clear() throws IllegalStateException {
        entries.clear();
    }

    int resolveKeyId(String keyName) {
        return KeyHasher.hash(keyName, ConfigStore.current());
    }

    /**
     * Returns the live list itself, so changes a caller makes are seen by every other user of the
     * registry.
     */
    public List<CacheItem> getEntries() throws IllegalStateException {
        return entries;
    }
}
