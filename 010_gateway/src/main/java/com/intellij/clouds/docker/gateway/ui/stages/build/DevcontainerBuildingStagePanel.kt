/*
 * Shows a devcontainer build as a wizard stage, with the build output in an embedded terminal,
 * stop and restart controls, and an optional IDE backend picker. init must run first, because it
 * creates the terminal pipe, the nested build lifetime and the panel that getComponent returns. A
 * forward onEnter remembers the context, locks navigation, shows a spinner and launches the build
 * closure on buildingLifetime. updateUiOnError enables back navigation and shows restart. stop
 * swaps in a fresh lifetime, so restart can rerun onEnter with the last context.
 */
package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.clouds.docker.gateway.DevcontainersAdvancedSettings
import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.ui.DockerDeployView
import com.intellij.clouds.docker.gateway.ui.backendSelection.DevcontainerBackendSelectionComponent
import com.intellij.clouds.docker.gateway.ui.stages.DevcontainersMultistagePanel
import com.intellij.clouds.docker.gateway.utils.withSpecifiedIde
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.docker.ui.utils.createTerminal
import com.intellij.docker.ui.utils.withH3Font
import com.intellij.icons.AllIcons
import com.intellij.ide.IdeBundle
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.ui.AnimatedIcon
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.TopGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.gridLayout.UnscaledGaps
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.launch
import org.jetbrains.annotations.ApiStatus
import java.awt.Dimension
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel

@ApiStatus.Internal
class DevcontainerBuildingStagePanel(
  internal val view: DockerDeployView,
  internal val project: Project?,
  private val mainLifetime: Lifetime,
  isFirst: Boolean,
) : DevcontainersMultistagePanel(isFirst) {

  internal companion object {
    val logger = logger<DevcontainerBuildingStagePanel>()
  }

  /**
   * Ends with mainLifetime; init registers both the pipe close and the terminal handler on it, so
   * neither outlives the stage.
   */
  private val pipeDisposable = mainLifetime.createNestedDisposable("DockerDeployDevcontainerProgressPanel.pipe")

  internal lateinit var canGoBackAndForthConsumer: (isEnable: Boolean, isForward: Boolean) -> Unit

  private lateinit var panel: JPanel
  internal lateinit var pipe: DockerTerminalPipe.WithTty
  internal lateinit var statusLabel: JLabel
  private lateinit var restartButton: JButton
  internal lateinit var stopButton: JButton

  /**
   * Scopes one build run as a child of mainLifetime; stop() ends it and creates a new one,
   * cancelling the launched closure without ending the stage.
   */
  internal lateinit var buildingLifetime: LifetimeDefinition

  /**
   * Null when the registry flag or the always-latest-backend setting is on; then no picker row is
   * added, reset is skipped and onGoingToLeave leaves the context's IDE as is.
   */
  internal val myBackendSelectionComponent =
    if (Registry.`is`("devcontainers.use.separate.project.panel") || DevcontainersAdvancedSettings.alwaysUseLatestBackend)
      null
    else DevcontainerBackendSelectionComponent()

  /**
   * Each forward onEnter sets this; restart reruns the build with it.
   */
  private var myLastContext: DockerDevcontainerDeployContext? = null

  override fun init(context: DockerDevcontainerDeployContext, canGoBackAndForthConsumer: (isEnable: Boolean, isForward: Boolean) -> Unit) {
    this.canGoBackAndForthConsumer = canGoBackAndForthConsumer
    // Pipe coroutines run in mainLifetime's scope, so they live across restarts.
    pipe = DockerTerminalPipe.WithTty(mainLifetime.coroutineScope).setShowCursor(false)
    buildingLifetime = mainLifetime.createNested()
    Disposer.register(pipeDisposable) {
      pipe.close()
    }
    panel = panel {
      row {
        withH3Font(label(DockerGatewayBundle.message("DockerDeployDevcontainerProgressPanel.title")))
          .customize(UnscaledGaps(left = 4, right = 6))
          .resizableColumn()
        stopButton = button(IdeBundle.message("action.stop")) {
          stop()
        }.visible(false).component
        restartButton = button(DockerGatewayBundle.message("DockerDeployDevcontainerProgressPanel.action.restart")) {
          val currentContext = myLastContext
          check(currentContext != null)
          // Order matters: lock navigation and reset the picker, cancel the running build, then
          // start again on the new lifetime.
          restartButton.isVisible = false
          canGoBackAndForthConsumer(false, false)
          myBackendSelectionComponent?.reset()
          stop()
          // isForward must be true, because onEnter ignores backward entries.
          onEnter(currentContext, true)
        }.component
        statusLabel = label("").customize(UnscaledGaps(right = 24)).component
      }.bottomGap(BottomGap.NONE)
        .topGap(TopGap.SMALL)

      myBackendSelectionComponent?.installTo(this)

      row {
        val terminalHandler = pipe.createTerminal(project = project)
        Disposer.register(pipeDisposable, terminalHandler)
        cell(terminalHandler.component)
          .align(Align.FILL)
          .applyToComponent {
            // Width is kept as computed; only the preferred height is fixed at 500.
            preferredSize = Dimension(preferredSize.width, 500)
          }
      }.resizableRow()
    }.apply { apply() }
  }

  override fun getComponent(context: DockerDevcontainerDeployContext): JPanel {
    return panel
  }

  override fun onEnter(context: DockerDevcontainerDeployContext, isForward: Boolean) {
    // Coming back from a later stage leaves the finished build output and controls untouched.
    if (!isForward) return
    myLastContext = context
    canGoBackAndForthConsumer(false, false)
    stopButton.isVisible = true
    restartButton.isVisible = false
    statusLabel.icon = AnimatedIcon.Default.INSTANCE
    // The build runs on buildingLifetime, so stop() cancels it. It carries the current modality
    // state as a coroutine context element. It receives this panel so it can drive the pipe,
    // status label and error UI.
    buildingLifetime.launch(ModalityState.current().asContextElement(), action = DevcontainerBuildingStagePanelOnEnterClosure(context, this))
  }

  internal fun updateUiOnError() {
    // (true, false) enables back navigation only; forward stays disabled after a failure.
    canGoBackAndForthConsumer(true, false)
    stopButton.isVisible = false
    restartButton.isVisible = true
    statusLabel.icon = AllIcons.General.Error
  }

  private fun stop() {
    buildingLifetime.terminate()
    // A new nested lifetime is needed because the next onEnter launches on buildingLifetime.
    buildingLifetime = mainLifetime.createNested()
  }

  override suspend fun onGoingToLeave(context: DockerDevcontainerDeployContext, isForward: Boolean): Boolean {
    if (isForward) {
      this.myBackendSelectionComponent?.getSelectedIde()?.let { ide ->
        check(context.preselectedIde == null)
        context.withSpecifiedIde(ide)
      }
    }
    return true
  }

  /**
   * The stage is never skipped in either direction.
   */
  override fun shouldSkip(context: DockerDevcontainerDeployContext, isForward: Boolean): Boolean = false

  fun forwardButtonText(): String {
    return DockerGatewayBundle.message("DockerDeployDevcontainerProgressPanel.continue")
  }
}
