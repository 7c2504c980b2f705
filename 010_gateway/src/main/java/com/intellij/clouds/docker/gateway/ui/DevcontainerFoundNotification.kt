package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.notification.Notification
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import java.nio.file.Path

/**
 * Tells that the project has a devcontainer.json and offers to create a Dev Container from it.
 */
internal class DevcontainerFoundNotification(project: Project, modelFile: Path, groupId: String) : Notification(
  groupId,
  DockerGatewayBundle.message("DevcontainerFoundNotification.title"),
  DockerGatewayBundle.message("DevcontainerFoundNotification.content", project.basePath?.let { Path.of(it).relativize(modelFile) } ?: modelFile),
  NotificationType.INFORMATION,
) {
  init {
    // The action is given this notification, so the notification it belongs to is known.
    addAction(MountGroupWrapper(modelFile, this).apply {
      templatePresentation.text = DockerGatewayBundle.message("action.Dev.Container.Create.text")
    })
  }
}
