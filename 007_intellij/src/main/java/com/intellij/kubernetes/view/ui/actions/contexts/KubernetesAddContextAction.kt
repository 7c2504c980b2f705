/*
 * Shows the contexts tree dialog with the project's available contexts plus contexts read from
 * extra kube config files in the default directory. On the IO dispatcher it lists regular files
 * there, drops the default config paths and resolves the rest to virtual files.
 */
package com.intellij.kubernetes.view.ui.actions.contexts

import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiProvider
import com.intellij.kubernetes.api.settings.KubeConfigPathProvider
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.vfs.VirtualFileManager
import com.intellij.util.ThreeState
import kotlin.io.path.isDirectory
import kotlin.io.path.isRegularFile
import kotlin.io.path.listDirectoryEntries
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class KubernetesAddContextAction : KubernetesAddContextActionBase() {

  override fun actionPerformed(e: AnActionEvent) {
    // The non-null assertion relies on the base update enabling the action only when a project
    // exists.
    val project = e.project!!
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "add-context")
    val availableContexts = KubernetesApiProvider.getInstance(project).actualState.availableContexts
    val additionalContexts = readContexts(project) {
      withContext(Dispatchers.IO) {
        val defaultDirectory = KubeConfigPathProvider.defaultDirectoryPath.takeIf { it.isDirectory() }
        // A missing directory gives an empty list; if it holds config and extra.yaml and config is
        // a default path, only extra.yaml remains.
        val kubeConfigFilePaths = defaultDirectory
          ?.listDirectoryEntries()
          ?.filter { it.isRegularFile() }
          ?.minus(KubeConfigPathProvider.service.defaultPaths)
          ?: emptyList()
        // Paths with no virtual file are skipped.
        kubeConfigFilePaths.mapNotNull { VirtualFileManager.getInstance().findFileByNioPath(it) }
      }
    }
    val contexts = availableContexts + additionalContexts
    ContextsTreeDialog(project, contexts, ThreeState.NO).showAndGet()
  }
}
