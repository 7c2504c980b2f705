/*
 * Re-emits, on every value of the upstream flow, the pod's port-forwarding processes that are not
 * stopped. The upstream values only serve as triggers and are otherwise ignored. Collection is
 * handed to a private collector that queries the forwarding service each time.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.execution.KubernetesPortForwardingService
import com.intellij.kubernetes.view.execution.PortForwardingProcess
import io.kubernetes.client.openapi.models.V1Pod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PodPortForwardingFlow(
  private val upstream: Flow<Any?>,
  private val portForwardingService: KubernetesPortForwardingService,
  private val apiModel: KubernetesApiModel,
  private val pod: V1Pod
) : Flow<List<PortForwardingProcess>> {

  override suspend fun collect(collector: FlowCollector<List<PortForwardingProcess>>) {
    upstream.collect(PortForwardingProcessesCollector(this, collector))
  }

  private class PortForwardingProcessesCollector(
    private val upstream: PodPortForwardingFlow,
    private val collector: FlowCollector<List<PortForwardingProcess>>
  ) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
      // The id and the lookup are redone on every emission, not cached in the collector.
      val id = KubernetesResourceId(upstream.pod, upstream.apiModel)
      val result = upstream.portForwardingService.getPortsForwardingProcesses(id).values
      collector.emit(result.filterNot { it.isStopped })
    }
  }
}
