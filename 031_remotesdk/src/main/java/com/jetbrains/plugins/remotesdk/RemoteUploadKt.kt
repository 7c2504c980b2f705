@file:JvmName("RemoteUploadKt")

package com.jetbrains.plugins.remotesdk

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.Progressive
import com.intellij.openapi.progress.Task
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.NlsContexts

internal val LOG = Logger.getInstance(RemoteUpload::class.java)

/**
 * Name of the file holding the helpers version, both in the archive and in the remote helpers
 * directory.
 */
internal const val VERSION_FILE: String = "build.txt"

/**
 * Creates either [Task.Modal] or [Task.Backgroundable] depending on [isModal] value
 * @param project project
 * @param title task title
 * @param canBeCancelled whether task can be cancelled
 * @param isModal whether task should be modal
 */
fun createTask(project: Project?,
               @NlsContexts.ProgressTitle title: String,
               canBeCancelled: Boolean,
               isModal: Boolean,
               progressive: Progressive): Task {
  // Both variants only forward to progressive, so the work is the same and only how the task is
  // presented differs.
  return if (isModal) object : Task.Modal(project, title, canBeCancelled) {
    override fun run(indicator: ProgressIndicator) {
      progressive.run(indicator)
    }
  }
  else object : Task.Backgroundable(project, title, canBeCancelled) {
    override fun run(indicator: ProgressIndicator) {
      progressive.run(indicator)
    }
  }
}

/**
 * The local helpers version is the IDE build string, so any build change triggers a re-upload.
 */
internal fun getLocalVersion(): String {
  return ApplicationInfo.getInstance().build.asString()
}
