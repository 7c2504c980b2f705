package com.jetbrains.rdserver

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.util.application
import com.jetbrains.rd.actions.AccessLevelMarker
import com.jetbrains.rd.actions.AccessRequirements
import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.platform.codeWithMe.permissions.FileAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.RunAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.TerminalAccessLevel
import com.jetbrains.rd.platform.codeWithMe.permissions.ToolWindowAccessLevel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortAttributes
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rdserver.actions.areSatisfied
import com.jetbrains.rdserver.core.RemoteAppSessionImpl
import com.jetbrains.rdserver.permissions.ClientPermissionManager
import com.jetbrains.rdserver.permissions.PermissionModel
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortImpl
import com.jetbrains.rdserver.portForwarding.internal.ForwardedPortsFilter
import com.jetbrains.rdserver.portForwarding.internal.PortPresentationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.GlobalTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PermissionsAndPortsTest {
  @Test
  fun `an action's listed access levels are met by an equal or stronger level of the same kind only, and owner actions by the owner only`() {
    // Creates the application, which getCurrentSession needs.
    standin.host.StandIn.application()
    // The current session here is the controller, which meets every requirement, including
    // owner-only ones.
    val controller = ClientSessionsUtil.getCurrentSession(application)
    val controllerPermissions = ClientPermissionManager.getInstance(controller)
    assertTrue(controllerPermissions.areSatisfied(controller, AccessRequirements.Listed(listOf(RunAccessLevel.FullAccess, FileAccessLevel.FullAccess))))
    assertTrue(controllerPermissions.areSatisfied(controller, AccessRequirements.Owner))

    val lifetime = LifetimeDefinition()
    // A new guest starts with default permissions and has not been updated.
    val guest = RemoteAppSessionImpl(ClientId("guest"), Protocol(lifetime), lifetime)
    val guestPermissions = ClientPermissionManager(guest)
    // An empty list has nothing to meet, so it is always satisfied.
    assertTrue(guestPermissions.areSatisfied(guest, AccessRequirements.Listed(emptyList())))
    // Disabled is the weakest terminal level, so even the default guest level meets it.
    assertTrue(guestPermissions.areSatisfied(guest, AccessRequirements.Listed(listOf(TerminalAccessLevel.Disabled))))
    assertFalse(guestPermissions.areSatisfied(guest, AccessRequirements.Listed(listOf(TerminalAccessLevel.FullAccess))))
    assertFalse(guestPermissions.areSatisfied(guest, AccessRequirements.Owner))

    // Raises the guest's terminal access to FullAccess and leaves file access at Disabled.
    guestPermissions.update(PermissionModel(ToolWindowAccessLevel.Disabled, TerminalAccessLevel.FullAccess, FileAccessLevel.Disabled, RunAccessLevel.Disabled))
    assertTrue(guestPermissions.areSatisfied(guest, AccessRequirements.Listed(listOf(TerminalAccessLevel.FullAccess))))
    // Every listed level must be met, so the Disabled file access fails the whole list.
    assertFalse(guestPermissions.areSatisfied(guest, AccessRequirements.Listed(listOf(TerminalAccessLevel.FullAccess, FileAccessLevel.FullAccess))))
    // A level of a kind the permission model does not have is never met, even with ordinal 0.
    val otherKind = object : AccessLevelMarker { override val ordinal = 0 }
    assertFalse(guestPermissions.areSatisfied(guest, AccessRequirements.Listed(listOf(otherKind))))
    lifetime.terminate()
  }

  private fun port(target: Int, configuration: PortConfiguration): ForwardedPort =
    ForwardedPortImpl.create(target, emptySet(), configuration, PortPresentationImpl())

  @Test
  fun `the port filters tell direct from reversed ports and the backend's listening port from the frontend's`() {
    // global targets 8080 and has no counterpart. direct targets 9000 and has counterpart 19000.
    // reversed targets 3000 and has counterpart 9000.
    val global = port(8080, GlobalTcpForwardingConfigurationImpl(PortType.TCP))
    val direct = port(9000, PerClientTcpForwardingConfigurationImpl(PortType.TCP, ServerSocketPortAttributes(19000)))
    val reversed = port(3000, PerClientTcpReversedForwardingConfigurationImpl(PortType.TCP, ServerSocketPortAttributes(9000)))
    val ports = listOf(global, direct, reversed)

    // reversed's target is 3000, so searching REVERSED for target 9000 finds nothing.
    assertEquals(listOf(direct), ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, 9000))
    assertEquals(emptyList<ForwardedPort>(), ForwardedPortsFilter.filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, 9000))
    // reversed is the only port whose counterpart is 9000.
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterForwardedPortsByCounterpartPortNumber(ports, PortDirectionType.REVERSED, 9000))
    // the backend listens on a direct port's target and on a reversed port's counterpart
    assertEquals(listOf(direct, reversed), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 9000))
    // A global port counts as a backend port by its target, here 8080.
    assertEquals(listOf(global), ForwardedPortsFilter.filterBackendForwardedPorts(ports, 8080))
    // the frontend listens on a direct port's counterpart and on a reversed port's target
    assertEquals(listOf(direct), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 19000))
    assertEquals(listOf(reversed), ForwardedPortsFilter.filterFrontendForwardedPorts(ports, 3000))
    with(ForwardedPortsFilter) {
      // The global port is counted as a direct port.
      assertEquals(listOf(global, direct), ports.filterPortsByDirection(PortDirectionType.DIRECT))
      assertEquals(listOf(reversed), ports.filterPortsByDirection(PortDirectionType.REVERSED))
    }
  }
}
