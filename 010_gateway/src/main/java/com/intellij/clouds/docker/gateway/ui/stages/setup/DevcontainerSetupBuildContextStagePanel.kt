package com.intellij.clouds.docker.gateway.ui.stages.setup

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.ui.stages.DevcontainersMultistagePanel
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.DevcontainerPaths
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.util.nullize
import com.intellij.docker.utils.DockerUtils
import com.intellij.openapi.ui.ComboBox
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.nio.file.Files
import java.nio.file.Path
import javax.swing.ButtonGroup
import javax.swing.JComponent
import javax.swing.JRadioButton
import javax.swing.JTextField

/**
 * The first stage of the Dev Container wizard: the Docker server, and where the Dev Container comes from, a git repository
 * or a local devcontainer.json. A given [source] is the only one offered.
 */
class DevcontainerSetupBuildContextStagePanel(lifeTime: Lifetime, private val source: BuildSource? = null) : DevcontainersMultistagePanel(true) {
  enum class BuildSource { VCS_PROJECT, LOCAL_PROJECT }

  /**
   * When nullize gives null for an empty server list, a default local server is offered, so the
   * combo always has an item.
   */
  private val servers: List<com.intellij.remoteServer.configuration.RemoteServer<DockerCloudConfiguration>> =
    DockerUtils.dockerServers.nullize() ?: listOf(DockerUtils.createDefaultDockerServer(DockerGatewayBundle.message("DockerGateway.local")))
  private val serverCombo = ComboBox(servers.toTypedArray())
  private val gitContext = DevcontainerSetupGitContextComponent(lifeTime.coroutineScope)
  private val localModelField = JTextField()
  /**
   * Only LOCAL_PROJECT preselects the local button. With no source, or VCS_PROJECT, the git
   * repository is selected.
   */
  private val vcsButton = JRadioButton(DockerGatewayBundle.message("DevcontainerSetupBuildContextStagePanel.vcs"), source != BuildSource.LOCAL_PROJECT)
  private val localButton = JRadioButton(DockerGatewayBundle.message("DevcontainerSetupBuildContextStagePanel.local"), source == BuildSource.LOCAL_PROJECT)
  private lateinit var component: JComponent

  override fun init(context: DockerDevcontainerDeployContext, canGoBackAndForthConsumer: (isEnable: Boolean, isForward: Boolean) -> Unit) {
    // The group makes the two buttons exclusive. It is made in init, so each init call adds
    // another group.
    ButtonGroup().apply { add(vcsButton); add(localButton) }
    component = panel {
      row(DockerGatewayBundle.message("DevcontainerSetupBuildContextStagePanel.server")) {
        cell(serverCombo).align(Align.FILL)
      }
      // The choice of source is shown only when none was given. With a given source, the selection
      // set in the constructor stays fixed.
      if (source == null) {
        row {
          cell(vcsButton)
          cell(localButton)
        }
      }
      gitContext.installTo(this)
      row(DockerGatewayBundle.message("DevcontainerSetupBuildContextStagePanel.model")) {
        cell(localModelField).align(Align.FILL)
      }
    }
    vcsButton.addActionListener { updateEnabled() }
    localButton.addActionListener { updateEnabled() }
    // The listeners fire only on clicks, so the initial selection's enabled state is set here
    // once.
    updateEnabled()
    canGoBackAndForthConsumer(true, true)
    canGoBackAndForthConsumer(true, false)
  }

  private fun updateEnabled() {
    listOf(gitContext.urlField, gitContext.branchCombo, gitContext.modelPathField).forEach { it.isEnabled = vcsButton.isSelected }
    localModelField.isEnabled = localButton.isSelected
  }

  override fun getComponent(context: DockerDevcontainerDeployContext): JComponent = component

  /** Shows what the context already has: its server, git data and local devcontainer.json. */
  override fun onEnter(context: DockerDevcontainerDeployContext, isForward: Boolean) {
    context.config?.let { serverCombo.selectedItem = it }
    context.gitData?.let { git ->
      gitContext.urlField.text = git.url
      // An empty branch leaves the combo's current selection as it is.
      if (git.branch.isNotEmpty()) gitContext.branchCombo.selectedItem = git.branch
      gitContext.modelPathField.text = git.modelPath
    }
    context.buildFromLocalSources?.let { localModelField.text = it.modelFile.toString() }
  }

  /** Going forward needs a complete source: the context then gets the server and that source. */
  override suspend fun onGoingToLeave(context: DockerDevcontainerDeployContext, isForward: Boolean): Boolean {
    // Going back needs no check and writes nothing into the context.
    if (!isForward) return true
    if (vcsButton.isSelected) {
      // A git source that gitData() cannot complete keeps the user on this stage.
      context.gitData = gitContext.gitData() ?: return false
    }
    else {
      // The field must name an existing regular file. Blank text, a folder or a missing path keep
      // the user on the stage.
      val modelFile = localModelField.text.trim().takeIf { it.isNotEmpty() }?.let { Path.of(it) }?.takeIf { Files.isRegularFile(it) } ?: return false
      // Git data is cleared so the context holds only the local source.
      context.gitData = null
      // When no sources mount path is computed, the model file's own folder is mounted.
      context.buildFromLocalSources = DevcontainerBuildStrategy.LocalBuildData(modelFile, DevcontainerPaths.computeSourcesMountPath(modelFile) ?: modelFile.parent, true)
    }
    @Suppress("UNCHECKED_CAST")
    context.config = serverCombo.selectedItem as com.intellij.remoteServer.configuration.RemoteServer<DockerCloudConfiguration>
    return true
  }

  /**
   * This stage is never skipped, in either direction.
   */
  override fun shouldSkip(context: DockerDevcontainerDeployContext, isForward: Boolean): Boolean = false
}
