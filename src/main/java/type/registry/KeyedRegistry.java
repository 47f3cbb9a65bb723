/*
 * Groups Glide ResourceDecoders into named buckets and answers lookups by walking the buckets in
 * the order held by keys, collecting every decoder, or its declared output class, whose entry fits
 * the requested input and output classes. bucketFor creates a bucket and adds its key on first
 * use, so keys records first-registration order until reorderKeys rewrites it. reorderKeys moves
 * the given keys to the front and keeps the rest behind them in their previous order, which
 * changes the priority of all later lookups. All public methods synchronize on the registry.
 */
package type.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

public class KeyedRegistry {
    public final List<String> keys = new ArrayList<>();
    public final Map<String, List<KeyedEntry>> entriesByKey = new HashMap<>();

    /**
     * eventType is stored as the entry's input class and responseType as its output class; entries
     * in a bucket keep insertion order.
     */
    public synchronized void register(String key, ResourceDecoder handler, Class eventType, Class responseType) {
        List<KeyedEntry> bucket = bucketFor(key);
        bucket.add(new KeyedEntry(eventType, responseType, handler));
    }

    public final synchronized List<KeyedEntry> bucketFor(String key) {
        // The contains check keeps each key in the list only once, however many decoders are
        // registered under it.
        if (!keys.contains(key)) {
            keys.add(key);
        }
        List<KeyedEntry> bucket = entriesByKey.get(key);
        if (bucket == null) {
            bucket = new ArrayList<>();
            entriesByKey.put(key, bucket);
        }
        return bucket;
    }

    /**
     * Returns a raw list of decoders in key order, then insertion order; it is empty, not null,
     * when nothing matches.
     */
    public synchronized List getHandlers(Class eventType, Class responseType) {
        List result = new ArrayList<>();

        for (String key : keys) {
            List<KeyedEntry> bucket = entriesByKey.get(key);
            // Skips keys with no bucket, which reorderKeys can add by naming keys that were never
            // registered.
            if (bucket == null) continue;

            for (KeyedEntry entry : bucket) {
                if (entry.matches(eventType, responseType)) {
                    result.add(entry.handler);
                }
            }
        }

        return result;
    }

    public synchronized List getTypes(Class eventType, Class responseType) {
        List result = new ArrayList<>();

        for (String key : keys) {
            List<KeyedEntry> bucket = entriesByKey.get(key);
            if (bucket == null) continue;

            for (KeyedEntry entry : bucket) {
                if (entry.matches(eventType, responseType)) {
                    // Adds the entry's own output class, not the requested one, so the same class
                    // can appear more than once.
                    result.add(entry.secondType);
                }
            }
        }

        return result;
    }

    /**
     * Example: keys [a, b, c] with newOrder [c, x] become [c, x, a, b]; x has no bucket and is
     * skipped by lookups.
     */
    public synchronized void reorderKeys(List newOrder) {
        List<String> old = new ArrayList<>(keys);
        keys.clear();
        keys.addAll(newOrder);
        for (String k : old) {
            if (!newOrder.contains(k)) {
                keys.add(k);
            }
        }
    }

    public static class KeyedEntry {
        public final Class firstType;
        public final Class secondType;
        public final ResourceDecoder handler;

        public KeyedEntry(Class firstType, Class secondType, ResourceDecoder handler) {
            this.firstType = firstType;
            this.secondType = secondType;
            this.handler = handler;
        }

        public boolean matches(Class eventType, Class responseType) {
            // The input check runs one way and the output check the other. The entry's input must
            // be a supertype of the query, and the queried output must be a supertype of the
            // entry's output. Example: an entry (InputStream, Bitmap) matches the query
            // (FileInputStream, Object).
            return firstType.isAssignableFrom(eventType)
                && responseType.isAssignableFrom(secondType);
        }
    }
}
