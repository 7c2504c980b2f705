/*
 * A single shared ConnectionContext whose response and endpoint callbacks ignore every argument,
 * including nulls, and do nothing.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.codeWithMe.protocol.Endpoint
import com.jetbrains.codeWithMe.protocol.ProtocolResponse

internal object NoOpResponseListener : ConnectionContext {
    override fun onResponse(
        response: ProtocolResponse?,
    ) {
    }

    override fun onEndpointsChanged(
        local: Endpoint?,
        remote: Endpoint?,
    ) {
    }
}
