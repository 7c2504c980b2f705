/*
 * Shows a pod's resource content with extra tabs for container logs, consoles, shells and active
 * port forwardings. On construction a coroutine merges pod-state signals with the forwarding
 * service's change flow. On each signal it re-lists this pod's active forwardings under a read
 * action. Then, on the EDT, it reconciles a forwarding-to-panel map: stale panels are closed and
 * new forwardings get a ports tab.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.util.disposingScope
import com.intellij.kubernetes.view.execution.KubernetesObjectInfo
import com.intellij.kubernetes.view.execution.KubernetesPortForwardingService
import com.intellij.kubernetes.view.execution.PortForwardingProcess
import com.intellij.kubernetes.view.mappers.KubernetesResourceMapper
import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.EdtNoGetDataProvider
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.util.Disposer
import com.intellij.util.concurrency.annotations.RequiresEdt
import io.kubernetes.client.openapi.models.V1Container
import io.kubernetes.client.openapi.models.V1Pod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class KubernetesPodContent(
  pod: V1Pod,
  apiModel: KubernetesApiModel,
  parentDisposable: Disposable,
  mapper: KubernetesResourceMapper<V1Pod, *>,
  toolbarActionGroup: ActionGroup?
) : KubernetesResourceContent<V1Pod>(pod, parentDisposable, apiModel, mapper, toolbarActionGroup) {
  /**
   * A child of the API model's scope, labelled with the pod name, or with "null" when the pod has
   * no metadata.
   */
  private val coroutineScope: CoroutineScope =
    disposingScope(apiModel.coroutineScope, "KubernetesPodContent(${pod.metadata?.name})")
  /**
   * With no replay or buffer, an emit suspends until the collector takes it, and an emit made
   * while nothing collects is lost.
   */
  internal val podStateChanged = MutableSharedFlow<Unit>()

  init {
    val portForwardingService = KubernetesPortForwardingService.getInstance()
    // Read and changed only inside the EDT block below, and computeIfAbsent keeps at most one
    // panel per process.
    val cachedPanels = LinkedHashMap<PortForwardingProcess, KubernetesPodForwardingPortsPanel>()
    coroutineScope.launch {
      merge(podStateChanged, portForwardingService.portForwardingChangedFlow)
        // re-read the active port forwardings of this pod on every change
        .map {
          // Each signal replaces the whole set rather than patching it, so bursts of signals
          // converge on the latest list.
          readAction { portForwardingService.listPortForwardings(apiModel, KubernetesObjectInfo(pod)) }
            .filter(PortForwardingProcess::isActive)
        }
        .collect { portForwardings ->
          withContext(Dispatchers.EDT) {
            // Example: cached {A, B} and active {B, C}. A is dropped unless its panel shows
            // errors, B is kept and C gets a new panel. The filter yields a copy, so removing from
            // the map during forEach is allowed. A panel still in the manager is removed with
            // disposal, otherwise it is disposed directly.
            cachedPanels
              // panels of forwardings that are no longer active, unless they show errors
              .filter { (process, panel) -> (panel == null || panel.hasErrors.not()) && portForwardings.contains(process).not() }
              .forEach { (process, panel) -> cachedPanels.remove(process)?.let { panel?.let { manager.getContent(it)?.let { manager.removeContent(it, true) } ?: Disposer.dispose(panel) } } }
            portForwardings.forEach { portForwarding ->
              cachedPanels.computeIfAbsent(portForwarding) { createPortsPanel(it) }
            }
          }
        }
    }

    // add dataProvider for forwarding panel
    manager.addDataProvider(EdtNoGetDataProvider { dataSink ->
      (manager.selectedContent?.component as? KubernetesPodForwardingPortsPanel)
        ?.let { dataSink.uiDataSnapshot(it) }
    })
  }

  /**
   * Log, console and shell tabs share one pattern: build the panel with this content as owner,
   * then add a tab titled with the container name.
   */
  @RequiresEdt
  fun createLogPanel(container: V1Container): KubernetesPodLogPanel {
    val panel = KubernetesPodLogPanel(container, this, project)
    addConsoleTab(container, panel, KubernetesBundle.message("KubernetesPodContent.log.title", container.name))
    return panel
  }

  @RequiresEdt
  fun createConsolePanel(container: V1Container): KubernetesPodConsolePanel {
    val panel = KubernetesPodConsolePanel(container, this, project)
    addConsoleTab(container, panel, KubernetesBundle.message("KubernetesPodContent.console.title", container.name))
    return panel
  }

  @RequiresEdt
  fun createShellPanel(container: V1Container): KubernetesPodShellPanel {
    val panel = KubernetesPodShellPanel(container, this, project)
    addConsoleTab(container, panel, KubernetesBundle.message("KubernetesPodContent.shell.title", container.name))
    return panel
  }

  /**
   * Selects and focuses the new tab. It cannot be closed by the user, so only the reconciliation
   * above removes it.
   */
  @RequiresEdt
  fun createPortsPanel(portForwarding: PortForwardingProcess): KubernetesPodForwardingPortsPanel {
    val panel = KubernetesPodForwardingPortsPanel(portForwarding, project)
    // Addresses are joined by commas and mappings by spaces in the tab title.
    val content = addTab(panel, KubernetesBundle.message("KubernetesPodContent.ports.title", portForwarding.portForwarding.addresses.joinToString(","), portForwarding.portForwarding.mappings.joinToString(" ")))
    manager.setSelectedContent(content, true)
    content.isCloseable = false
    // Tracking runs in this content's scope, so it ends when that scope is cancelled.
    coroutineScope.launch {
      panel.trackPortsPanel(this@KubernetesPodContent, content)
    }

    return panel
  }

}
