/*
 * Builds the recent-connections panel for one Docker server. On creation it shows a placeholder
 * label, then, in a coroutine tied to the lifetime, asks the server's agent for its containers,
 * keeps those that Devcontainer.asDevcontainer accepts, and swaps in one row per devcontainer on
 * the EDT. Connect starts a stopped container before calling connectToRecentDevcontainer. Rebuild
 * fills a fresh DockerDevcontainerDeployContext from the container's stored data and hands a
 * DockerDeployView to setContentCallback. Failures in either action are only logged as warnings,
 * while a failure to list containers is shown as a label in place of the list.
 */
package com.intellij.clouds.docker.gateway.connection.recent

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.ui.DockerDeployView
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.agent.withAgent
import com.intellij.docker.createAgent
import com.intellij.docker.ui.utils.setContent
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.getConnectionParams
import com.intellij.docker.agent.devcontainers.getGitData
import com.intellij.docker.agent.devcontainers.getLocalBuildData
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch

import java.awt.Component
import java.text.DateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import javax.swing.JComponent
import javax.swing.JLabel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val logger by lazy { logger<RecentDevcontainersSection>() }

private suspend fun Devcontainer.rebuild(server: RemoteServer<DockerCloudConfiguration>, project: Project, lifetime: Lifetime, setContentCallback: (Component) -> Unit) {
  // Rebuilding needs a source: if neither local build data nor git data exists, check throws
  // IllegalStateException, which the caller catches and logs.
  check(getLocalBuildData() != null || getGitData() != null)

  val context = DockerDevcontainerDeployContext()
  // An IDE is preselected only when connection params exist and carry a productCode entry;
  // otherwise preselectedIde is null.
  context.preselectedIde = with(getConnectionParams()) { this?.get("productCode")?.let { IntelliJPlatformProduct.fromProductCode(it) } }
  context.gitData = getGitData()
  context.buildFromLocalSources = getLocalBuildData()
  context.config = server

  // The view is built and the connector id is recorded on the EDT, whichever dispatcher the
  // launching coroutine uses.
  withContext(Dispatchers.EDT) {
    setContentCallback(DockerDeployView(project, lifetime, context).component)
    GatewayUIService.getServiceInstance().setLastConnectorId("Gateway.Docker.Recent.Connections", true)
  }
}

/**
 * Parses a date string in ISO_INSTANT format, returns null if it cannot be parsed
 */
internal fun parseDate(dateString: String): Date? {
  return try {
    val localZone = ZoneId.systemDefault()

    // The input must be ISO_INSTANT text ending in Z; anything else throws here, and the catch
    // returns null.
    val instant = Instant.from(DateTimeFormatter.ISO_INSTANT.parse(dateString))

    // Going through the system zone and back to an Instant keeps the same moment, so the result
    // equals Date.from(instant).
    val date = Date.from(ZonedDateTime.ofInstant(instant, localZone).toInstant())

    date
  } catch (e: Throwable) {
    null
  }
}

/**
 * The Dev Containers of one Docker server on the recent-connections page: each with when it was created, a button that
 * connects to it and, when a project is open, one that rebuilds it. The server's [name] heads the section when several
 * servers are listed.
 */
internal class RecentDevcontainersSection(
  private val lifetime: Lifetime,
  private val project: Project?,
  private val setContentCallback: (Component) -> Unit,
  private val name: String,
  private val server: RemoteServer<DockerCloudConfiguration>,
  private val showServerName: Boolean,
) {
  /**
   * Holds the connecting label, the devcontainer list or an error label; init replaces its content
   * once loading finishes.
   */
  private val wrapper = BorderLayoutPanel()

  val component: JComponent = panel {
    if (showServerName) {
      row { label(name) }
    }
    row { cell(wrapper).align(Align.FILL) }
  }

  init {
    wrapper.setContent(JLabel(DockerGatewayBundle.message("DockerGateway.connecting")))
    lifetime.launch {
      val devcontainers = safeCatching {
        // Containers that asDevcontainer maps to null are dropped from the list.
        server.configuration.createAgent().withAgent { getContainers().mapNotNull { Devcontainer.asDevcontainer(it) } }
      }
      // The Result is applied on the EDT because wrapper is a Swing component; when the exception
      // message is null, the label falls back to toString.
      withContext(Dispatchers.EDT) {
        devcontainers
          .onSuccess { wrapper.setContent(devcontainersPanel(it)) }
          .onFailure { wrapper.setContent(JLabel(it.message ?: it.toString())) }
      }
    }
  }

  private fun devcontainersPanel(devcontainers: List<Devcontainer>): JComponent = panel {
    if (devcontainers.isEmpty()) {
      row { comment(DockerGatewayBundle.message("RecentDevcontainersSection.empty")) }
    }
    for (devcontainer in devcontainers) {
      row {
        label(devcontainer.agentContainer.name)
        // The creation time is shown only when it parses as ISO_INSTANT, formatted in the default
        // locale's date-time style.
        parseDate(devcontainer.agentContainer.created)?.let { comment(DateFormat.getDateTimeInstance().format(it)) }
        button(DockerGatewayBundle.message("RecentDevcontainersSection.connect")) { connect(devcontainer) }
        // Rebuild needs a project for DockerDeployView, so the button is left out when none is
        // open.
        if (project != null) {
          button(DockerGatewayBundle.message("RecentDevcontainersSection.rebuild")) { rebuild(devcontainer, project) }
        }
      }
    }
  }

  private fun connect(devcontainer: Devcontainer) {
    lifetime.launch {
      safeCatching {
        // A stopped container is started before connecting.
        if (!devcontainer.agentContainer.isRunning) devcontainer.start()
        // The launched coroutine's own scope is passed as this.
        connectToRecentDevcontainer(project, this, devcontainer, server)
      }.onFailure { logger.warn(it) }
    }
  }

  private fun rebuild(devcontainer: Devcontainer, project: Project) {
    lifetime.launch {
      // Rebuild errors, including a missing build source, are only logged as warnings; the panel
      // shows nothing for them.
      safeCatching { devcontainer.rebuild(server, project, lifetime, setContentCallback) }.onFailure { logger.warn(it) }
    }
  }
}
