/*
 * Holds one process-wide BaseLoadMoreView, created from LoadMoreViewProvider in the static
 * initializer and read through getService().
 */
package itemtouch;

import app.loadmore.LoadMoreViewProvider;
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;

public final class ServiceHolder {
    public static final ServiceHolder INSTANCE;
    /**
     * Public and non-final, so any code may swap it; getService() returns whatever was assigned
     * last.
     */
    public static BaseLoadMoreView service;

    public static final BaseLoadMoreView getService() {
        return service;
    }

    static {
        ServiceHolder holder = new ServiceHolder();
        INSTANCE = holder;
        BaseLoadMoreView defaultService = (BaseLoadMoreView)(new LoadMoreViewProvider());
        service = defaultService;
    }
}
