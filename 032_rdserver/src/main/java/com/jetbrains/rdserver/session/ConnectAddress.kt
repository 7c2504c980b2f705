/*
 * Invoking this object has the listener service start a server for its stored address.
 */
package com.jetbrains.rdserver.session

import java.net.InetSocketAddress

private class ConnectAddress(
    private val listenerService: ListenerService,
    private val address: InetSocketAddress
) {
    suspend operator fun invoke() {
        listenerService.startServerAsyncFor(address)
    }
}
