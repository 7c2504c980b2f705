package com.intellij.cwm.plugin

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.jetbrains.codeWithMe.connection.TransportType
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector
import com.jetbrains.rdserver.permissions.PermissionModel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class GuestStatisticsTest {
  @Test
  fun `a guest coming and going is logged under the session's own id, and its permissions as their levels`() {
    // Only tool windows get full access; every other permission stays as in NONE and is logged as
    // Disabled below.
    val permissions = PermissionModel.NONE.copy(toolWindowAccess = PermissionModel.FULL.toolWindowAccess).toStatisticsData()
    val logger = CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
    logger.onCwmGuestConnected("f3a9-session", ClientId("guest"), 3, permissions, TransportType.DirectTcp, false)
    logger.onCwmGuestDisconnected("f3a9-session", ClientId("guest"), 2, 5)
    // takeLast(2) reads only this test's events, since the group's log may already hold earlier
    // ones.
    val events = CodeWithMeLifecycleUsagesCollector.GROUP.loggedEvents.takeLast(2)
    assertEquals(listOf("guest.connected", "guest.disconnected"), events.map { it.eventId })
    // Both events carry the session id that was passed in, never the client id.
    assertEquals(listOf("f3a9-session", "f3a9-session"), events.map { it.data["session_id"] })
    assertEquals(listOf("FullAccess", "Disabled", "Disabled", "Disabled"),
                 listOf("tool_windows", "terminal", "files", "run").map { events[0].data[it] })
  }
}
