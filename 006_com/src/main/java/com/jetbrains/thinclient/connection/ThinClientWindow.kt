/*
 * Internal, experimental contract for a thin-client window that can be shown and closed, with
 * default settings and pin-listener values implementers may override.
 */
package com.jetbrains.thinclient.connection

import kotlinx.coroutines.flow.Flow
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
@ApiStatus.Experimental
interface ThinClientWindow {
    val settings: ConnectionContext
        get() = NoOpResponseListener
    val clientConfig: PinListener
        get() = DefaultPinListeners.DEFAULT

    fun show()
    fun close()
    /**
     * Reports cancellation as a stream of Boolean values.
     */
    val isCancelled: Flow<Boolean>
}
