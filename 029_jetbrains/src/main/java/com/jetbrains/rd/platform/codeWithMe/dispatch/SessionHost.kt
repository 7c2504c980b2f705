package com.jetbrains.rd.platform.codeWithMe.dispatch

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.IScheduler

/** The result of setting up a session: its transport session, or the mark that the peer is trusted. */
interface SessionResult

/** The host side of one client's session: the client, its protocol, and the scheduler its work runs on. */
class SessionHost(val clientId: ClientId, val protocol: IProtocol?, private val scheduler: IScheduler?) {
  /** Where this client's work runs, when it has a scheduler of its own. */
  fun currentScheduler(): IScheduler? = scheduler

  /**
   * sessionOf hands back the host it is given and clientId reads its field; neither looks anything
   * up.
   */
  companion object {
    fun sessionOf(host: SessionHost): SessionHost = host

    fun clientId(host: SessionHost): ClientId = host.clientId
  }
}
