package com.jetbrains.rd.platform.codeWithMe.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.jetbrains.rd.platform.codeWithMe.session.transport.traffic.TrafficMeter
import com.jetbrains.rd.util.lifetime.Lifetime
import java.util.concurrent.CopyOnWriteArrayList

/** A wire whose traffic is metered. */
interface MeteredWire {
  val trafficMeter: TrafficMeter
}

/** The wires of the open sessions, each registered for as long as its lifetime lives. */
@Service(Service.Level.APP)
class WireStatsRegistryService {
  /**
   * Copy-on-write, so lifetime callbacks can add and remove wires while readers iterate.
   */
  private val wires = CopyOnWriteArrayList<MeteredWire>()

  /**
   * A snapshot; later registrations do not change the returned list.
   */
  val registeredWires: List<MeteredWire> get() = wires.toList()

  fun registerWire(lifetime: Lifetime, wire: MeteredWire) {
    // A wire whose lifetime has already ended is never added.
    if (!lifetime.isAlive) return
    wires += wire
    lifetime.onTermination { wires -= wire }
  }

  companion object {
    fun getInstance(): WireStatsRegistryService = ApplicationManager.getApplication().getService(WireStatsRegistryService::class.java)
  }
}

object WireStatsPresentationUtil {
  /** Each wire's receive and send rates, updated now, one wire a line. */
  fun getWireStatsPresentableText(wires: List<MeteredWire>): String = wires.joinToString("\n") { wire ->
    val meter = wire.trafficMeter
    // Rates are recomputed just before they are read, so the text shows current values.
    meter.updateRates()
    "in ${meter.receiveRate} B/s, out ${meter.sendRate} B/s"
  }
}
