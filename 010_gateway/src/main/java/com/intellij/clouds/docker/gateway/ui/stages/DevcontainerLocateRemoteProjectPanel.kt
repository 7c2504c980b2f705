package com.intellij.clouds.docker.gateway.ui.stages

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.ui.backendSelection.DevcontainerBackendSelectionComponent
import com.intellij.clouds.docker.gateway.utils.withSpecifiedIde
import com.intellij.docker.DockerMainCoroutineScopeHolder
import com.intellij.docker.agent.util.safeCatching
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import javax.swing.JComponent
import javax.swing.JTextField

/**
 * The stage that picks the project folder in the built Dev Container and the backend to run on it.
 */
class DevcontainerLocateRemoteProjectPanel : DevcontainersMultistagePanel(false) {
  private val projectPathField = JTextField()
  private val backendSelection = DevcontainerBackendSelectionComponent()
  private lateinit var component: JComponent
  private lateinit var canGoBackAndForth: (isEnable: Boolean, isForward: Boolean) -> Unit
  private var loading: Job? = null

  override fun init(context: DockerDevcontainerDeployContext, canGoBackAndForthConsumer: (isEnable: Boolean, isForward: Boolean) -> Unit) {
    canGoBackAndForth = canGoBackAndForthConsumer
    component = panel {
      row(DockerGatewayBundle.message("DevcontainerLocateRemoteProjectPanel.project.path")) {
        cell(projectPathField).align(Align.FILL)
      }
      backendSelection.installTo(this)
    }
  }

  override fun getComponent(context: DockerDevcontainerDeployContext): JComponent = component

  /** Shows the container's workspace as the project folder and loads the backends the container can run. */
  override fun onEnter(context: DockerDevcontainerDeployContext, isForward: Boolean) {
    projectPathField.text = context.remoteProjectPath.orEmpty()
    // Without a host accessor no backends are loaded and the navigation buttons keep their state.
    val hostAccessor = context.hostAccessor ?: return
    // Forward is disabled while the backends load.
    canGoBackAndForth(false, true)
    // A load from an earlier visit is cancelled, so it cannot enable navigation over the current
    // one.
    loading?.cancel()
    loading = DockerMainCoroutineScopeHolder.getInstance().launch {
      val loaded = safeCatching { backendSelection.awaitInitialization(hostAccessor, context) }.isSuccess
      // Forward is enabled again only if loading succeeded.
      canGoBackAndForth(loaded, true)
    }
  }

  /** Going forward needs a project folder; the context then gets it and the chosen backend. */
  override suspend fun onGoingToLeave(context: DockerDevcontainerDeployContext, isForward: Boolean): Boolean {
    // Going back needs no project folder and changes nothing in the context.
    if (!isForward) return true
    // An empty or blank folder keeps the wizard on this stage.
    val projectPath = projectPathField.text.trim().takeIf { it.isNotEmpty() } ?: return false
    context.remoteProjectPath = projectPath
    context.withSpecifiedIde(backendSelection.getSelectedIde())
    return true
  }

  /**
   * This stage is never skipped.
   */
  override fun shouldSkip(context: DockerDevcontainerDeployContext, isForward: Boolean): Boolean = false
}
