/*
 * Provides a suspend function object bound to one context and host accessor. Invoking it asks
 * BackendsProvider for the host's available IDEs and hands the match to withSpecifiedIde.
 */
package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.utils.BackendsProvider
import com.intellij.clouds.docker.gateway.utils.withSpecifiedIde

/**
 * Picks the available IDE matching the context's preselected product and applies it to the context.
 */
internal class DevcontainerBuildingStagePanelOnEnterClosure1x2(
  private val context: DockerDevcontainerDeployContext,
  private val hostAccessor: DockerHighLevelHostAccessor,
) : suspend () -> Unit {
  override suspend fun invoke() {
    val allBackends = BackendsProvider.getInstance().getAvailableIdes(hostAccessor, true)
    // Requires preselectedIde to be non-null. first throws when no available backend has that
    // product code, so nothing is applied in that case.
    val ide = allBackends.first { it.product.productCode == context.preselectedIde!!.productCode }
    context.withSpecifiedIde(ide)
  }
}
