/*
 * Project-level service that launches suspend blocks in a child of its injected coroutine scope,
 * each shown as a cancellable background progress.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.kubernetes.i18n.KubernetesBundle
import com.intellij.kubernetes.view.notification.KubernetesNotificationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.childScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

@Service(Service.Level.PROJECT)
class KubernetesResourceService(private val project: Project, parentCoroutineScope: CoroutineScope) {

  /**
   * Failures in launched jobs go to the notification manager's exception handler.
   */
  protected val coroutineScope = parentCoroutineScope.childScope(KubernetesNotificationManager.getInstance(project).exceptionHandler)

  /**
   * The returned Job lets callers cancel or await the work.
   */
  fun schedule(
    title: String = KubernetesBundle.message("progress.title.loading.content"),
    block: suspend CoroutineScope.() -> Unit
  ): Job =
    coroutineScope.launch {
      // The true argument makes the progress cancellable by the user.
      withBackgroundProgress(project, title, true) { block() }
    }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): KubernetesResourceService = project.service()
  }

}
