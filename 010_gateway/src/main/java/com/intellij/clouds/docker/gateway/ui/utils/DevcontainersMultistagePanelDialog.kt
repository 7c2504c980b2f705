/*
 * Shows a sequence of Gateway multistage panels for one Dev Container deploy context inside a
 * borderless dialog that has no button row. The content is built in `beforeShowCallback`, where a
 * fresh `View` wraps the panels in a `MultistagePanelContainer`. Completing the last stage closes
 * the dialog with OK, and going back from the start closes it with cancel.
 */
package com.intellij.clouds.docker.gateway.ui.utils

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.ui.components.panels.NonOpaquePanel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.gateway.welcomeScreen.MultistagePanelDelegate
import javax.swing.JButton
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.border.Border

internal class DevcontainersMultistagePanelDialog(
  project: Project?,
  private val context: DockerDevcontainerDeployContext,
  private val panels: List<MultistagePanel<DockerDevcontainerDeployContext>>
) : DialogWrapper(project) {

  init {
    // `init()` builds the dialog from the overridden factory methods below, and the fixed size is
    // applied afterwards.
    init()
    setSize(800, 600)
  }

  override fun createContentPaneBorder(): Border = JBUI.Borders.empty()

  /**
   * An empty placeholder whose content `beforeShowCallback` replaces.
   */
  override fun createCenterPanel(): JComponent = BorderLayoutPanel()

  /**
   * Returns an empty panel so that no OK/Cancel buttons appear and navigation happens only through
   * the stages.
   */
  override fun createButtonsPanel(buttons: MutableList<out JButton>): JPanel = NonOpaquePanel()

  public override fun beforeShowCallback() {
    // Clearing the panel first keeps repeated calls from stacking several containers.
    contentPanel.removeAll()
    val component = View().component
    component.border = JBUI.Borders.empty()
    contentPanel.add(component)
    contentPanel.revalidate()
    contentPanel.repaint()
  }

  private inner class View : GatewayConnectorView, MultistagePanelDelegate<DockerDevcontainerDeployContext> {

    override val component: JComponent = MultistagePanelContainer(panels, context, this)

    override fun onMultistagePanelDone(context: DockerDevcontainerDeployContext) {
      close(OK_EXIT_CODE)
    }

    override fun onMultistagePanelBack(context: DockerDevcontainerDeployContext) {
      close(CANCEL_EXIT_CODE)
    }
  }
}
