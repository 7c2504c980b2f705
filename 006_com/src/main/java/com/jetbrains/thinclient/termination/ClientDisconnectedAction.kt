/*
 * Supplies the action for a lost client connection: its message is read from the frontend bundle
 * on each access, and after termination it reports the client-disconnected error code to
 * ClientSession3.
 */
package com.jetbrains.thinclient.termination

import com.jetbrains.rd.platform.codeWithMe.Z.Z.E
import com.jetbrains.thinclient.PlatformFrontendSplitBundle
import com.jetbrains.thinclient.connection.ConnectionErrorCode
import com.jetbrains.thinclient.connection.client.session.ClientSession3

class ClientDisconnectedAction : TerminationAction {

  override val message: String
    get() = PlatformFrontendSplitBundle.message(messageKey)

  override suspend fun runAfterTermination() {
    ClientSession3.reportError(E(ConnectionErrorCode.CLIENT_DISCONNECTED.code))
  }

  private companion object {
    private val messageKey = ""
  }
}
