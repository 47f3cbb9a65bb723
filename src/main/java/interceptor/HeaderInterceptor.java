/*
 * Rebuilds each outgoing request with platform and appVersion headers before passing it down the
 * chain.
 */
package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Tells the server the platform and app version on every request. */
public class HeaderInterceptor implements Interceptor {

    private final String versionName;

    public HeaderInterceptor(String versionName) {
        this.versionName = versionName;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header replaces any earlier value of the same name instead of adding another; a null
        // version name is sent empty.
        return chain.proceed(chain.request().newBuilder()
                .header("platform", "android")
                .header("appVersion", versionName == null ? "" : versionName)
                .build());
    }
}
