// Stand-in for the host platform's ProjectCustomDataSynchronizer: project data that a plug-in sends to the clients, as
// JSON, each time it changes.
package com.intellij.openapi.project

import com.intellij.openapi.extensions.ExtensionPointName
import kotlinx.coroutines.flow.Flow

interface ProjectCustomDataSynchronizer<T : Any> {
  val id: String

  /** The project's data as JSON, now and after each change. */
  fun getJsonValues(project: Project): Flow<String>

  companion object {
    val EP_NAME: ExtensionPointName<ProjectCustomDataSynchronizer<*>> = ExtensionPointName("com.intellij.projectCustomDataSynchronizer")
  }
}
