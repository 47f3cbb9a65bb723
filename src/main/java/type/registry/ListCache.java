/*
 * Caches lists keyed by a pair of classes and reuses one MultiClassKey for lookups through an
 * AtomicReference, so repeated get calls need not allocate. get takes the pooled key or makes a
 * new one, sets it to the pair, reads the map under its lock, then puts the key back. put always
 * stores a fresh key, because the pooled one is overwritten on the next lookup.
 */
package type.registry;

import androidx.collection.ArrayMap;

import app.util2.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ListCache {
    public final AtomicReference<MultiClassKey> key = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List> cache = new ArrayMap();
    public List get(Class obj, Class data) {
        // getAndSet(null) hands the key to a single thread; a concurrent get finds null and builds
        // its own key.
        MultiClassKey from = key.getAndSet(null);
        if (from == null) {
            from = new MultiClassKey(obj, data);
        } else {
            from.setPair(obj, data);
        }
        List newValue;
        synchronized (cache) {
            newValue = cache.get(from);
        }
        key.set(from);
        // Null when the pair was never put.
        return newValue;
    }

    public void put(Class o, Class d, List list) {
        synchronized (cache) {
            cache.put(new MultiClassKey(o, d), list);
        }
    }

}
