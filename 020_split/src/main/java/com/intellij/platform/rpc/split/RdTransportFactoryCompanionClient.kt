/*
 * Invoking it returns the Protocol given at construction, typed as IProtocol.
 */
package com.intellij.platform.rpc.split

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Protocol

internal class RdTransportFactoryCompanionClient(private val protocol: Protocol) {
  suspend operator fun invoke(): IProtocol {
    return protocol
  }
}
