package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

public abstract class FactoryPools {

    /**
     * Shared by every wrapped pool; it holds no state, so one instance serves all.
     */
    public static final Resetter NOOP_RESETTER = new Resetter() {

        @Override
        public void reset(Object object) {

        }
    };

    /** A factory responsible for creating instances used in a pool. */
    public interface Factory {
        /** Create an instance of the object class the factory creates. */
        Object create();
    }

    /** A resetter to be run when an instance is released to a pool. */
    public interface Resetter {
        /** Reset internal state. */
        void reset(Object object);
    }

    /**
     * Returns a {@link Pools.Pool} that will use the given factory and a no-op resetter to create and
     * clean up instances.
     */
    public static Pools.Pool wrap(Pools.Pool pool, Factory factory) {
        return build(pool, factory, getNoOpResetter());
    }

    /**
     * Implementation of {@link Pools.Pool} that manages object creation and reset operations through the given
     * {@link Factory} and {@link Resetter}.
     */
    public static final class FactoryPool implements Pools.Pool {

        public final Factory factory;

        public final Resetter resetter;

        public final Pools.Pool pool;

        public FactoryPool(Pools.Pool pool, Factory factory, Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public Object acquire() {
            // An empty pool yields null, so the factory creates a fresh instance; acquire returns
            // null only if the factory does.
            Object result = pool.acquire();
            if (result == null) {
                result = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    new StringBuilder().append("Created new ").append(result.getClass());
                }
            }
            // Cleared on every acquire, reused or new, so throwIfReleased passes while the caller
            // holds the instance.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateVerifier().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(Object instance) {
            // Marking the instance released before reset and return means a holder that keeps
            // using it after release fails throwIfReleased.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getStateVerifier().setReleased(true);
            }
            resetter.reset(instance);
            // Returns the pool's answer; when the pool is full it reports false and the instance
            // is dropped, already reset and marked released.
            return pool.release(instance);
        }
    }

    /**
     * Builds a {@link Pools.Pool} that will use the given pool, factory, and resetter to generate new
     * instances when the pool is empty and reset released instances before returning them to the
     * pool.
     */
    public static Pools.Pool build(
            Pools.Pool pool, Factory factory, Resetter resetter) {
        return new FactoryPool(pool, factory, resetter);
    }

    /** Returns a resetter that does nothing. */
    public static Resetter getNoOpResetter() {
        return NOOP_RESETTER;
    }

    /**
     * Returns a {@link Pools.Pool} that will evict objects after the pool's maximum size is reached.
     */
    public static Pools.Pool newSimplePool(int size, Factory factory) {
        // SimplePool does no locking, so this pool suits one thread only.
        return wrap(new Pools.SimplePool(size), factory);
    }

    /**
     * Returns a {@link Pools.Pool} that can be safely used by multiple threads concurrently and that
     * will evict objects after the pool's maximum size is reached.
     */
    public static Pools.Pool newSynchronizedPool(int size, Factory factory) {
        return wrap(new Pools.SynchronizedPool(size), factory);
    }


    /**
     * Returns a thread-safe {@link Pools.Pool} of lists with a maximum size of 20 that will call {@link
     * List#clear()} on lists it returns to the pool to clear old state.
     */
    public static Pools.Pool newDefaultPool() {
        // At most twenty lists are kept; lists released beyond that are discarded.
        return newListPool(20);
    }


    /**
     * Returns a thread-safe {@link Pools.Pool} of lists with the given maximum size that will call {@link
     * List#clear()} on lists it returns to the pool to clear old state.
     */
    public static Pools.Pool newListPool(int size) {
        return build(new Pools.SynchronizedPool(size),
                new Factory() {
                    @Override
                    public List create() {
                        return new ArrayList();
                    }
                }, new Resetter() {
                    @Override
                    public void reset(Object object) {
                        ((List) object).clear();
                    }
                });
    }


    /**
     * An interface allowing Objects that are pooled to expose state verification methods to help
     * catch improper object reuse resulting from race conditions or synchronization failures.
     */
    public interface Poolable {
        StateVerifier getStateVerifier();
    }
}
