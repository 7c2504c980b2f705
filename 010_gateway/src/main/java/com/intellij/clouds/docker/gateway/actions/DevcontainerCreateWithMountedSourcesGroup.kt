/*
 * A popup group, shown only for devcontainer files, that offers mounted-sources create actions for
 * each Docker server without an SSH id. Two settings choose the layout: the separate-panel
 * registry flag and the latest-backend setting. If the flag is on or the setting is off, each
 * server becomes one action with no preselected IDE. Otherwise each IDE shown in Gateway becomes
 * an action, grouped into a submenu per server when there is more than one server. Children
 * capture postInvoke and the model file at the moment they are built.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DevcontainersAdvancedSettings
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.DockerGatewayIcons
import com.intellij.clouds.docker.gateway.utils.isDevcontainerFile
import com.intellij.docker.action.MaybeSingeActionPopupGroup
import com.intellij.docker.agent.util.nullize
import com.intellij.docker.connection.getSshId
import com.intellij.docker.utils.DockerUtils
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import java.nio.file.Path

internal open class DevcontainerCreateWithMountedSourcesGroup : MaybeSingeActionPopupGroup() {
  /**
   * Read only inside getChildren, so changing it later does not affect actions that were already
   * created.
   */
  private var postInvoke: (() -> Unit)? = null

  override fun update(e: AnActionEvent) {
    val file = e.getData(PlatformDataKeys.PSI_FILE)
    // Without a PSI file, or for a non-devcontainer file, the group is hidden and disabled and the
    // base update is skipped.
    val ok = file != null && isDevcontainerFile(file)
    e.presentation.setEnabledAndVisible(ok)
    if (!ok) return

    super.update(e)
  }

  override fun getChildren(e: AnActionEvent?): Array<AnAction> {
    // When nullize yields null for the filtered list, a single default server with the bundle's
    // local label is used instead.
    val dockerServers = nullize(DockerUtils.getDockerServers().filter { it.getSshId() == null })
                        ?: listOf(DockerUtils.createDefaultDockerServer(DockerGatewayBundle.message("DockerGateway.local")))
    // Guards the single() call and the per-server mapping below against an empty list.
    check(dockerServers.isNotEmpty())

    return if (Registry.`is`("devcontainers.use.separate.project.panel") || !DevcontainersAdvancedSettings.alwaysUseLatestBackend) {
      dockerServers.map { server ->
        DevcontainerCreateWithMountedSources(server, null, getModelFile(), postInvoke) {
          it.icon = DockerGatewayIcons.DevContainers
          it.text = server.name
        }
      }.toTypedArray()
    }
    else {
      val ides = IntelliJPlatformProduct.entries.filter { it.showInGateway }
      // A single server puts the IDE actions directly in the popup with no submenu level; for
      // example, one server and three IDEs give three top-level actions.
      if (dockerServers.size == 1) {
        mapToAction(ides, dockerServers.single(), getModelFile(), postInvoke).toTypedArray()
      }
      else {
        dockerServers.map { server ->
          DefaultActionGroup(server.name, null, DockerGatewayIcons.DevContainers).apply {
            isPopup = true
            addAll(mapToAction(ides, server, getModelFile(), postInvoke))
          }
        }.toTypedArray()
      }
    }
  }

  /**
   * Null makes each child fall back to the event's file; subclasses can override this to supply a
   * fixed model file.
   */
  protected open fun getModelFile(): Path? = null

  fun setPostInvoke(postInvoke: () -> Unit) {
    this.postInvoke = postInvoke
  }
}
