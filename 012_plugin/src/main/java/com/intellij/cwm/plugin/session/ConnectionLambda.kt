package com.intellij.cwm.plugin.session

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

private class ConnectionLambda : suspend (Lifetime, InetSocketAddress) -> Unit {

    override suspend fun invoke(lifetime: Lifetime, socketAddress: InetSocketAddress) {
        // Nothing to do for the connected address.
    }
}
