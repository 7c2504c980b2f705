/*
 * Builds the Docker devcontainer deploy wizard for the Gateway connector screen and handles the
 * wizard finishing or being backed out of. The constructor chooses stage panels from the deploy
 * context and whether a project is given, then wraps them in a multistage container that calls
 * back into this class. When the wizard finishes with a project, it resets the Gateway UI on the
 * EDT, deploys through the non-blocking deployer and passes the connection handle and host status
 * to onDone. Without a project, finishing launches a separate closure instead.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.deploy.DevcontainerNonBlockingDeployer
import com.intellij.clouds.docker.gateway.ui.stages.DevcontainerLocateRemoteProjectPanel
import com.intellij.clouds.docker.gateway.ui.stages.build.DevcontainerBuildingStagePanel
import com.intellij.clouds.docker.gateway.ui.stages.setup.DevcontainerSetupBuildContextStagePanel
import com.intellij.docker.agent.util.safeCatching
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.registry.Registry
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.api.GatewayConnectorView
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.welcomeScreen.MultistagePanelContainer
import com.jetbrains.gateway.welcomeScreen.MultistagePanelDelegate
import com.jetbrains.gateway.welcomeScreen.WELCOME_SCREEN_SELECT_TAB_TOPIC
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.threading.coroutines.launch
import javax.swing.JComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class DockerDeployView(
  internal val project: Project?,
  private val lifetime: Lifetime,
  context: DockerDevcontainerDeployContext = DockerDevcontainerDeployContext(),
  internal val onDone: (connectHandle: GatewayConnectionHandle, hostStatus: UnattendedHostStatus) -> Unit = { _, _ ->},
) : GatewayConnectorView, MultistagePanelDelegate<DockerDevcontainerDeployContext> {

  override val component: JComponent

  companion object {
    internal val logger: Logger = logger<DockerDeployView>()
  }

  init {
    // The setup stage is added only when the context carries no config yet.
    val setupRequired = context.config == null

    val listOfPanels = buildList {
      if (setupRequired) {
        // Git data takes precedence over local sources when choosing the build source; with
        // neither set, the source is null.
        add(DevcontainerSetupBuildContextStagePanel(
          lifeTime = lifetime,
          source = if (context.gitData != null)
            DevcontainerSetupBuildContextStagePanel.BuildSource.VCS_PROJECT
          else if (context.buildFromLocalSources != null)
            DevcontainerSetupBuildContextStagePanel.BuildSource.LOCAL_PROJECT
          else
            null
        ))
      }
      // The building stage and the optional locate panel are added only when no project is given,
      // so a project plus an existing config yields an empty stage list.
      if (project == null) {
        // isFirst is true exactly when no setup panel comes before this one.
        add(DevcontainerBuildingStagePanel(this@DockerDeployView, project, lifetime, isFirst = !setupRequired))
        if (Registry.`is`("devcontainers.use.separate.project.panel")) {
          add(DevcontainerLocateRemoteProjectPanel())
        }
      }
    }
    component = MultistagePanelContainer<DockerDevcontainerDeployContext>(listOfPanels,
                                                                                context,
                                                                                this)
  }

  override fun onMultistagePanelDone(context: DockerDevcontainerDeployContext) {
    if (project != null) {
      // Runs on Lifetime.Eternal, so the view's own lifetime does not cancel it; the modality
      // element carries the current modality state into the EDT switch below.
      Lifetime.Eternal.launch(ModalityState.current().asContextElement()) {
        withContext(Dispatchers.EDT) {
          GatewayUI.getInstance().reset()
          GatewayUIService.getServiceInstance().connected.fire(Unit)
        }
        // A failure while deploying or awaiting connectPromise is only logged as a warning, and
        // onDone is then not called.
        safeCatching {
          DevcontainerNonBlockingDeployer
            .getInstanceAsync(project)
            .deploy(context)
            .connectPromise.await().let { (connectHandle, hostStatus) ->
              onDone(connectHandle, hostStatus)
            }
        }.onFailure {
          logger.warn(it)
        }
      }
    } else {
      // The closure receives both the context and this view.
      Lifetime.Eternal.launch(ModalityState.current().asContextElement(), block = DockerDeployViewOnMultistagePanelDoneClosure2(context, this))
    }
  }

  override fun onMultistagePanelBack(context: DockerDevcontainerDeployContext) {
    GatewayUI.getInstance().reset()

    // switch back to the recent connections tab of the last visited connector
    GatewayUI.getInstance().lastConnectorId?.let {
      // The tab is switched only when Gateway remembers a last connector id.
      ApplicationManager.getApplication().messageBus
        .syncPublisher(WELCOME_SCREEN_SELECT_TAB_TOPIC).selectRecentConnectionsTab(it)
    }
  }
}
