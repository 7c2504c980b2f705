/*
 * Suspend-function object that lists the IDE backends available through the host accessor and
 * applies the one whose product code matches the context's preselected IDE.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.utils.BackendsProvider
import com.intellij.clouds.docker.gateway.utils.withSpecifiedIde

internal class DevcontainerNonBlockingDeployerDeployClosure1x1x1x1x1x1(
  private val context: DockerDevcontainerDeployContext,
  private val hostAccessor: DockerHighLevelHostAccessor,
) : suspend () -> Unit {
  override suspend fun invoke() {
    val remoteIdesInfo = BackendsProvider.getInstance().getAvailableIdes(hostAccessor, true)
    // Requires a preselected IDE (otherwise !! throws) and a matching backend (otherwise first
    // throws NoSuchElementException).
    val preselectedRemoteIdeInfo = remoteIdesInfo.first { it.product.productCode == context.preselectedIde!!.productCode }
    context.withSpecifiedIde(preselectedRemoteIdeInfo)
  }
}
