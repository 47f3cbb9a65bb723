package itemtouch;

import app.loadmore.LoadMoreViewProvider;
import app.loadmore.TranslateService;

public final class ServiceHolder {
    public static final ServiceHolder INSTANCE;
    public static TranslateService service;

    public static final TranslateService getService() {
        return service;
    }

    static {
        ServiceHolder holder = new ServiceHolder();
        INSTANCE = holder;
        // The default service is a LoadMoreViewProvider. The field is public and static, so
        // callers can replace it.
        TranslateService defaultService = (TranslateService)(new LoadMoreViewProvider());
        service = defaultService;
    }
}
