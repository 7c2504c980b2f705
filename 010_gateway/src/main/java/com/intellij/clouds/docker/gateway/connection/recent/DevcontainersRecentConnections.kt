package com.intellij.clouds.docker.gateway.connection.recent

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.DockerGatewayIcons
import com.intellij.clouds.docker.gateway.ui.DockerDeployView
import com.intellij.docker.agent.util.nullize
import com.intellij.docker.utils.DockerUtils
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.jetbrains.gateway.api.GatewayRecentConnections
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.Icon
import javax.swing.JComponent

public class DevcontainersRecentConnections(
  private val project: Project?,
  private val setContentCallback: (Component) -> Unit = {}
) : GatewayRecentConnections {

  private val disposable = Disposer.newDisposable()
  override val id: String = ID

  override val recentsIcon: Icon = DockerGatewayIcons.DevContainers
  override val recentsTitle: String
    get() = DockerGatewayBundle.message("DockerGatewayRecentConnections.title")

  override fun updateRecentView(): Unit {
  }

  override fun createRecentsView(lifetime: Lifetime): JComponent {
    // Disposing on lifetime termination ties the disposable to the view, so one created with
    // createRecentsView is released when that lifetime ends.
    lifetime.onTermination { Disposer.dispose(disposable) }
    val background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
    val panel = panel {
      row {
        icon(DockerGatewayIcons.DevContainers).gap(RightGap.SMALL)
        text(DockerGatewayBundle.message("DockerGatewayRecentConnections.title")).applyToComponent {
          font = JBFont.h2().asBold()

        }.resizableColumn()
        // Pressing the button swaps the content for a new deploy view and records this connector
        // as the last one used.
        button(DockerGatewayBundle.message("DockerGateway.new.devcontainer")) {
          val view = DockerDeployView(project, lifetime).component
          setContentCallback(view)
          GatewayUIService.serviceInstance.setLastConnectorId(ID, true)
        }
      }
      // An empty server list falls back to a single default local server, so at least one section
      // is always shown.
      val connections = DockerUtils.getDockerServers().nullize() ?: listOf(DockerUtils.createDefaultDockerServer(DockerGatewayBundle.message("DockerGateway.local")))
      connections.forEach { conn ->
        row {
          // The last argument is true only when more than one server is listed, letting each
          // section tell whether it shares the view.
          cell(RecentDevcontainersSection(lifetime, project, setContentCallback, conn.name, conn, connections.size > 1 ).component).align(Align.FILL)
        }
      }
    }.withBorder(JBUI.Borders.empty(20, 24, 0, 24)).withBackground(background)

    return panel
  }

  // Returning true asks Gateway to remember this connector between sessions.
  override fun shouldRemember(): Boolean = true

  public companion object {

    public const val ID: String = "Gateway.Docker.Recent.Connections"
  }

}
