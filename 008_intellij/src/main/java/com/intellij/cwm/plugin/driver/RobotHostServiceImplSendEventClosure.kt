package com.intellij.cwm.plugin.driver

import com.jetbrains.rd.ide.model.LxRobotEvent
import kotlinx.coroutines.CoroutineScope

class RobotHostServiceImplSendEventClosure(
  private val host: RobotHostServiceImpl,
  private val event: LxRobotEvent,
) : suspend (CoroutineScope) -> Unit {

  // Forwards the event to the robot model's call and waits for it to complete
  override suspend fun invoke(scope: CoroutineScope) {
    host.luxRobotModel.robotEvent.startSuspending(event)
  }
}
