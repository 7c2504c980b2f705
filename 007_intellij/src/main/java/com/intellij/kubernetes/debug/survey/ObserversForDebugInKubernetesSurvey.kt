/*
 * Reports IDE activity to the single DebugInKubernetesSurveyStore returned by getInstance(). The
 * activity covered is run or debug launches, document edits, Telepresence and Kubernetes cluster
 * connection changes, Kubernetes plugin use and project openings. Each nested class is a platform
 * listener or startup activity that keeps no state. On every event it fetches the store again and
 * calls one store method. The two connection listeners turn a status change into a connect or a
 * disconnect call, depending on which side of the change is the connected state.
 */
package com.intellij.kubernetes.debug.survey

import com.intellij.execution.ExecutionListener
import com.intellij.execution.runners.ExecutionEnvironment
import com.intellij.kubernetes.KubernetesPluginUsageListener
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.api.KubernetesApiModel.ClusterStatus
import com.intellij.kubernetes.api.KubernetesApiModel.Connected
import com.intellij.kubernetes.api.KubernetesConnectionStatusListener
import com.intellij.kubernetes.telepresence.TelepresenceAvailability
import com.intellij.kubernetes.telepresence.TelepresenceAvailabilityListener
import com.intellij.openapi.editor.event.DocumentEvent
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity

/**
 * Serves only as a namespace for the nested classes and holds no state itself.
 */
class ObserversForDebugInKubernetesSurvey {

  class MyRunListener : ExecutionListener {
    /**
     * The executor id and environment are ignored, so any scheduled process start counts as a
     * launch.
     */
    override fun processStartScheduled(executorId: String, env: ExecutionEnvironment) {
      val debugInKubernetesSurveyStore = DebugInKubernetesSurveyStore.getInstance()
      debugInKubernetesSurveyStore.runOrDebugWasLaunched()
    }
  }

  class MyDocumentChangeListener : DocumentListener {
    /**
     * Every change to any document is forwarded with its event, and any filtering is left to the
     * store.
     */
    override fun documentChanged(event: DocumentEvent) {
      val debugInKubernetesSurveyStore = DebugInKubernetesSurveyStore.getInstance()
      debugInKubernetesSurveyStore.documentChanged(event)
    }
  }

  class MyTelepresenceAvailabilityListener : TelepresenceAvailabilityListener {
    override fun availabilityChanged(oldAvailability: TelepresenceAvailability, newAvailability: TelepresenceAvailability) {
      // Entering CONNECTED reports a connection and leaving it reports a disconnection. CONNECTED
      // to CONNECTED takes the first branch. A change between two other states reports nothing.
      if (newAvailability == TelepresenceAvailability.CONNECTED) {
        val store = DebugInKubernetesSurveyStore.getInstance()
        store.telepresenceWasConnected()
      }
      else if (oldAvailability == TelepresenceAvailability.CONNECTED) {
        val store = DebugInKubernetesSurveyStore.getInstance()
        store.telepresenceWasDisconnected()
      }
    }
  }

  class MyKubernetesConnectionStatusListener : KubernetesConnectionStatusListener {
    override fun connectionStatusChanged(apiModel: KubernetesApiModel, oldStatus: ClusterStatus, newStatus: ClusterStatus) {
      // Same rule as the Telepresence listener: any change that ends in Connected reports a
      // connect, and any change away from Connected reports a disconnect. The api model is not
      // used.
      if (newStatus == Connected) {
        val store = DebugInKubernetesSurveyStore.getInstance()
        store.kubernetesClusterWasConnected()
      }
      else if (oldStatus == Connected) {
        val store = DebugInKubernetesSurveyStore.getInstance()
        store.kubernetesClusterWasDisconnected()
      }
    }
  }

  class MyKubernetesPluginUsageListener : KubernetesPluginUsageListener {
    override fun pluginUsed() {
      val store = DebugInKubernetesSurveyStore.getInstance()
      store.kubernetesPluginWasUsed()
    }
  }

  class MyProjectStartupActivity : ProjectActivity {
    /**
     * Runs once for each opened project and ignores which project it is.
     */
    override suspend fun execute(project: Project) {
      val debugInKubernetesSurveyStore = DebugInKubernetesSurveyStore.getInstance()
      debugInKubernetesSurveyStore.projectOpened()
    }
  }

}
