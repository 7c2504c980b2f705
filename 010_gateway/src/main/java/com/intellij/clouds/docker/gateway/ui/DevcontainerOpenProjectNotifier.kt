/*
 * Offers a notification when an opened project has a devcontainer config at its root. It does
 * nothing in headless or unit-test runs, when running inside a container or on a remote dev host,
 * or when the per-project property is false. The file lookup runs on the IO dispatcher and returns
 * at most one path, and that path is handed to a DevcontainerFoundNotification in the
 * "Devcontainers" group.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.docker.agent.devcontainers.DevcontainerHostService
import com.intellij.ide.util.PropertiesComponent
import com.intellij.idea.AppMode
import com.intellij.notification.NotificationGroupManager
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.nio.file.Files
import java.nio.file.Path

/**
 * The per-project flag defaults to true when unset, so the notification shows unless the flag is
 * stored as false; nothing here writes it.
 */
private const val showNotificationProperty = "devcontainer.show.open.project.notification"

class DevcontainerOpenProjectNotifier : ProjectActivity {
  override suspend fun execute(project: Project) {
    val app = ApplicationManager.getApplication()
    if (!app.isHeadlessEnvironment && !app.isUnitTestMode && !isInsideContainer()
        && PropertiesComponent.getInstance(project).getBoolean(showNotificationProperty, true)) {
      // A null basePath gives an empty list, so no notification is shown.
      val projectRoot = project.basePath?.let { Path.of(it) }
      val devcontainerFile = projectRoot?.let { findDevContainerFiles(it) } ?: listOf()
      if (devcontainerFile.isNotEmpty()) {
        notifyDevcontainerFound(project, devcontainerFile[0])
      }
    }
  }

  private fun isInsideContainer(): Boolean {
    // Being able to create a DevcontainerHostService instance is taken to mean the IDE runs inside
    // a container.
    return DevcontainerHostService.tryCreateInstance() != null || AppMode.isRemoteDevHost()
  }

  private suspend fun findDevContainerFiles(projectRoot: Path): List<Path> = withContext(Dispatchers.IO) {
    // A root-level .devcontainer.json takes precedence over .devcontainer/devcontainer.json when
    // both exist.
    val dotFile = projectRoot.resolve(".devcontainer.json")
    if (Files.exists(dotFile)) {
      return@withContext listOf(dotFile)
    }
    val dotDirFile = projectRoot.resolve(".devcontainer").resolve("devcontainer.json")
    if (Files.exists(dotDirFile)) {
      return@withContext listOf(dotDirFile)
    }
    listOf()
  }

  private fun notifyDevcontainerFound(project: Project, modelFile: Path) {
    val devcontainerGroup = NotificationGroupManager.getInstance().getNotificationGroup("Devcontainers")
    // The group's displayId is passed so the notification is filed under the "Devcontainers"
    // group.
    val notification = DevcontainerFoundNotification(project, modelFile, devcontainerGroup.displayId)
    notification.notify(project)
  }
}
