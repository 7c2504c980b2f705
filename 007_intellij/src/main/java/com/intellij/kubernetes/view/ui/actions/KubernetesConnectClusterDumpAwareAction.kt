/*
 * Toggles the connection to the current Kubernetes cluster and keeps the action's icon and text in
 * step with the model's cluster status. update reads the status flow's current value and shows a
 * stop icon for connected, a run icon for not connected or failed, and a spinner while connecting.
 * actionPerformed chooses by the same state: it disconnects, logs an inconsistency, ignores the
 * click, or launches a connect on the model's coroutine scope. After a successful connect, the
 * current context is added to the global list of connected clusters; the remove function below
 * drops it again.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.icons.AllIcons
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesApiModel.Connected
import com.intellij.kubernetes.api.KubernetesApiModel.Connecting
import com.intellij.kubernetes.api.KubernetesApiModel.FailedToConnect
import com.intellij.kubernetes.api.KubernetesApiModel.NotConnected
import com.intellij.kubernetes.api.KubernetesClusterConnectionManager
import com.intellij.kubernetes.api.disconnectCluster
import com.intellij.kubernetes.api.settings.KubernetesApiGlobalSettings
import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.ui.AnimatedIcon
import kotlinx.coroutines.launch

/**
 * Action for connect / disconnect to the current kubernetes cluster.
 */
internal class KubernetesConnectClusterDumpAwareAction : DumbAwareAction() {

  /**
   * Updates run on a background thread, and update only reads model state and sets presentation
   * fields.
   */
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  private fun getApiModel(e: AnActionEvent): KubernetesApiModel? {
    return e.apiModel
  }

  override fun update(e: AnActionEvent) {
    // With no model, or no status value yet, the presentation stays as it was and super.update is
    // skipped.
    val flow = getApiModel(e)?.clusterStatus ?: return
    val status = flow.value ?: return
    when (status) {
      Connected -> {
        e.presentation.icon = AllIcons.Actions.Suspend
        e.presentation.text = KubernetesBundle.message("action.disconnect.text")
      }
      // The text goes back to the action's default text.
      FailedToConnect, NotConnected -> {
        e.presentation.icon = AllIcons.Actions.Execute
        e.presentation.text = templatePresentation.text
      }
      is Connecting -> {
        e.presentation.icon = AnimatedIcon.Default.INSTANCE
        e.presentation.text = KubernetesBundle.message("action.connecting.text")
      }
    }.let {}
    super.update(e)
  }

  override fun actionPerformed(e: AnActionEvent) {
    CONNECTION_LOG.info("Connect cluster action invoked")
    val apiModel = e.apiModel ?: return
    // A disconnect starts only when the proxy is also running; connected without a running proxy
    // only logs an error and changes nothing.
    if (apiModel.isConnected && apiModel.proxy.proxyIsRunning) {
      apiModel.coroutineScope.launch {
        apiModel.disconnectCluster(NotConnected)
      }
    }
    else if (apiModel.isConnected && !apiModel.proxy.proxyIsRunning) {
      logger<KubernetesClusterConnectionManager>().error("When cluster connected proxy have to be running")
    }
    else if (apiModel.clusterStatus.value is Connecting) {
      // do nothing
    }
    else {
      apiModel.coroutineScope.launch {
        with(KubernetesClusterConnectionManager) { apiModel.tryConnectToCluster() }
        // The context is saved only if tryConnectToCluster left the model connected, so failed
        // attempts leave settings untouched.
        if (apiModel.isConnected) {
          saveClusterConnectionToSetting(apiModel)
        }
      }
    }
  }
}

private val CONNECTION_LOG = logger<KubernetesClusterConnectionManager>()

fun saveClusterConnectionToSetting(apiModel: KubernetesApiModel) {
  val settings = KubernetesApiGlobalSettings.getInstance()
  // The property is reassigned with the new collection that + returns, rather than being changed
  // in place.
  settings.connectedClusters = settings.connectedClusters + apiModel.currentContext
}

fun removeClusterConnectionFromSetting(apiModel: KubernetesApiModel) {
  val settings = KubernetesApiGlobalSettings.getInstance()
  settings.connectedClusters = settings.connectedClusters - apiModel.currentContext
}
