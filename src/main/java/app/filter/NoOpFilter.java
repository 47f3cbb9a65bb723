/*
 * Glide transition that never animates, plus a factory that hands out one shared instance.
 * Returning false from transition tells Glide the resource was not placed on the view, so the
 * target sets it directly.
 */
package app.filter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;

public class NoOpFilter implements Transition {
    public static final NoOpFilter NO_OP = new NoOpFilter();
    public static final FilterFactory NO_OP_FACTORY = new NoOpFactory();

    public static FilterFactory getNoOpFactory() {
        return NO_OP_FACTORY;
    }

    @Override public boolean transition(Object src, Transition.ViewAdapter target) {
        return false;
    }

    /**
     * Ignores both arguments and always returns the shared NO_OP instance.
     */
    public static class NoOpFactory implements FilterFactory {
        @Override
        public Transition create(DataSource config, boolean mipMapEnabled) {
            return NO_OP;
        }
    }
}
