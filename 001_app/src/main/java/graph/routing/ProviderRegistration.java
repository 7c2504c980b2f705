/*
 * Swaps a wrapped data provider in under the request's first key for the duration of routing and
 * undoes the swap afterwards. register saves the key type, forces type 2, wraps the existing
 * providers in a ProviderConfig and may install a helper-built provider on top of it; restore
 * reverses these steps, so the two calls must pair in that order.
 */
package graph.routing;

import app.layout.extras.LayoutGraph2;
import app.reflect.ValueReader;

/**
 * Temporarily replaces a data provider registered with the graph
 * and restores the original afterwards.
 */
class ProviderRegistration {
    private final LayoutGraph2 host;
    private final RouterSettings request;

    private byte savedType;
    private ValueReader provider;
    private ProviderHelper helper;

    ProviderRegistration(LayoutGraph2 host, RouterSettings request) {
        this.host = host;
        this.request = request;
    }

    ProviderHelper getHelper() {
        return helper;
    }

    /**
     * Type 2 needs a provider under the first key and type 4 needs one under the second; other
     * types are not checked.
     */
    void verifyProvider() {
        if (request.getKeyType() == 2) {
            final Object key = request.getKeyA();

            final ValueReader provider = host.getProvider(key);
            if (provider == null) {
                throw new IllegalStateException("No DataProvider " + key + " registered with graph!");
            }
        } else if (request.getKeyType() == 4) {
            final Object key = request.getKeyB();

            final ValueReader provider = host.getProvider(key);
            if (provider == null) {
                throw new IllegalStateException("No DataProvider " + key + " registered with graph!");
            }
        }
    }

    void register() {
        savedType = request.getKeyType();
        request.setType((byte) 2);

        final Object key = request.getKeyA();
        this.provider = host.getProvider(key);

        final ProviderConfig config;
        config = new ProviderConfig(savedType, host.getProvider(request.getKeyB()), this.provider);
        host.setProvider(key, config);

        final ValueReader provider;
        // With a pending value no helper is built, so the config stays installed and restore skips
        // release.
        if (request.getPending() == null) {
            this.helper = new ProviderHelper(request);
            provider = helper.createProvider(host, request, config);
            if (provider != null) host.setProvider(key, provider);
        }
    }

    /**
     * If called without register, savedType is still 0 and provider is null, so the key is removed
     * and the type is set to 0.
     */
    void restore() {
        final Object key = request.getKeyA();
        if (provider != null) host.setProvider(key, provider);
        else host.removeProvider(key);

        request.setType(savedType);
        if (helper != null)
        helper.release(host);
    }
}
