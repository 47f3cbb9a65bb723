package app.pool;

/**
 * Tracks the released state of a pooled object to make it easier to detect improper synchronization.
 */

public abstract class StateVerifier {

    public static StateVerifier createDefault() {
        return new StateVerifier.DefaultStateVerifier();
    }

    public abstract void setReleased(boolean released);

    public abstract void throwIfReleased();

    public static class DefaultStateVerifier extends StateVerifier {

        /**
         * Volatile so a release marked on one thread is seen by throwIfReleased on another without
         * extra locking.
         */
        public volatile boolean released;

        public DefaultStateVerifier() {

        }

        public void setReleased(boolean isReleased) {
            this.released = isReleased;
        }

        public void throwIfReleased() {
            if (this.released) {
                throw new IllegalStateException("Already released");
            }
        }
    }
}
