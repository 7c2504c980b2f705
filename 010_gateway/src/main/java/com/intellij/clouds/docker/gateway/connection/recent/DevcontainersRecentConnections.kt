/*
 * Provides the Gateway recent-connections page for Dev Containers and the flow that reconnects to
 * a recent container. The page shows a header with a button that opens a new deploy view, then one
 * section per configured Docker server, or one default local server when none are configured.
 * Reconnecting saves open documents and builds a deploy context with a deployed worker. When the
 * setting asks for it, the backend is upgraded to a newer build of the same product. The
 * container's config file and directory access are then refreshed, and the flow connects directly
 * or through a backend selection dialog. actualizeConfigFile merges the new connection parameters
 * and the container's current model into the stored config.
 */
package com.intellij.clouds.docker.gateway.connection.recent

import com.intellij.clouds.docker.gateway.DevcontainersAdvancedSettings
import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.DockerGatewayIcons
import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.deploy.connectToDevContainer
import com.intellij.clouds.docker.gateway.ui.DockerDeployView
import com.intellij.clouds.docker.gateway.ui.backendSelection.DevcontainerBackendSelectionDialog
import com.intellij.clouds.docker.gateway.utils.BackendsProvider
import com.intellij.clouds.docker.gateway.utils.withSpecifiedIde
import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.DevcontainerPaths
import com.intellij.docker.agent.devcontainers.associateForwardPortsWithAttributes
import com.intellij.docker.agent.devcontainers.currentDynamicModel
import com.intellij.docker.agent.devcontainers.modifyConfigFile
import com.intellij.docker.agent.devcontainers.readConfig
import com.intellij.docker.agent.util.nullize
import com.intellij.docker.agent.util.safeCatching
import com.intellij.docker.utils.DockerUtils
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.BuildNumber
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.ui.dsl.builder.Align
import com.intellij.ui.dsl.builder.RightGap
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBFont
import com.intellij.util.ui.JBUI
import com.jetbrains.gateway.api.GatewayRecentConnections
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.deploy.DeployErrorProcessor
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component
import javax.swing.Icon
import javax.swing.JComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * setContentCallback replaces the content the page shows; by default it does nothing.
 */
public class DevcontainersRecentConnections(
  private val project: Project?,
  private val setContentCallback: (Component) -> Unit = {}
) : GatewayRecentConnections {

  // Disposed when the lifetime given to createRecentsView ends.
  private val disposable = Disposer.newDisposable()
  override val id: String = ID

  override val recentsIcon: Icon = DockerGatewayIcons.DevContainers
  override val recentsTitle: String
    get() = DockerGatewayBundle.message("DockerGatewayRecentConnections.title")

  override fun updateRecentView(): Unit {
  }

  override fun createRecentsView(lifetime: Lifetime): JComponent {
    lifetime.onTermination { Disposer.dispose(disposable) }
    val background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
    val panel = panel {
      row {
        icon(DockerGatewayIcons.DevContainers).gap(RightGap.SMALL)
        text(DockerGatewayBundle.message("DockerGatewayRecentConnections.title")).applyToComponent {
          font = JBFont.h2().asBold()

        }.resizableColumn()
        // Swaps the page content for a new deploy view bound to the same lifetime and records this
        // connector as the last one used.
        button(DockerGatewayBundle.message("DockerGateway.new.devcontainer")) {
          val view = DockerDeployView(project, lifetime).component
          setContentCallback(view)
          GatewayUIService.serviceInstance.setLastConnectorId(ID, true)
        }
      }
      // When the server list is nullized to null, one default server with the local name is shown
      // instead.
      val connections = DockerUtils.getDockerServers().nullize() ?: listOf(DockerUtils.createDefaultDockerServer(DockerGatewayBundle.message("DockerGateway.local")))
      connections.forEach { conn ->
        row {
          // The last argument is true only when there is more than one server; for example, two
          // servers give true and one gives false.
          cell(RecentDevcontainersSection(lifetime, project, setContentCallback, conn.name, conn, connections.size > 1 ).component).align(Align.FILL)
        }
      }
    }.withBorder(JBUI.Borders.empty(20, 24, 0, 24)).withBackground(background)

    return panel
  }

  override fun shouldRemember(): Boolean = true

  public companion object {

    public const val ID: String = "Gateway.Docker.Recent.Connections"
  }

}

private val logger: Logger by lazy { logger<DevcontainersRecentConnections>() }

/**
 * Reconnects to an existing Dev Container: builds its context, may upgrade the backend, refreshes
 * its config and then connects.
 */
suspend fun connectToRecentDevcontainer(
  project: Project?,
  scope: CoroutineScope,
  devcontainer: Devcontainer,
  dockerServer: RemoteServer<DockerCloudConfiguration>,
) {
  // Save unsaved editor changes before connecting
  withContext(Dispatchers.EDT) {
    // Saving documents runs on the EDT under a write-intent lock.
    writeIntentReadAction {
      FileDocumentManager.getInstance().saveAllDocuments()
    }
  }

  // A null result from the progress runner, such as a handled deploy error, ends the flow with an
  // error.
  val context = DeployErrorProcessor.runDeployActionWithProgressAndErrorHandling { progress ->
    DockerDevcontainerDeployContext.fromDevcontainer(progress, devcontainer, dockerServer)
  } ?: error("Cannot create context from parameters")

  // The cast requires the new context to hold a deployed worker whose accessor is a
  // DockerHighLevelHostAccessor; any other type throws ClassCastException.
  val accessor = (context.deployData as HostDeployInputs.WithDeployedWorker).hostAccessor as DockerHighLevelHostAccessor

  // The upgrade happens only when the setting is on, the stored config holds both a product code
  // and a build number, an available IDE has the same product code, both build numbers parse, and
  // the stored build is strictly lower; an equal build is left as is.
  if (DevcontainersAdvancedSettings.alwaysUseLatestBackend) {
    val devcontainerConfig = devcontainer.readConfig()
    val currBuildNumberString = devcontainerConfig.connectionParams?.get("buildNumber")
    val currProductCode = devcontainerConfig.connectionParams?.get("productCode")

    if (currProductCode != null && currBuildNumberString != null) {
      val backendsProvider = BackendsProvider.getInstance()
      val availableIdes = backendsProvider.getAvailableIdes(accessor, true)
      val latestBackend = availableIdes.find { it.product.productCode == currProductCode }
      if (latestBackend != null) {
        val currBuildNumber = BuildNumber.fromStringWithProductCode(currBuildNumberString, currProductCode)
        val latestBackendBuildNumber = BuildNumber.fromStringWithProductCode(latestBackend.buildNumber, latestBackend.product.productCode)
        if (currBuildNumber != null && latestBackendBuildNumber != null && currBuildNumber < latestBackendBuildNumber) {
          // The newer IDE is set on the context before the deploy run; failures inside it are
          // logged, so a failed upgrade does not stop the connection.
          context.withSpecifiedIde(latestBackend)
          DeployErrorProcessor.runDeployActionWithProgressAndErrorHandling { progress ->
            safeCatching(DevcontainersRecentConnectionsConnectToRecentDevcontainerClosure3x1(context, progress))
              .getOrLogException(logger)
          }
        }
      }
    }
  }

  // Only fully specified deploy data gives link parameters; otherwise an empty map is merged, so
  // the stored parameters stay as they are. Failures are logged and ignored.
  safeCatching {
    val gtwLinkParameters = (context.deployData as? HostDeployInputs.FullySpecified)
      ?.deployTarget
      ?.gtwLinkParameters
      .orEmpty()
    devcontainer.actualizeConfigFile(gtwLinkParameters)
  }.getOrLogException(logger)
  safeCatching { DevcontainerPaths.provideFullAccessToDevcontainerDirs(devcontainer) }.getOrLogException(logger)

  // Fully specified data connects at once, data without a deployed worker fails, and the else
  // branch covers a deployed worker that still needs a backend chosen.
  when (val deployData = context.deployData) {
    is HostDeployInputs.FullySpecified -> connectToDevContainer(context)
    !is HostDeployInputs.WithDeployedWorker -> error("Context should be at least with deployed worker")
    else -> withContext(Dispatchers.EDT) {
      // Closing the dialog without confirming ends the flow without connecting.
      if (DevcontainerBackendSelectionDialog(project, context, scope, accessor).showAndGet()) {
        val fullySpecifiedData = context.deployData
        // Throws IllegalStateException if the dialog did not leave the context fully specified.
        check(fullySpecifiedData is HostDeployInputs.FullySpecified)
        DeployErrorProcessor.runDeployActionWithProgressAndErrorHandling(
          DevcontainersRecentConnectionsConnectToRecentDevcontainerClosure6x1x1(context)
        )
        // Failures here are logged and the connection still goes ahead.
        safeCatching(DevcontainersRecentConnectionsConnectToRecentDevcontainerClosure6x1x2(devcontainer, fullySpecifiedData))
          .getOrLogException(logger)
        connectToDevContainer(context)
      }
    }
  }
}

/**
 * Connection parameters are merged with the new ones winning on clashes: old {a=1, b=2} plus new
 * {b=3} gives {a=1, b=3}. Forward ports, post-attach commands and customizations take the current
 * model's value when the model and that value are non-null, else keep the old one; other fields
 * are copied unchanged.
 */
internal suspend fun Devcontainer.actualizeConfigFile(newConnectionParams: Map<String, String> = emptyMap()) {
  // The model is read once, before the config file is modified.
  val currentModel = currentDynamicModel()
  modifyConfigFile { oldConfig ->
    val actualConnectionParams = (oldConfig.connectionParams ?: emptyMap()) + newConnectionParams
    val actualForwardPorts = currentModel?.associateForwardPortsWithAttributes() ?: oldConfig.forwardPorts
    val actualPostAttachCommand = currentModel?.postAttachCommand ?: oldConfig.postAttachCommands
    val actualCustomizations = currentModel?.customizations ?: oldConfig.customizations
    oldConfig.copy(
      connectionParams = actualConnectionParams,
      forwardPorts = actualForwardPorts,
      postAttachCommands = actualPostAttachCommand,
      customizations = actualCustomizations,
    )
  }
}
