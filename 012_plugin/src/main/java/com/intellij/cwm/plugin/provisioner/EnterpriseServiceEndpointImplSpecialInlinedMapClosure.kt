/*
 * Presents a flow of AuthTokenResult values as a flow of EnterpriseAuthTokenResult values. Nothing
 * runs until collect is called, and each collection subscribes to upstream again through a new
 * mapping collector.
 */
package com.intellij.cwm.plugin.provisioner

import com.intellij.cwm.plugin.options.EnterpriseAuthTokenResult
import com.intellij.platform.ide.provisioner.endpoint.AuthTokenResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EnterpriseServiceEndpointImplSpecialInlinedMapClosure(private val upstream: Flow<AuthTokenResult>) : Flow<EnterpriseAuthTokenResult> {
  override suspend fun collect(collector: FlowCollector<EnterpriseAuthTokenResult>) {
    upstream.collect(EnterpriseAuthTokenMappingCollector(collector))
  }
}
