package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.deploy.DevcontainerNonBlockingDeployer
import com.intellij.clouds.docker.gateway.utils.isDevcontainerFile
import com.intellij.docker.DockerMainCoroutineScopeHolder
import com.intellij.docker.ui.utils.dockerErrorNotification
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import kotlinx.coroutines.launch
import java.nio.file.Path
import kotlin.coroutines.cancellation.CancellationException

/**
 * Creates a Dev Container from a devcontainer.json: a subclass makes the deploy context for the file, which is then
 * deployed in the background.
 */
internal abstract class DevcontainerCreateFromFileAbstractAction : DumbAwareAction() {
  /** The deploy context for [modelFile], or null to create nothing. */
  abstract suspend fun createContext(project: Project, modelFile: Path): DockerDevcontainerDeployContext?

  /** The devcontainer.json that the event is about. */
  open fun getModelFile(e: AnActionEvent): Path? =
    e.getData(CommonDataKeys.PSI_FILE)?.takeIf { isDevcontainerFile(it) }?.virtualFile?.toNioPath()

  override fun update(e: AnActionEvent) {
    // Enabled only with a project and a devcontainer.json; actionPerformed checks both again,
    // since the event may differ by then.
    e.presentation.isEnabled = e.project != null && getModelFile(e) != null
  }

  /**
   * Runs update off the UI thread, which getModelFile needs because it reads PSI data.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val modelFile = getModelFile(e) ?: return
    // Launched in the plugin's scope, so creating and deploying the container outlives this action
    // event.
    DockerMainCoroutineScopeHolder.getInstance().launch {
      try {
        val context = createContext(project, modelFile) ?: return@launch
        DevcontainerNonBlockingDeployer.getInstance(project).deploy(context)
      }
      catch (e: DevcontainerCreateWithGitClone.InterruptedByUserException) {
        logger<DevcontainerCreateFromFileAbstractAction>().info("Creating a Dev Container from $modelFile was cancelled")
      }
      catch (e: CancellationException) {
        throw e
      }
      catch (e: Exception) {
        dockerErrorNotification(e, project)
      }
    }
  }
}
