/*
 * On project close, before saving, hands projects that carry an rd project id to the holder's
 * service for release.
 */
package com.jetbrains.thinclient.connection

import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectCloseListener
import com.jetbrains.rd.platform.getRdProjectId

class ProjectCloseHandler : ProjectCloseListener {
  override fun projectClosingBeforeSave(project: Project) {
    // Projects without an rd project id return here and are never released.
    val rdProjectId = project.getRdProjectId() ?: return
    // Runs release uncancellably so it completes even if closing is cancelled.
    Cancellation.executeInNonCancelableSection {
      releaseProject(project)
    }
  }

  private fun releaseProject(project: Project) {
    val service = ThinClientHolder.service()
    service.release(project)
  }
}
