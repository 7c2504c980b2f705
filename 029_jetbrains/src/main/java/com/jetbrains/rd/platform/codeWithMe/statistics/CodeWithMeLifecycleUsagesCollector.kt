package com.jetbrains.rd.platform.codeWithMe.statistics

import com.intellij.codeWithMe.ClientId
import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.EventPair
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.connection.TransportType
import com.jetbrains.codeWithMe.model.RdUserModel

/** The usage events of a collaborative session's life: guests coming and going, following from the circles, calls. */
class CodeWithMeLifecycleUsagesCollector : CounterUsagesCollector() {
  override fun getGroup(): EventLogGroup = GROUP

  /**
   * The logging entry points; each call records one event of GROUP.
   */
  object CodeWithMeLifecycleLogger {
    /**
     * Only the fact of the click is logged; no field of the user goes into the event.
     */
    fun onCircleLeftClickStart(user: RdUserModel) = CIRCLE_LEFT_CLICK_START.log()
    fun onCircleLeftClickStop(user: RdUserModel) = CIRCLE_LEFT_CLICK_STOP.log()
    fun onCircleRightClick(user: RdUserModel) = CIRCLE_RIGHT_CLICK.log()
    fun onLeaveCallAtClient(project: Project?) = LEAVE_CALL_AT_CLIENT.log()

    /** [permissions] are the guest's permissions as event fields. */
    fun onCwmGuestConnected(sessionId: String, clientId: ClientId, guestsCount: Int, permissions: List<EventPair<*>>,
                            transport: TransportType, isUnattended: Boolean) =
      GUEST_CONNECTED.log(listOf(SESSION_ID.with(sessionId), GUESTS.with(guestsCount), TRANSPORT.with(transport.id),
                                 UNATTENDED.with(isUnattended)) + permissions)

    /**
     * Success and failure share one event, told apart by the succeeded field.
     */
    fun onInitialConnectionSucceeded(isUnattended: Boolean, clientId: ClientId) = INITIAL_CONNECTION.log(UNATTENDED.with(isUnattended), SUCCEEDED.with(true))

    fun onInitialConnectionFailed(isUnattended: Boolean, clientId: ClientId) = INITIAL_CONNECTION.log(UNATTENDED.with(isUnattended), SUCCEEDED.with(false))

    /** A client reconnected after [durationMs], with the pings it then had. */
    fun onReconnectionSucceeded(isUnattended: Boolean, succeeded: Boolean, clientType: Any, pingDirect: Int, pingUiThread: Int,
                                durationMs: Long) =
      RECONNECTION.log(UNATTENDED.with(isUnattended), SUCCEEDED.with(succeeded), PING_DIRECT.with(pingDirect),
                       PING_UI.with(pingUiThread), DURATION_MS.with(durationMs))

    fun onCwmGuestDisconnected(sessionId: String, clientId: ClientId, guestsCount: Int, durationMinutes: Int) =
      GUEST_DISCONNECTED.log(SESSION_ID.with(sessionId), GUESTS.with(guestsCount), DURATION_MINUTES.with(durationMinutes))
  }

  companion object {
    /**
     * The events and fields registered on this group make up its schema.
     */
    val GROUP = EventLogGroup("cwm.lifecycle", 1)
    /**
     * A null list means no allowed-value list, so any string is accepted.
     */
    private val SESSION_ID = EventFields.String("session_id", null)
    /**
     * Records a rounded count, not the exact one.
     */
    private val GUESTS = EventFields.RoundedInt("guests_count")
    private val DURATION_MINUTES = EventFields.RoundedInt("duration_minutes")
    /**
     * Only the ids of the known transport types are allowed values.
     */
    private val TRANSPORT = EventFields.String("transport", TransportType.entries.map { it.id })
    private val UNATTENDED = EventFields.Boolean("unattended")
    private val CIRCLE_LEFT_CLICK_START = GROUP.registerEvent("circle.left.click.start")
    private val CIRCLE_LEFT_CLICK_STOP = GROUP.registerEvent("circle.left.click.stop")
    private val CIRCLE_RIGHT_CLICK = GROUP.registerEvent("circle.right.click")
    private val LEAVE_CALL_AT_CLIENT = GROUP.registerEvent("leave.call.at.client")
    /** A guest's permissions, each kind's level by name (the fields that 012's `toStatisticsData` fills). */
    val TOOL_WINDOWS_ACCESS = EventFields.String("tool_windows", null)
    val TERMINAL_ACCESS = EventFields.String("terminal", null)
    val FILE_ACCESS = EventFields.String("files", null)
    val RUN_ACCESS = EventFields.String("run", null)
    /**
     * A vararg event accepts only the fields declared here.
     */
    private val GUEST_CONNECTED = GROUP.registerVarargEvent("guest.connected", SESSION_ID, GUESTS, TRANSPORT, UNATTENDED,
                                                            TOOL_WINDOWS_ACCESS, TERMINAL_ACCESS, FILE_ACCESS, RUN_ACCESS)
    private val SUCCEEDED = EventFields.Boolean("succeeded")
    private val PING_DIRECT = EventFields.Int("ping_direct")
    private val PING_UI = EventFields.Int("ping_ui_thread")
    private val DURATION_MS = EventFields.Long("duration_ms")
    private val INITIAL_CONNECTION = GROUP.registerVarargEvent("initial.connection", UNATTENDED, SUCCEEDED)
    private val RECONNECTION = GROUP.registerVarargEvent("reconnection", UNATTENDED, SUCCEEDED, PING_DIRECT, PING_UI, DURATION_MS)
    private val GUEST_DISCONNECTED = GROUP.registerVarargEvent("guest.disconnected", SESSION_ID, GUESTS, DURATION_MINUTES)
  }
}
