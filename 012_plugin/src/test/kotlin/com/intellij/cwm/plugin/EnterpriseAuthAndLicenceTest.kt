package com.intellij.cwm.plugin

import com.intellij.cwm.plugin.authtoken.EnterpriseAuthHost
import com.intellij.cwm.plugin.authtoken.PluginHost
import com.intellij.cwm.plugin.authtoken.authTokenStateFlow
import com.intellij.cwm.plugin.options.EnterpriseAuthTokenResult
import com.intellij.cwm.plugin.provisioner.EnterpriseServiceEndpointImpl
import com.intellij.platform.ide.provisioner.endpoint.AuthTokenResult
import com.intellij.platform.ide.provisioner.endpoint.ProvisionerAuthToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class EnterpriseAuthAndLicenceTest {
  @Test
  fun `the provisioner's token results reach the session as enterprise results, the latest one shared`() = runBlocking {
    val cause = IllegalStateException("boom")
    // One result of every failure kind and a success, so each variant's mapping is checked in one
    // pass.
    val endpoint = EnterpriseServiceEndpointImpl(flowOf(
      AuthTokenResult.Failure.GenericError("generic", cause), AuthTokenResult.Failure.LoginRequired("login"),
      AuthTokenResult.Failure.NetworkError("network"), AuthTokenResult.Failure.Timeout("timeout"),
      AuthTokenResult.Failure.ValidationError("invalid"), AuthTokenResult.Success(ProvisionerAuthToken("secret-token", 1234L))))

    // flowOf is finite, so toList collects every result and then returns.
    val results = endpoint.authTokenFlow.toList()
    assertEquals(listOf("GenericError", "LoginRequired", "NetworkError", "Timeout", "ValidationError", "Success"),
                 results.map { it::class.simpleName })
    assertEquals(listOf("generic", "login", "network", "timeout", "invalid"),
                 results.filterIsInstance<EnterpriseAuthTokenResult.Failure>().map { it.message })
    // The generic failure carries the very same cause instance, not a copy or a wrapper.
    assertSame(cause, (results[0] as EnterpriseAuthTokenResult.Failure.GenericError).cause)
    val token = (results.last() as EnterpriseAuthTokenResult.Success).token
    assertEquals("secret-token" to 1234L, token.value to token.expiresAtMillis)

    // A scope of its own lets the test cancel the sharing coroutine instead of leaving it running
    // after the test.
    val scope = CoroutineScope(Job())
    val shared = object : EnterpriseAuthHost {
      override fun pluginHost(): PluginHost = endpoint
      override fun scope() = scope
    }.authTokenStateFlow()
    // stateIn returns at the first result; the later ones reach the shared state from the scope's own thread.
    withTimeout(5_000) { shared.first { it is EnterpriseAuthTokenResult.Success } }
    // Cancelling the scope stops the coroutine that keeps the shared state up to date.
    scope.cancel()
  }
}
