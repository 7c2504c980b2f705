/*
 * Creates devcontainer files from a template in the folder picked in the project view, then opens
 * the resulting devcontainer.json. update and actionPerformed share getSelectedLocation, so the
 * action is enabled exactly when it can act. Template creation runs under a blocking modal
 * progress, with a printer in the coroutine context that gathers reported errors into a buffer.
 * Any buffered error, whether reported or thrown, yields an error notification instead of opening
 * a file.
 */
package com.intellij.clouds.docker.gateway.actions

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.docker.agent.devcontainers.buildStrategy.DevcontainerBuildStrategy
import com.intellij.docker.agent.devcontainers.feautures.DevcontainerDataExchangeProxy
import com.intellij.docker.agent.terminal.pipe.DockerMessagesPrinter
import com.intellij.ide.actions.OpenFileAction
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VfsUtil
import com.intellij.platform.ide.progress.runWithModalProgressBlocking
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.Nls
import java.nio.file.Path

private val logger = logger<NewDevcontainerAction>()

open class NewDevcontainerAction : DumbAwareAction() {

  override fun actionPerformed(e: AnActionEvent) {
    val project = e.project ?: return
    val folder = getSelectedLocation(e) ?: return
    createFromTemplate(project, folder)
  }

  override fun update(e: AnActionEvent) {
    val location = getSelectedLocation(e)
    e.presentation.isEnabled = e.project != null && location != null
  }

  // The update work only reads the data context, so it runs on a background thread.
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  private fun getSelectedLocation(e: AnActionEvent): Path? {
    // singleOrNull rejects both no selection and several selected files, which disables the
    // action.
    val file = e.getData(CommonDataKeys.VIRTUAL_FILE_ARRAY)?.singleOrNull() ?: return null
    // A selected file maps to its containing directory; a file with no parent yields null.
    return if (file.isDirectory) file.toNioPath() else file.parent?.toNioPath()
  }

  private fun createFromTemplate(project: Project, location: Path) {
    val errorBuffer = StringBuilder()
    val statusReporter = getStatusReporter(errorBuffer)
    // Blocks the caller until the suspend block finishes; its value is the created path, or null
    // on failure.
    val devcontainerJson = runWithModalProgressBlocking(
      project,
      DockerGatewayBundle.message("devcontainer.progress.title.settings.up.template")
    ) {
      try {
        withContext(statusReporter) { createDevcontainerJson(location) }
      }
      catch (t: Throwable) {
        // A thrown exception goes into the same buffer as printed errors, so it also leads to the
        // notification below.
        errorBuffer.append(t.localizedMessage)
        logger.warn(t)
        null
      }
    }

    // Errors take priority: even if a file was created, it is not opened when anything was
    // reported.
    if (errorBuffer.isNotEmpty()) {
      val message = DockerGatewayBundle.message("devcontainer.errors.setting.up.from.template", errorBuffer)
      TemplateNotification(message).notify(project)
    }
    else {
      // The refreshing lookup lets the VFS see a file just written to disk; a null path or missing
      // file opens nothing.
      devcontainerJson?.let { VfsUtil.findFile(it, true) }?.let { OpenFileAction.openFile(it, project) }
    }
  }

  // Logs all messages and collects reported errors into the given buffer
  private fun getStatusReporter(errorBuffer: StringBuilder): DockerMessagesPrinter {
    return DevcontainerDataExchangeProxy.CombinedMessagesPrinter(
      DevcontainerDataExchangeProxy.LoggingPrinter(),
      object : DockerMessagesPrinter {
        override fun printInfo(info: String) {}
        override fun printWarning(warning: String) {}
        override fun printError(error: String) {
          // Separates errors by newlines, e.g. errors "a" then "b" give "a\nb", with no leading
          // newline.
          if (errorBuffer.isNotEmpty()) errorBuffer.append('\n')
          errorBuffer.append(error)
        }
        override fun printSuccess(success: String) {}
      })
  }

  /** Creates the files of a template chosen by the user in [location]; returns the new devcontainer.json. */
  private suspend fun createDevcontainerJson(location: Path): Path? =
    DevcontainerBuildStrategy.TemplateProvider.EP_NAME.extensionList.firstNotNullOfOrNull { it.createTemplateDirectories(location) }

  // The first argument is the notification group id.
  private class TemplateNotification(@Nls content: String) : Notification(
    "Devcontainer Template",
    DockerGatewayBundle.message("devcontainer.notification.title.setup"),
    content,
    NotificationType.ERROR,
  )
}
