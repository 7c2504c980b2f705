package com.intellij.clouds.docker.gateway.connection.recent

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.ui.DockerDeployView
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.getConnectionParams
import com.intellij.docker.agent.devcontainers.getGitData
import com.intellij.docker.agent.devcontainers.getLocalBuildData
import com.intellij.openapi.application.EDT
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.remoteServer.configuration.RemoteServer
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.rd.util.lifetime.Lifetime

import java.awt.Component
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val logger by lazy { logger<RecentDevcontainersSection>() }

private suspend fun Devcontainer.rebuild(server: RemoteServer<DockerCloudConfiguration>, project: Project, lifetime: Lifetime, setContentCallback: (Component) -> Unit) {
  // A rebuild needs either local sources or a git source; with neither, this throws
  // IllegalStateException before any UI is built.
  check(getLocalBuildData() != null || getGitData() != null)

  val context = DockerDevcontainerDeployContext()
  // Without connection params or a productCode entry, no IDE is preselected.
  context.preselectedIde = with(getConnectionParams()) { this?.get("productCode")?.let { IntelliJPlatformProduct.fromProductCode(it) } }
  context.gitData = getGitData()
  context.buildFromLocalSources = getLocalBuildData()
  context.config = server

  // The deploy view is Swing UI and must be created and installed on the EDT.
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

    val instant = Instant.from(DateTimeFormatter.ISO_INSTANT.parse(dateString))

    // Turning the instant into a local ZonedDateTime and back yields the same instant, so the zone
    // does not change the result.
    val date = Date.from(ZonedDateTime.ofInstant(instant, localZone).toInstant())

    date
  } catch (e: Throwable) {
    null
  }
}
