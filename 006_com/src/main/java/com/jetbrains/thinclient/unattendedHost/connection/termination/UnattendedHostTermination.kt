package com.jetbrains.thinclient.unattendedHost.connection.termination

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.HostTerminatedInfo
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.thinclient.termination.TerminationAction

/** Tells when the unattended host ended the session. */
@Service(Service.Level.APP)
class UnattendedHostTerminationService {
  /**
   * Fires with the host's info each time the host ends a session; subscribers see only fires made
   * after they subscribe.
   */
  val hostTerminated: Signal<HostTerminatedInfo> = Signal()

  companion object {
    fun getInstance(): UnattendedHostTerminationService = application.service()
  }
}

/** Ends the session as the unattended host said: its message is the host's. */
class UnattendedHostTerminationAction(private val info: HostTerminatedInfo) : TerminationAction {
  override val message: String
    get() = info.message

  /**
   * Nothing runs after termination.
   */
  override suspend fun runAfterTermination() = Unit
}
