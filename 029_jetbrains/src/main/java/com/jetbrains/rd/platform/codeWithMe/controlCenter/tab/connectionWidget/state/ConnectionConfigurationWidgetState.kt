package com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.state

import com.intellij.openapi.components.BaseState
import kotlin.time.DurationUnit

/** The widget's settings and which of its panels are open. */
class ConnectionConfigurationWidgetState : BaseState() {
  /**
   * Declared val: each nested state object is kept, and its fields change in place.
   */
  val delayPingDirect by property(ConnectionConfigDurationStateProperty())
  val delayPingUi by property(ConnectionConfigDurationStateProperty())
  val connectionIdleTimeout by property(ConnectionConfigDurationStateProperty())
  val pingsInterval by property(ConnectionConfigDurationStateProperty())
  val transportLifetimeTerminationDelay by property(ConnectionConfigDurationStateProperty())
  var pingPanelExpanded by property(false)
  var connectionStatePanelExpanded by property(false)
  var connectionConfigPanelExpanded by property(false)
}

/** A duration setting as stored: amount and unit. */
class ConnectionConfigDurationStateProperty : BaseState() {
  /**
   * Stored as an amount plus a unit; 0 with MILLISECONDS is the default.
   */
  var value by property(0L)
  var unit by property(DurationUnit.MILLISECONDS)
}
