/*
 * Keeps values in an access-ordered LinkedHashMap, so iteration starts at the least recently used
 * entry, and tracks currentSize as the sum of getItemSize over stored values. put stores a value,
 * then trims back to maxSize, evicting from the front and calling onItemEvicted for each removed
 * value. Subclasses can override getItemSize (one per item by default) and onItemEvicted.
 */
package app.util2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache {
    /**
     * The true flag makes the map access-ordered, so get moves the entry it finds to the end.
     */
    public final Map cache = new LinkedHashMap(100, 0.75f, true);
    public long currentSize;
    public final long initialMaxSize;
    public long maxSize;

    public LruCache(long size) {
        initialMaxSize = size;
        maxSize = size;
    }

    public void evictAll() {
        trimToSize(0);
    }

    public final void trimToMaxSize() {
        trimToSize(maxSize);
    }

    public synchronized Object get(Object obj) {
        return cache.get(obj);
    }

    public synchronized long getMaxSize() {
        return maxSize;
    }

    public int getItemSize(Object item) {
        return 1;
    }

    public void onItemEvicted(Object obj, Object obj2) {
    }

    public synchronized Object put(Object key, Object item) {
        int itemSize = getItemSize(item);
        // An item whose size reaches maxSize is never stored: it goes straight to onItemEvicted
        // and null is returned. With the default size of 1, a cache with max 1 stores nothing.
        if (((long) itemSize) >= maxSize) {
            onItemEvicted(key, item);
            return null;
        }
        // A null item adds no size, yet it is still put in the map, replacing any previous value.
        if (item != null) {
            currentSize += (long) itemSize;
        }
        Object previous = cache.put(key, item);
        // The replaced value's size is subtracted; it is reported as evicted only when it differs
        // from the new value.
        if (previous != null) {
            currentSize -= (long) getItemSize(previous);
            if (!previous.equals(item)) {
                onItemEvicted(key, previous);
            }
        }
        trimToMaxSize();
        return previous;
    }

    public synchronized Object remove(Object obj) {
        Object remove;
        remove = cache.remove(obj);
        if (remove != null) {
            currentSize -= (long) getItemSize(remove);
        }
        return remove;
    }

    // Evicts least recently used entries until the size is at most max.
    public synchronized void trimToSize(long max) {
        // Each pass builds a fresh iterator and removes the first, least recently used, entry.
        while (currentSize > max) {
            Iterator iterator = cache.entrySet().iterator();
            Map.Entry next = (Map.Entry) iterator.next();
            Object value = next.getValue();
            currentSize -= (long) getItemSize(value);
            Object key = next.getKey();
            iterator.remove();
            onItemEvicted(key, value);
        }
    }
}
