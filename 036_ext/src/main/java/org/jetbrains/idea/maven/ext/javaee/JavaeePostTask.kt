/*
 * Defines a callback run with the project and a progress indicator to do work after a module is
 * imported.
 */
package org.jetbrains.idea.maven.ext.javaee

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import org.jetbrains.annotations.ApiStatus

/**
 * Task executed after importing a module.
 */
@ApiStatus.Internal
interface JavaeePostTask {
  fun perform(project: Project, progressIndicator: ProgressIndicator)
}
