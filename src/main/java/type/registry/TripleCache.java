/*
 * Caches Glide LoadPath results for an (input, data, output) class triple. Where put receives null
 * it stores the shared EMPTY_VALUE, so a lookup can tell a path known to be missing (EMPTY_VALUE)
 * from a triple never stored (null). get borrows a MultiClassKey from keyPool through acquireKey,
 * reads the map under its lock, and returns the key to the pool. put builds a new key because the
 * pooled one is rewritten by later lookups. isEmpty is how a returned value is recognised as the
 * marker.
 */
package type.registry;

import androidx.collection.ArrayMap;

import app.util2.MultiClassKey;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.engine.DecodePath;

public class TripleCache {
    public final ArrayMap<MultiClassKey, LoadPath> cache = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> keyPool = new AtomicReference<>();
    // Маркер, которым в кэше помечается отсутствие значения
    public static final LoadPath EMPTY_VALUE = new LoadPath(
        Object.class, Object.class, Object.class,
        Collections.singletonList(new DecodePath(
            Object.class, Object.class, Object.class,
            Collections.emptyList(), new UnitTranscoder(), null)
        ),
        null
    );

    public LoadPath get(Class eventType, Class dataType, Class responseType) {
        MultiClassKey key = acquireKey(eventType, dataType, responseType);
        LoadPath result;
        synchronized (cache) {
            result = cache.get(key);
        }
        // Возвращаем ключ в пул для повторного использования
        keyPool.set(key);
        return result;
    }

    public final MultiClassKey acquireKey(Class eventType, Class dataType, Class responseType) {
        // Taking the key with getAndSet(null) means two threads never share one key; a thread that
        // finds the pool empty allocates a new one.
        MultiClassKey key = keyPool.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        // setTriple overwrites the reused key's fields, which is why this key must never be stored
        // in the map.
        key.setTriple(eventType, dataType, responseType);
        return key;
    }

    public boolean isEmpty(LoadPath x) {
        // A null argument gives false, so a triple that was never stored is not reported as the
        // empty marker.
        return EMPTY_VALUE.equals(x);
    }

    public void put(Class eventType, Class dataType, Class responseType, LoadPath value) {
        synchronized (cache) {
            // A null value is stored as EMPTY_VALUE.
            cache.put(new MultiClassKey(eventType, dataType, responseType),
                value != null ? value : EMPTY_VALUE);
        }
    }
}
