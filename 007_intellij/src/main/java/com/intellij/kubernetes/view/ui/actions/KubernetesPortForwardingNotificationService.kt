/*
 * A project-level service that watches a port-forwarding process in the background and turns a
 * failed start into a user notification. subscribeOnProcessAndNotifyErrors launches a coroutine
 * that waits for forwarding to begin. Cancellation is rethrown so the coroutine ends quietly. Any
 * other exception is logged as a warning and shown as a notification whose action selects the
 * process in the Kubernetes services view.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.ui.createKubernetesNotification
import com.intellij.kubernetes.view.execution.PortForwardingProcess
import com.intellij.kubernetes.view.execution.wiseWaitForForwardingStart
import com.intellij.kubernetes.view.selectKubernetesService
import com.intellij.notification.NotificationAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

@Service(Service.Level.PROJECT)
internal class KubernetesPortForwardingNotificationService(
  val project: Project,
  val coroutineScope: CoroutineScope
) {

  fun subscribeOnProcessAndNotifyErrors(
    process: PortForwardingProcess,
  ) {
    // The call returns at once; the wait runs in the coroutine scope held by the project's
    // instance of this service, so its lifetime follows that scope.
    project.service<KubernetesPortForwardingNotificationService>().coroutineScope.launch {
      try {
        process.wiseWaitForForwardingStart()
      }
      catch (e: CancellationException) {
        // This is rethrown first so that coroutine cancellation is not reported as a forwarding
        // error; otherwise the general Exception clause below would catch it.
        throw e
      }
      catch (e: Exception) {
        Logger.getInstance(KubernetesPortForwardingNotificationService::class.java).warn(e)
        // If the exception has no message, the notification text falls back to "unknown".
        createKubernetesNotification(e.message ?: "unknown")
          .addAction(NotificationAction.createSimpleExpiring(KubernetesBundle.message("PortForwarding.notification.content.view")) {
            // Clicking this expiring action dismisses the notification and passes the failed
            // process to selectKubernetesService.
            project.selectKubernetesService(process)
          })
          .notify(project)
      }
    }
  }
}
