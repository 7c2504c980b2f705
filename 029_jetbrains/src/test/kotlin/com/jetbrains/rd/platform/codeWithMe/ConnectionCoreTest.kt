package com.jetbrains.rd.platform.codeWithMe

import com.intellij.codeInsight.actions.ReaderModeProvider
import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupElementDecorator
import com.jetbrains.rd.ide.completion.IProtocolLookupItem
import com.jetbrains.rd.ide.model.ReaderMode
import com.jetbrains.rd.platform.codeWithMe.completion.tryGetProtocolItem
import com.jetbrains.rd.platform.codeWithMe.daemon.renderedDocs.fromModel
import com.jetbrains.rd.platform.codeWithMe.daemon.renderedDocs.toModel
import com.jetbrains.rd.platform.codeWithMe.session.transport.traffic.TrafficMeter
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ConnectionCoreTest {
  @Test
  fun `the traffic meter turns byte counts into rates per second and ignores empty sends`() {
    // Taken before the meter exists, so the elapsed time measured here is at least the meter's own
    // window, which keeps the lower bound below the true rate.
    val start = System.nanoTime()
    val meter = TrafficMeter()
    meter.addReceived(4000)
    meter.addSent(2000)
    meter.addSent(0)
    // Zero and negative sends leave the sent count at 2000.
    meter.addSent(-5)
    Thread.sleep(100)
    meter.updateRates()
    val elapsedMillis = (System.nanoTime() - start) / 1_000_000
    assertEquals(2000, meter.sent.get())
    // The lower bound is the bytes over the longer elapsed time, and the upper bound assumes a
    // window of at least 100 ms. For example, 4000 bytes over 120 ms gives 33,333 B/s.
    assertTrue(meter.receiveRate in 4000 * 1000 / elapsedMillis..40_000, "${meter.receiveRate}")
    assertTrue(meter.sendRate in 2000 * 1000 / elapsedMillis..20_000, "${meter.sendRate}")

    // No traffic since the last update, so both rates drop to zero.
    Thread.sleep(10)
    meter.updateRates()
    assertEquals(0, meter.receiveRate)
    assertEquals(0, meter.sendRate)
  }

  private class Item(private val name: String) : LookupElement(), IProtocolLookupItem {
    override fun getLookupString(): String = name
  }

  private class Plain : LookupElement() {
    override fun getLookupString(): String = "plain"
  }

  private class Wrapper(delegate: LookupElement) : LookupElementDecorator<LookupElement>(delegate)

  @Test
  fun `reader modes map to the model and back, and protocol items are found under decorators`() {
    for (mode in ReaderModeProvider.ReaderMode.entries) assertEquals(mode, mode.toModel().fromModel())
    /**
     * A missing model value maps to LIBRARIES_AND_READ_ONLY.
     */
    assertEquals(ReaderModeProvider.ReaderMode.LIBRARIES_AND_READ_ONLY, (null as ReaderMode?).fromModel())

    val item = Item("x")
    /**
     * The item is found through two layers of decorators.
     */
    assertSame(item, tryGetProtocolItem(Wrapper(Wrapper(item))))
    assertNull(tryGetProtocolItem(Wrapper(Plain())))
    assertNull(tryGetProtocolItem(null))
  }
}
