package com.intellij.clouds.docker.gateway.ui.backendSelection

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.utils.withSpecifiedIde
import com.intellij.docker.agent.util.safeCatching
import com.intellij.openapi.application.EDT
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.swing.JComponent

/**
 * Asks which backend to run in the Dev Container; OK gives the context that backend as its deploy target.
 */
internal class DevcontainerBackendSelectionDialog(
  project: Project?,
  private val context: DockerDevcontainerDeployContext,
  scope: CoroutineScope,
  hostAccessor: HighLevelHostAccessor,
) : DialogWrapper(project) {
  private val backendSelection = DevcontainerBackendSelectionComponent()

  init {
    title = DockerGatewayBundle.message("DevcontainerBackendSelectionDialog.title")
    // init() builds the dialog's content, so it comes after the title is set and before the OK
    // state is changed.
    init()
    // OK stays disabled until the backends are loaded, and for good if loading fails.
    isOKActionEnabled = false
    scope.launch {
      val loaded = safeCatching { backendSelection.awaitInitialization(hostAccessor, context) }.isSuccess
      // Swing state is changed only on the EDT.
      withContext(Dispatchers.EDT) { isOKActionEnabled = loaded }
    }
  }

  override fun createCenterPanel(): JComponent = panel {
    row { label(DockerGatewayBundle.message("DevcontainerBackendSelectionDialog.label")) }
    backendSelection.installTo(this)
  }

  override fun doOKAction() {
    val ide = backendSelection.getSelectedIde()
    // Blocks until the context has the chosen IDE, so the caller sees it once the dialog closes
    // with OK.
    runBlockingCancellable { context.withSpecifiedIde(ide) }
    super.doOKAction()
  }
}
