package com.intellij.cwm.plugin.provisioner

import com.intellij.cwm.plugin.authtoken.PluginHost
import com.intellij.cwm.plugin.options.CwmAuthToken
import com.intellij.cwm.plugin.options.EnterpriseAuthTokenResult
import com.intellij.platform.ide.provisioner.endpoint.AuthTokenResult
import com.intellij.platform.ide.provisioner.endpoint.ProvisionerAuthToken
import kotlinx.coroutines.flow.Flow

/** The enterprise service endpoint: the provisioner's tokens, as the session's. */
class EnterpriseServiceEndpointImpl(provisionerTokens: Flow<AuthTokenResult>) : PluginHost {
  /**
   * The mapped flow is made once, at construction, and every collector shares it.
   */
  override val authTokenFlow: Flow<EnterpriseAuthTokenResult> = EnterpriseServiceEndpointImplSpecialInlinedMapClosure(provisionerTokens)
}

/**
 * The value and the expiry are copied as they are, without any conversion.
 */
fun ProvisionerAuthToken.toCwmAuthToken(): CwmAuthToken = CwmAuthToken(value, expiresAtMillis)
