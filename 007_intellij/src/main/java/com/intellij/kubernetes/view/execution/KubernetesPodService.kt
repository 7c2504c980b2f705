/*
 * Project-level service that starts a console attach, a shell or a log stream for a pod's
 * container, each as a coroutine in the injected scope. Each public method hands schedule a
 * suspend call into the API model. schedule launches that call with the panel's key as the
 * container and a callback that passes the resulting ProcessHandler back to the panel. Log
 * streaming reports failures on its own panel, while attach and shell use the project's
 * notification handler.
 */
package com.intellij.kubernetes.view.execution

import com.intellij.execution.process.ProcessHandler
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.view.notification.KubernetesNotificationManager
import com.intellij.kubernetes.view.ui.KubernetesConsoleViewPanel
import com.intellij.kubernetes.view.ui.KubernetesPodConsolePanel
import com.intellij.kubernetes.view.ui.KubernetesPodLogPanel
import com.intellij.kubernetes.view.ui.KubernetesPodShellPanel
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import io.kubernetes.client.openapi.models.V1Container
import io.kubernetes.client.openapi.models.V1Pod
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * One instance per project; the platform supplies the project and the coroutine scope to the
 * constructor.
 */
@Service(Service.Level.PROJECT)
internal class KubernetesPodService(private val project: Project, private val coroutineScope: CoroutineScope) {

  companion object {
    fun getInstance(project: Project): KubernetesPodService {
      return project.service<KubernetesPodService>()
    }
  }

  fun attachPodConsole(apiModel: KubernetesApiModel, pod: V1Pod, panel: KubernetesPodConsolePanel) {
    schedule(panel) { container, onProcessReady ->
      apiModel.attachPodConsole(pod, container, onProcessReady)
    }
  }

  fun runPodShell(apiModel: KubernetesApiModel, pod: V1Pod, panel: KubernetesPodShellPanel) {
    schedule(panel) { container, onProcessReady ->
      apiModel.runPodShell(pod, container, onProcessReady)
    }
  }

  fun streamPodLog(apiModel: KubernetesApiModel, pod: V1Pod, panel: KubernetesPodLogPanel) {
    // Keyed by the CoroutineExceptionHandler companion, so launch treats this element as the
    // handler for uncaught failures in the log coroutine.
    val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
      override fun handleException(context: CoroutineContext, exception: Throwable) {
        panel.reportError(exception)
      }
    }
    schedule(panel, exceptionHandler) { container, onProcessReady ->
      apiModel.streamPodLog(pod, container, onProcessReady)
    }
  }

  // Runs the action for the panel's container; without a handler, errors go to the notification manager.
  private inline fun <T : V1Container> schedule(
    panel: KubernetesConsoleViewPanel<T>,
    exceptionHandler: CoroutineExceptionHandler? = null,
    crossinline action: suspend (T, (ProcessHandler) -> Unit) -> Unit
  ): Job {
    // The chosen handler is the only element added to the launch context, so everything else is
    // inherited from the service scope.
    return coroutineScope.launch(
      context = exceptionHandler
                  ?: KubernetesNotificationManager.getInstance(project).exceptionHandler
    ) {
      // The callback lets the API call hand over its process once created, so the panel can bind
      // its console output to it.
      action.invoke(panel.key) { processHandler: ProcessHandler ->
        panel.onProcessReady(processHandler)
      }
    }
  }
}
