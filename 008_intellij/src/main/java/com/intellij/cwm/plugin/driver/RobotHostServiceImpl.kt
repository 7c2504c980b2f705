package com.intellij.cwm.plugin.driver

import com.intellij.openapi.client.ClientAppSession
import com.jetbrains.rd.ide.model.LxRobotEvent
import com.jetbrains.rd.ide.model.luxRobotModel
import com.jetbrains.rdserver.core.protocol
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Plays the UI-test robot's events on a client: each is sent over the client's robot model. */
class RobotHostServiceImpl(session: ClientAppSession, private val scope: CoroutineScope) {
  val luxRobotModel = session.protocol.luxRobotModel

  /**
   * Each event gets its own coroutine in scope; the returned Job lets the caller wait for or
   * cancel that one send.
   */
  fun sendEvent(event: LxRobotEvent): Job = scope.launch { RobotHostServiceImplSendEventClosure(this@RobotHostServiceImpl, event)(this) }
}
