package com.intellij.jpa.jpb.model.core.util

/** Stops a walk over a possibly cyclic structure: running again for a key that is already being run is an error. */
class RecursionGuard {
    private val running = HashSet<Any>()

    fun runWithAssertionNoRecursion(key: Any, action: Runnable) {
        // A key that is already running throws IllegalStateException; keys compare by equals and
        // hashCode.
        check(running.add(key)) { "Recursion on $key" }
        try {
            action.run()
        } finally {
            // Removed in finally, so a failed action does not leave the key blocked.
            running.remove(key)
        }
    }

    /** The computation's result, or null when it is already running for the key: the cycle stops there. */
    fun <T> computeWithAssertionNoRecursion(key: Any, computation: () -> T): T? {
        // A repeated key gives null here instead of throwing.
        if (!running.add(key)) return null
        try {
            return computation()
        } finally {
            running.remove(key)
        }
    }
}
