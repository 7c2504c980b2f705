package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.Protocol
import com.jetbrains.rd.ide.model.GetLicensesParams
import com.jetbrains.rd.ide.model.JbaInfoModel
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class ProtocolModelsTest {
  @Test
  fun `the unattended-host control model is one per protocol and its signals and properties reach the other side`() {
    val protocol = Protocol()
    val host = protocol.codeWithMeUnattendedHostControlModel
    assertSame(host, protocol.codeWithMeUnattendedHostControlModel)

    val lifetime = LifetimeDefinition()
    val shutdowns = mutableListOf<Int>()
    val licensing = mutableListOf<String>()
    host.backendShouldShutdown.advise(lifetime) { shutdowns += it }
    host.licensingFacadeJson.advise(lifetime) { licensing += it }
    assertNull(host.licensingFacadeJson.valueOrNull)
    assertNull(host.session.value)

    host.backendShouldShutdown.fire(3)
    host.backendShouldRestart.fire(4)
    host.licensingFacadeJson.set("{}")
    lifetime.terminate()
    host.backendShouldShutdown.fire(5)

    assertEquals(listOf(3), shutdowns)
    assertEquals(listOf("{}"), licensing)
    assertEquals("{}", host.deepClone().licensingFacadeJson.valueOrNull)
  }

  @Test
  fun `nothing here answers the licence calls of the account-info model`() {
    val protocol = Protocol()
    @Suppress("DEPRECATION")
    val model = JbaInfoModel.create(protocol.lifetime, protocol)
    val params = object : GetLicensesParams() {}
    assertThrows<IllegalStateException> { runBlocking { model.getAvailableLicenses.startSuspending(params) } }
  }
}
