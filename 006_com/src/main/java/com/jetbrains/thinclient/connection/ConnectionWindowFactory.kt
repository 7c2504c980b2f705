package com.jetbrains.thinclient.connection

import kotlinx.coroutines.CoroutineScope

import org.jetbrains.annotations.ApiStatus

/**
 * Creates the progress window shown while the thin client connects.
 */
@ApiStatus.Internal
@ApiStatus.Experimental
interface ConnectionWindowFactory {
    companion object

    /**
     * Determines if this factory can be used for the given connection settings.
     *
     * @param initialConnectionSettings The initial connection settings
     * @return true if this factory can handle the connection, false otherwise
     */
    fun isAvailable(initialConnectionSettings: ConnectionState): Boolean

    /**
     * Creates a new connection progress window.
     *
     * @param cs The CoroutineScope for the window
     * @return A ThinClientWindow instance
     */
    fun createConnectionProgressWindow(
        cs: CoroutineScope
    ): ThinClientWindow
}
