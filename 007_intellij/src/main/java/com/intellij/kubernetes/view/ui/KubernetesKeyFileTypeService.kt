/*
 * Project-level service that remembers which file type was chosen for each uid. Choices are
 * persisted to the workspace file as extensions and are turned back into file types on read.
 */
package com.intellij.kubernetes.view.ui

import com.intellij.openapi.components.SerializablePersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.Storage
import com.intellij.openapi.components.StoragePathMacros
import com.intellij.openapi.components.service
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.fileTypes.FileTypeManager
import com.intellij.openapi.project.Project
import kotlin.jvm.JvmField

@Service(Service.Level.PROJECT)
@com.intellij.openapi.components.State(name = "KubernetesKeyFileTypeService",
       storages = [Storage(StoragePathMacros.WORKSPACE_FILE)],
       reportStatistic = false
)
internal class KubernetesKeyFileTypeService
  : SerializablePersistentStateComponent<KubernetesKeyFileTypeService.State>(State()) {
  data class State(
    @JvmField
    val uidToExtension: Map<String, String> = emptyMap()
  )

  // Looks up the stored extension and resolves it through the file type manager. An unknown uid
  // gives null.
  fun get(uid: String): FileType? {
    return state.uidToExtension[uid]?.let { FileTypeManager.getInstance().getFileTypeByExtension(it) }
  }

  fun set(uid: String, newFileType: FileType?) {
    updateState { state ->
      val keyToFileTypeName = state.uidToExtension
      // Only the type's default extension is stored, so a later get returns the type registered
      // for that extension, which may differ from the one passed.
      val newKeyToFileTypeName = if (newFileType != null) {
        keyToFileTypeName + (uid to newFileType.defaultExtension)
      } else {
        // A null type removes the entry. updateState installs a new State built from a new map
        // rather than editing the old one.
        keyToFileTypeName - uid
      }
      State(newKeyToFileTypeName)
    }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): KubernetesKeyFileTypeService = project.service()
  }
}
