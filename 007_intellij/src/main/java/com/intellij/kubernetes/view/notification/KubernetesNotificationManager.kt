/*
 * Project service that turns Kubernetes request failures and warnings into IDE notifications and
 * manages the kubectl installation prompt. Request errors are always logged but shown at most
 * once, until reset clears the shared flag. The coroutine exception handler resets before it
 * reports, so each failure that reaches it produces a new notification. Warnings are logged and
 * shown every time. The installation prompt is tracked in an atomic reference, so a new prompt
 * replaces the previous one and expires it.
 */
package com.intellij.kubernetes.view.notification

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.ui.kubernetesNotificationGroup
import com.intellij.kubernetes.util.logOrWarnWithDebug
import com.intellij.notification.Notification
import com.intellij.notification.NotificationGroupManager
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.text.StringUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

@Service(Service.Level.PROJECT)
class KubernetesNotificationManager(private val project: Project) {

  companion object {

    @JvmStatic
    fun getInstance(project: Project): KubernetesNotificationManager =
      project.service<KubernetesNotificationManager>()

    @JvmStatic
    suspend fun getInstanceAsync(project: Project): KubernetesNotificationManager =
      (project as ComponentManagerEx).getServiceAsync(KubernetesNotificationManager::class.java)
  }

  /**
   * Set by the first reported request error; while it is true, later errors are only logged.
   */
  private val notified = AtomicBoolean()

  val exceptionHandler: CoroutineExceptionHandler =
    object : AbstractCoroutineContextElement(CoroutineExceptionHandler.Key), CoroutineExceptionHandler {
      override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Clearing the flag first means a failure that reaches this handler is shown even when an
        // earlier error already set the flag.
        reset()
        reportRequestError(exception)
      }
    }

  fun reportRequestError(throwable: Throwable) {
    with(logger<KubernetesNotificationManager>()) { logOrWarnWithDebug(throwable) }
    if (!notified.compareAndSet(false, true)) return
    val title = KubernetesBundle.message("KubernetesNotificationManager.requestError.title")
    // Falls back to the exception class name when the exception has no message; text longer than
    // 250 characters is cut with an ellipsis and keeps its last 15 characters.
    val message = StringUtil.shortenTextWithEllipsis(throwable.message ?: throwable.javaClass.name, 250, 15)
    val notification = kubernetesNotificationGroup
      .createNotification(title, message, NotificationType.ERROR)
      .addAction(ActionManager.getInstance().getAction("Kubernetes.CustomizeNotifications"))
    notification.notify(project)
  }

  fun reset() {
    notified.set(false)
  }

  fun reportWarning(message: String) {
    logger<KubernetesNotificationManager>().warn("Unable to perform operation $message")
    val title = KubernetesBundle.message("KubernetesNotificationManager.message.title")
    kubernetesNotificationGroup.createNotification(title, message, NotificationType.WARNING).notify(project)
  }

  private val installationNotification = AtomicReference<Notification>()

  fun showKubernetesInstallationNotification() {
    val actions = listOf(
      "Kubernetes.InstallKubectl",
      "Kubernetes.HowToInstallKubectlAction",
      "Kubernetes.ShowSettings"
    ).map { ActionManager.getInstance().getAction(it) }

    val notification = NotificationGroupManager.getInstance()
      .getNotificationGroup("Kubernetes.Executables")
      .createNotification(
        KubernetesBundle.message("kubectl.not.found.notification.title"),
        KubernetesBundle.message("kubectl.not.found.notification.content"),
        NotificationType.INFORMATION
      ).addActions(actions)

    // On expiry the reference is cleared only if it still holds this notification, so a newer
    // prompt stored in the meantime is kept.
    notification.whenExpired {
      installationNotification.compareAndSet(notification, null)
    }

    // The previous prompt is swapped out and expired before the new one is shown, so the new
    // prompt replaces it.
    val oldNotification = installationNotification.getAndSet(notification)
    oldNotification?.expire()

    if (notification?.isExpired == false) {
      notification.notify(project)
    }
  }
}
