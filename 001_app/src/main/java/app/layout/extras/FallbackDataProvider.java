/*
 * Returns the chain's primary value for a key, or the fallback's value when the primary has none.
 */
package app.layout.extras;

import app.graph.Action2;

class FallbackDataProvider extends Action2 {
    private final ProviderChain holder;

    FallbackDataProvider(ProviderChain holder) {
        this.holder = holder;
    }

    public Object get(Object key) {
        if (ProviderChain.primary(this.holder).get(key) != null) {
            return ProviderChain.primary(this.holder).get(key);
        } else {
            // With no fallback, a key missing from the primary gives null.
            return ProviderChain.fallback(this.holder) == null ? null : ProviderChain.fallback(this.holder).get(key);
        }
    }
}
