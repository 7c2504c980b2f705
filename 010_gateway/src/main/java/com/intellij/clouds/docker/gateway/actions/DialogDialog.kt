/*
 * Shows a modal dialog whose whole content is a one-stage multistage panel for setting up the
 * build context of the given deploy context. The center panel starts empty and the stage view is
 * built each time the dialog is about to show. The dialog has no buttons of its own: the stage
 * panel's done and back callbacks close it with OK or cancel.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.ui.stages.setup.DevcontainerSetupBuildContextStagePanel
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.gateway.welcomeScreen.MultistagePanelDelegate
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.border.Border

internal class DialogDialog(private val context: DockerDevcontainerDeployContext, project: Project) : DialogWrapper(project) {
  init {
    // DialogWrapper.init() builds the content pane through the create* overrides below, so it has
    // to run before sizing.
    init()
    setSize(800, 600)
  }

  override fun createContentPaneBorder(): Border = JBUI.Borders.empty()

  override fun createCenterPanel(): JComponent {
    // Empty placeholder; beforeShowCallback fills it with the stage view.
    return BorderLayoutPanel()
  }

  override fun beforeShowCallback() {
    with(contentPanel) {
      // Clearing first means a repeated show never leaves two views stacked, and
      // revalidate/repaint make Swing lay out the swapped child.
      removeAll()
      val content = SetupContextView().component
      content.border = JBUI.Borders.empty()
      add(content)
      revalidate()
      repaint()
    }
  }

  /**
   * An empty panel replaces the standard OK/Cancel row, leaving the stage panel's own navigation
   * to close the dialog.
   */
  override fun createButtonsPanel(buttons: MutableList<out JButton>): JPanel = NonOpaquePanel()

  private inner class SetupContextView : GatewayConnectorView, MultistagePanelDelegate<DockerDevcontainerDeployContext> {
    override val component: JComponent = MultistagePanelContainer(listOf(
      DevcontainerSetupBuildContextStagePanel(disposable.createLifetime()),
    ), context, this)

    override fun onMultistagePanelDone(context: DockerDevcontainerDeployContext) {
      close(OK_EXIT_CODE)
    }

    override fun onMultistagePanelBack(context: DockerDevcontainerDeployContext) {
      close(DialogWrapper.CANCEL_EXIT_CODE)
    }
  }
}
