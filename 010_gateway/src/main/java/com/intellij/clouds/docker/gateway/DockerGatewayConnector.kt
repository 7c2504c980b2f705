/*
 * Registers dev containers as a Gateway connector. It supplies the connector's icon, localized
 * texts, help action and fixed id. It also builds the deploy view and the recent-connections list
 * when asked. Both of these are tied to the project that is active at the moment of each call.
 */
package com.intellij.clouds.docker.gateway

import com.intellij.clouds.docker.gateway.connection.recent.DevcontainersRecentConnections
import com.intellij.clouds.docker.gateway.ui.DockerDeployView
import com.intellij.ide.impl.ProjectUtil
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.api.GatewayConnectorDocumentation
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.api.GatewayRecentConnections
import com.jetbrains.rd.util.lifetime.Lifetime

import java.awt.Component

import javax.swing.Icon

/**
 * Enables Dev Containers in JetBrains Gateway.
 * It can create the Dev Container and provide options to connect to it.
 */
class DockerGatewayConnector : GatewayConnector {
  /**
   * The icon is read once when the connector is created, while the texts below are fetched from
   * the bundle on every access.
   */
  override val icon: Icon = DockerGatewayIcons.DevContainers_64x64

  override val title: String
    get() = DockerGatewayBundle.message("DockerGatewayConnector.title")

  override val actionText: String
    get() = DockerGatewayBundle.message("action.Dev.Container.Create.text")

  override val description: String
    get() = DockerGatewayBundle.message("DockerGatewayConnector.description")

  /**
   * Availability is not checked, so the connector is always offered.
   */
  override fun isAvailable(): Boolean = true

  /**
   * Each call builds a new view bound to the given lifetime.
   */
  override fun createView(lifetime: Lifetime): GatewayConnectorView {
    return DockerDeployView(ProjectUtil.getActiveProject(), lifetime)
  }

  /**
   * The callback is handed on so the recent-connections list can replace the shown content.
   */
  override fun getRecentConnections(setContentCallback: (Component) -> Unit): GatewayRecentConnections = DevcontainersRecentConnections(ProjectUtil.getActiveProject(), setContentCallback)

  override val documentationAction: GatewayConnectorDocumentation
    get() = DevcontainersHelp.gatewayDocumentationAction()

  /**
   * A constant id that does not depend on any setting or on the project.
   */
  override val connectorId: String
    get() = "docker.connector"
}
