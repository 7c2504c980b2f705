package com.jetbrains.rd.platform.codeWithMe

import com.intellij.openapi.components.service
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.ConnectionConfigurationWidgetInternalListener
import com.jetbrains.rd.platform.codeWithMe.controlCenter.tab.connectionWidget.ConnectionConfigurationWidgetService
import com.jetbrains.rd.platform.codeWithMe.session.transport.traffic.TrafficMeter
import com.jetbrains.rd.platform.codeWithMe.ui.MeteredWire
import com.jetbrains.rd.platform.codeWithMe.ui.WireStatsRegistryService
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import standin.host.StandIn

/** The application services that 029's plugin.xml registers, as their callers reach them. */
class HostServicesTest {
  @Test
  fun `the connection widget's switch tells its listeners when it turns, once a turn`() {
    val application = StandIn.application()
    val heard = mutableListOf<Boolean>()
    val lifetime = LifetimeDefinition()
    application.messageBus.subscribe(lifetime, ConnectionConfigurationWidgetInternalListener.TOPIC,
                                     object : ConnectionConfigurationWidgetInternalListener {
                                       override fun onStateChanged(state: Boolean) { heard += state }
                                     })
    val widget = service<ConnectionConfigurationWidgetService>()
    widget.isEnabled = true
    widget.isEnabled = true
    widget.isEnabled = false
    lifetime.terminate()
    assertEquals(listOf(true, false), heard)
  }

  @Test
  fun `a wire is listed while its lifetime lives, and one whose lifetime ended is not`() {
    StandIn.application()
    val registry = WireStatsRegistryService.getInstance()
    val wire = object : MeteredWire { override val trafficMeter = TrafficMeter() }
    val lifetime = LifetimeDefinition()
    registry.registerWire(lifetime, wire)
    assertEquals(listOf(wire), registry.registeredWires)
    lifetime.terminate()
    registry.registerWire(lifetime, wire)
    assertEquals(emptyList<MeteredWire>(), registry.registeredWires)
  }
}
