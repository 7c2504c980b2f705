package com.jetbrains.thinclient.connection.termination

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.platform.codeWithMe.C.HostSessionInfo
import com.jetbrains.rd.platform.codeWithMe.C.c
import com.jetbrains.rd.platform.codeWithMe.core.ConnectionException
import java.security.cert.Certificate

/** Customizes the client once it runs a session. */
interface ClientCustomizer {
  suspend fun customize()

  companion object {
    // Implementations are found through this id, so it must match the extension point the plugin
    // declares.
    private val EP = ExtensionPointName.create<ClientCustomizer>("com.jetbrains.thinclient.clientCustomizer")

    fun extensionPointName(): ExtensionPointName<ClientCustomizer> = EP
  }
}

/** What the host told about its session when [wire] connected, and the host's certificate. */
fun receiveHostInfo(wire: c): Pair<HostSessionInfo, Certificate?> {
  // Missing host info fails with ConnectionException rather than returning a pair; only the
  // certificate may be null.
  val info = wire.hostInfo.value ?: throw ConnectionException("the host told nothing about its session")
  return info to info.certificate
}
