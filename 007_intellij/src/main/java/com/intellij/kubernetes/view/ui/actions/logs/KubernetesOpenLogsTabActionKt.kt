/*
 * Opens streamed Kubernetes logs in an editor tab, or refocuses an existing tab that shows the
 * same containers with the same cluster-events setting. It records a usage event, builds a tab
 * title and an id from the manager's selected containers, and starts streaming. It then either
 * disposes the new manager in favour of the matching tab, or wraps the manager's toolbar in a
 * light virtual file. A message-bus listener tied to that file stops streaming and disposes the
 * manager when the tab closes.
 */
@file:JvmName("KubernetesOpenLogsTabActionKt")

package com.intellij.kubernetes.view.ui.actions.logs

import com.intellij.ide.projectView.PresentationData
import com.intellij.kubernetes.KubernetesIcons
import com.intellij.kubernetes.KubernetesUsageTriggerCollector
import com.intellij.kubernetes.api.KubernetesApiModel
import com.intellij.kubernetes.logs.KubernetesContextLogsManager
import com.intellij.kubernetes.util.RecomputableValue
import com.intellij.kubernetes.view.inEditor.KubernetesContentEditor
import com.intellij.kubernetes.view.inEditor.KubernetesServicesContentLightVirtualFile
import com.intellij.openapi.Disposable
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx
import com.intellij.openapi.fileEditor.impl.FileEditorOpenOptions
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile

fun openLogsInEditor(project: Project, apiModel: KubernetesApiModel,
                     parentDisposable: Disposable,
                     logManager: KubernetesContextLogsManager,
                     selectedComponent: Any,
                     overrideTabName: String? = null) {
  KubernetesUsageTriggerCollector.LOGS_API_ACTION_TRIGGERED.log(project, "logs-log-tab-opened-action")
  // The tab title is computed lazily: overrideTabName wins, and otherwise the current context name
  // is used.
  val presentationValue = RecomputableValue {
                                              PresentationData().also {
                                                it.presentableText = overrideTabName
                                                                     ?: "Logs of ${apiModel.currentContext} cluster"
                                                it.setIcon(KubernetesIcons.Kubernetes_Y)
                                              }
                                            }
  val component = logManager.logToolbar
  // For containers named web, db and cache the id is "Logs of: web+ 2". With no container
  // selected, it falls back to the context's cluster name.
  val id = buildString {
    append("Logs of: ")
    append((logManager.currentContainers.value.firstOrNull()?.metadata?.name ?: "${apiModel.currentContext} cluster"))
    if (logManager.currentContainers.value.size > 1) {
      append("+ ${logManager.currentContainers.value.size - 1}")
    }
  }
  logManager.startStreamingLogs()
  val fileEditorManagerEx = (FileEditorManager.getInstance(project) as FileEditorManagerEx)
  val editors = fileEditorManagerEx.allEditors.filterIsInstance<KubernetesContentEditor>()

  // if we already have that logs open, focus on existing tab
  editors.firstOrNull {
    // Two tabs match only when their container lists are equal and both have the same
    // cluster-events flag.
    val currentContainer = it.file.logManager?.currentContainers?.value
    currentContainer == logManager.currentContainers.value
    && it.file.logManager?.addClusterEventsAsLogs?.value == logManager.addClusterEventsAsLogs.value
  }?.file?.let { file ->
    fileEditorManagerEx.openFile(
      file,
      null,
      FileEditorOpenOptions(requestFocus = true, reuseOpen = true, isSingletonEditorInWindow = true))
    // The matching tab keeps its own manager, so the freshly built one is released here.
    Disposer.dispose(logManager)
    return
  }

  val newFile = KubernetesServicesContentLightVirtualFile(
    component, selectedComponent, presentationValue.value, id, parentDisposable, logManager)


  // The subscription is tied to the manager's coroutine scope, and the listener ignores every file
  // except the one created here.
  project.messageBus.connect(logManager.coroutineScope).subscribe(FileEditorManagerListener.FILE_EDITOR_MANAGER, object : FileEditorManagerListener {
    override fun fileClosed(source: FileEditorManager, file: VirtualFile) {
      if (file != newFile) return
      logManager.stopStreaming()
      Disposer.dispose(logManager)
    }
  })
  fileEditorManagerEx.openFile(newFile,
                               null,
                               FileEditorOpenOptions(requestFocus = true, reuseOpen = true, isSingletonEditorInWindow = true))
}
