/*
 * Maps an HTTP method to a networking client, returning a new instance on each call; GET yields
 * the GET client, and every other method yields the POST client.
 */
package lib.android.paypal.com.magnessdk.network.base;

import lib.android.paypal.com.magnessdk.core.http.HttpMethod;

public final class MagnesNetworkingFactoryImpl implements MagnesNetworkingFactory {

    @Override
    public MagnesNetworking createHttpClient(final HttpMethod method) {
        // Switching on a null method throws NullPointerException.
        switch (method) {
            case GET:
                return new MagnesGetNetworking();
            case POST:
                return new MagnesPostNetworking();
            // Any method other than GET or POST falls back to the POST client.
            default:
                return new MagnesPostNetworking();
        }
    }
}
