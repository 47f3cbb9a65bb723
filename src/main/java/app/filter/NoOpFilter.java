package app.filter;

import app.source.SourceType;

/**
 * A filter that accepts nothing. Its factory ignores its arguments and always returns the shared
 * NO_OP instance.
 */
public class NoOpFilter implements Filter {
    public static final NoOpFilter NO_OP = new NoOpFilter();
    public static final FilterFactory NO_OP_FACTORY = new NoOpFactory();

    public static FilterFactory getNoOpFactory() {
        return NO_OP_FACTORY;
    }

    @Override public boolean accepts(Object src, Filter.Target target) {
        return false;
    }

    public static class NoOpFactory implements FilterFactory {
        @Override
        public Filter create(SourceType config, boolean mipMapEnabled) {
            return NO_OP;
        }
    }
}
