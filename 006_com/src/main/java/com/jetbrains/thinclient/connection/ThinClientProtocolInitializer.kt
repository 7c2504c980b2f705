/*
 * Hooks into frontend protocol setup: initializing a protocol also initializes the thin-client
 * virtual file manager singleton with that protocol and its lifetime.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rdclient.protocol.FrontendProtocolInitializer
import com.jetbrains.thinclient.fs.ThinClientVirtualFileManager

class ThinClientProtocolInitializer : FrontendProtocolInitializer {

    override fun initialize(protocol: IProtocol) {
        ThinClientVirtualFileManager.getInstance().initialize(protocol.lifetime, protocol)
    }

}
