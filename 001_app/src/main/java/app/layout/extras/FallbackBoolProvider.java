/*
 * Reads a boolean from the chain's primary flags, and consults the fallback flags only when the
 * primary holds no value for the key.
 */
package app.layout.extras;

import app.graph.Action2;

class FallbackBoolProvider extends Action2 {
    private final ProviderChain holder;

    FallbackBoolProvider(ProviderChain holder) {
        this.holder = holder;
    }

    public boolean getBool(Object key) {
        if (ProviderChain.primaryFlags(this.holder).get(key) != null) {
            return ProviderChain.primaryFlags(this.holder).getBool(key);
        } else {
            // With no fallback, a key unset in the primary reads as false.
            return ProviderChain.fallbackFlags(this.holder) != null && ProviderChain.fallbackFlags(this.holder).getBool(key);
        }
    }
}
