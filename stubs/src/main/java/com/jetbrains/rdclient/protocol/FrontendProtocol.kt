// Stand-in for the frontend client library's protocol extension points and dispatcher.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.ISerializers
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

/** Initializes a plug-in's part of a new frontend protocol. */
interface FrontendProtocolInitializer {
  fun initialize(protocol: IProtocol)

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<FrontendProtocolInitializer> = ExtensionPointName.create("com.jetbrains.rdclient.protocolInitializer")
  }
}

/** Registers a plug-in's protocol types before the protocol starts. */
interface RdStartUpSerializerRegistrar {
  fun register(serializers: ISerializers)

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<RdStartUpSerializerRegistrar> = ExtensionPointName.create("com.jetbrains.rdclient.startUpSerializerRegistrar")
  }
}

/** Where the frontend's protocol work runs: the UI thread, while [lifetime] lives. */
class RdDispatcher(private val lifetime: Lifetime) : IScheduler {
  override fun queue(action: () -> Unit) {
    if (lifetime.isAlive) javax.swing.SwingUtilities.invokeLater(action)
  }
}

/** Lets the protocol's messages be handled while a modal dialog shows; the stand-in protocol handles them at once. */
class IPermittedModalities private constructor() {
  fun allowPumpProtocolUnderCurrentModality() {}

  companion object {
    private val INSTANCE = IPermittedModalities()

    @JvmStatic
    fun getInstance(): IPermittedModalities = INSTANCE
  }
}
