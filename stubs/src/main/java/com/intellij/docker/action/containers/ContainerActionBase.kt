// Stand-in for the Docker plug-in's ContainerActionBase: an action on the container selected in the Services view.
package com.intellij.docker.action.containers

import com.intellij.docker.DockerMainCoroutineScopeHolder
import com.intellij.docker.runtimes.DockerApplicationRuntime
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataKey
import kotlinx.coroutines.launch

abstract class ContainerActionBase : AnAction() {
  abstract fun isVisible(e: AnActionEvent, runtime: DockerApplicationRuntime): Boolean

  abstract suspend fun doPerformAction(e: AnActionEvent, runtime: DockerApplicationRuntime)

  override fun update(e: AnActionEvent) {
    val runtime = e.getData(RUNTIME_KEY)
    e.presentation.isEnabledAndVisible = runtime != null && isVisible(e, runtime)
  }

  override fun actionPerformed(e: AnActionEvent) {
    val runtime = e.getData(RUNTIME_KEY) ?: return
    DockerMainCoroutineScopeHolder.getInstance().launch { doPerformAction(e, runtime) }
  }

  companion object {
    /** The container runtime selected in the Services view. */
    @JvmField
    val RUNTIME_KEY: DataKey<DockerApplicationRuntime> = DataKey.create("Docker.ApplicationRuntime")
  }
}
