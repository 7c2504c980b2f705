/*
 * Declares a suspending hook that yields a termination action, possibly null.
 */
package com.jetbrains.thinclient.termination

interface TerminationCustomizer {
    suspend fun getTerminationActionSuspending(): TerminationAction?

    companion object
}
