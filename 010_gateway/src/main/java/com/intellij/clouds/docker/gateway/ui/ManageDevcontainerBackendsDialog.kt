/*
 * Shows one section per Docker server in a scrollable dialog and, on OK, runs each section's
 * deletion of its selected backends. refreshContent builds a BackendsSection for every configured
 * server, or for a default local server when none is configured, and records each one in
 * myBackendSections. On OK, the dialog first pushes field values into every nested DialogPanel,
 * then runs deleteSelected on all recorded sections at once under a modal progress. On dispose,
 * the sections are disposed first and then the shared lifetime is ended.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.agent.util.nullize
import com.intellij.docker.ui.utils.setContent
import com.intellij.docker.utils.DockerUtils
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.Disposer
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Dimension
import javax.swing.JComponent
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class ManageDevcontainerBackendsDialog(private val project: Project) : DialogWrapper(null) {
  /**
   * Nested lifetime that every section receives; dispose terminates it only after the sections
   * have been disposed.
   */
  private val myLifetime = Lifetime.eternal.createNested()

  /**
   * Holds only the sections built by the latest refreshContent call, which is also the set that
   * doOKAction deletes from.
   */
  private val myBackendSections = mutableListOf<BackendsSection>()
  private val myWrapper = BorderLayoutPanel()
  private lateinit var myDialogPanel: DialogPanel

  init {
    // DialogWrapper.init() calls createCenterPanel, so the sections and myDialogPanel exist before
    // any OK action can reach applyFields.
    init()

    title = DockerGatewayBundle.message("ManageDevcontainerBackendsDialog.title")
    setOKButtonText(DockerGatewayBundle.message("ManageDevcontainerBackendsDialog.ok.title"))
  }

  override fun createCenterPanel(): JComponent {
    refreshContent()

    val createCenterPanel = panel {
      row {
        scrollCell(myWrapper).align(Align.FILL).applyToComponent {
          (this.parent.parent as JBScrollPane).border = JBUI.Borders.empty()
        }
      }.resizableRow()
    }

    myDialogPanel = createCenterPanel
    // The same 450x200 size is used as both preferred and minimum size, so the dialog cannot
    // shrink below it.
    myDialogPanel.preferredSize = Dimension(450, 200)
    myDialogPanel.minimumSize = Dimension(450, 200)

    return createCenterPanel
  }

  override fun createContentPane(): JComponent =
    super.createContentPane().apply { border = JBUI.Borders.empty() }

  override fun dispose() {
    disposeBackendSections()
    myLifetime.terminate()
    super.dispose()
  }

  protected fun applyFields() {
    // Commits the UI bindings of every nested panel so that each section sees the user's current
    // selections before deletion starts.
    myDialogPanel.applyRecursively()
  }

  override fun doOKAction() {
    applyFields()

    runWithModalProgressBlocking(project, DockerGatewayBundle.message("ManageDevcontainerBackendsDialog.progress.title")) {
      // Each section deletes in its own async child, and awaitAll waits for all of them, so the
      // dialog closes only after every deletion has finished.
      myBackendSections.map { async { it.deleteSelected() } }.awaitAll()
    }
    super.doOKAction()
  }

  private fun refreshContent() {
    disposeBackendSections()

    myWrapper.setContent(panel {
      // nullize turns an empty server list into null; for example, with no servers configured,
      // exactly one section is built for the default local server.
      for (entry in DockerUtils.dockerServers.nullize() ?: listOf(DockerUtils.createDefaultDockerServer(DockerGatewayBundle.message("DockerGateway.local")))) {
        row {
          cell(BackendsSection(myLifetime, entry).also(myBackendSections::add).createComponent()).align(Align.FILL)
        }
      }
    })
  }

  private fun disposeBackendSections() {
    for (backends in myBackendSections) {
      Disposer.dispose(backends)
    }
    // The list is cleared after disposal so that disposed sections are never disposed again or
    // asked to delete.
    myBackendSections.clear()
  }
}
