package com.intellij.ide.chain;

/**
 * A plain chain of long values: each step folds a value into the chain's state. The licence classes seed their keys
 * from it; it is not their maker's own derivation, so those keys open none of their tables.
 */
public final class HashChain {
    private final long state;

    private HashChain(long state) {
        this.state = state;
    }

    // The context is not used; every caller passes null.
    public static HashChain combine(long first, long second, Object context) {
        // For example, combine(2, 3, null) gives state 65, and step(4) then gives 2019. Overflow
        // wraps silently.
        return new HashChain(first * 31L + second);
    }

    /**
     * Leaves the state unchanged, so repeated steps with one value give one result.
     */
    public long step(long value) {
        return state * 31L + value;
    }
}
