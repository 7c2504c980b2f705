/*
 * Binds the mounted-sources devcontainer creation group to one fixed devcontainer file and expires
 * the given notification once the group's action has run.
 */
package com.intellij.clouds.docker.gateway.ui

import com.intellij.clouds.docker.gateway.actions.DevcontainerCreateWithMountedSourcesGroup
import com.intellij.notification.Notification
import com.intellij.openapi.actionSystem.AnActionEvent
import java.nio.file.Path

internal class MountGroupWrapper(val devcontainerFile: Path,
  val notification: Notification
) : DevcontainerCreateWithMountedSourcesGroup() {
  override fun getModelFile(): Path = devcontainerFile

  override fun update(e: AnActionEvent) {
    // The group is made visible on every update, whatever the context.
    e.presentation.isVisible = true

    setPostInvoke {
      notification.expire()
    }
  }
}
