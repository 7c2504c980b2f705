/*
 * Shows a diff between a local resource file and the content fetched from the cluster. It builds
 * the diff request inside a read action, then switches to the EDT to open a non-modal diff window.
 */
package com.intellij.kubernetes.view.ui.actions

import com.intellij.diff.DiffDialogHints
import com.intellij.diff.DiffManager
import com.intellij.diff.DiffRequestFactory
import com.intellij.diff.requests.ContentDiffRequest
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.readAction
import com.intellij.openapi.editor.ex.DocumentEx
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class KubernetesCompareWithClusterAction : KubernetesResourceEditorAction() {

  override val propertyKey = "action.Kubernetes.CompareWithCluster.text.updated"

  override suspend fun applyContent(project: Project, virtualFile: VirtualFile, document: DocumentEx, content: String) {
    KubernetesUsageTriggerCollector.ACTION_TRIGGERED_EVENT.log(project, "compare-with-cluster")
    // The cluster content goes into an immutable light copy of the file, so the diff compares the
    // same file type without touching the local file.
    readAction<ContentDiffRequest> {
      val clusterVirtualFile = virtualFile.createLightImmutableCopy(content)
      DiffRequestFactory.getInstance().createFromFiles(
        project,
        virtualFile,
        clusterVirtualFile
      )
    }.let { request ->
      withContext(Dispatchers.EDT) {
        DiffManager.getInstance().showDiff(project, request, DiffDialogHints.NON_MODAL)
      }
    }
  }
}
