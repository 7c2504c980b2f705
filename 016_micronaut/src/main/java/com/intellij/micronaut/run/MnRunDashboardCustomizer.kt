/*
 * Adds a ":port" label to each running Micronaut configuration in the run dashboard and links it
 * to open the application URL in a browser. It reads the MnServerConfiguration that
 * MnRunConfigurationTaskState stores on the process handler.
 */
package com.intellij.micronaut.run

import com.intellij.execution.RunnerAndConfigurationSettings
import com.intellij.execution.dashboard.RunDashboardCustomizer
import com.intellij.execution.dashboard.RunDashboardRunConfigurationNode
import com.intellij.execution.ui.RunContentDescriptor
import com.intellij.ide.BrowserUtil
import com.intellij.ide.projectView.PresentationData
import com.intellij.ui.SimpleTextAttributes

class MnRunDashboardCustomizer : RunDashboardCustomizer() {

  override fun isApplicable(settings: RunnerAndConfigurationSettings, descriptor: RunContentDescriptor?): Boolean {
    return settings.configuration is MnRunConfiguration
  }

  override fun updatePresentation(presentation: PresentationData, node: RunDashboardRunConfigurationNode): Boolean {
    if (node.configurationSettings.configuration !is MnRunConfiguration) return false

    // Links are cleared before any early return, so a stopped or unresolved process never keeps a
    // link from an earlier run.
    node.putUserData(NODE_LINKS, null)

    // Returns true even without a live process, so the node still counts as handled, only without
    // port text.
    val handler = node.descriptor?.processHandler ?: return true
    if (handler.isProcessTerminated) return true

    val serverConfiguration = handler.getUserData(MnRunConfigurationService.SERVER_CONFIGURATION_KEY) ?: return true

    presentation.addText(" ", SimpleTextAttributes.REGULAR_ATTRIBUTES)

    // For example, port 8080 gives ":8080"; the link map key must equal the displayed text so
    // clicking it finds the listener.
    val applicationLink = ":${serverConfiguration.serverPort}"
    presentation.addText(applicationLink, SimpleTextAttributes.REGULAR_ATTRIBUTES)
    val links: MutableMap<String, Runnable?> = HashMap()
    links[applicationLink] = ApplicationLinkListener(serverConfiguration)
    node.putUserData(NODE_LINKS, links)
    return true
  }

  private data class ApplicationLinkListener(private val serverConfiguration: MnServerConfiguration) : Runnable {
    override fun run() {
      BrowserUtil.browse(serverConfiguration.applicationUrl)
    }
  }
}
