/*
 * Binds files to the YAML file type through the override file type manager, and removes such
 * bindings. scheduleOverrideFileTypes launches overrideFileTypes in the service's coroutine scope
 * and logs any exception it throws. overrideFileTypes first reads under document-commit
 * constraints for the given projects to find which files need a change. It then makes those
 * changes inside one write action.
 */
package com.intellij.kubernetes.api.settings

import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.ReadResult
import com.intellij.openapi.application.constrainedReadAndWriteAction
import com.intellij.openapi.components.Service
import com.intellij.openapi.file.exclude.OverrideFileTypeManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.yaml.YAMLFileType

@Service(Service.Level.APP)
internal class FileTypeOverrider(
  private val coroutineScope: CoroutineScope
) {

  /**
   * Returns the launched job, so callers may join it or ignore it.
   */
  fun scheduleOverrideFileTypes(projects: List<Project> = emptyList(), filesToBind: Set<VirtualFile>, filesToUnbind: Set<VirtualFile> = emptySet()): Job =
    coroutineScope.launch(CoroutineExceptionHandler { _, exception -> LOG.error(exception) }) {
      overrideFileTypes(projects, filesToBind, filesToUnbind)
    }

  suspend fun overrideFileTypes(projects: List<Project> = emptyList(), filesToBind: Set<VirtualFile>, filesToUnbind: Set<VirtualFile> = emptySet()) {
    // Each project adds a constraint that its documents be committed before the read runs. With no
    // projects, the array is empty.
    val readConstraints = projects.map(ReadConstraint::withDocumentsCommitted).toTypedArray()
    constrainedReadAndWriteAction(*readConstraints) {
      val nonYamlFilesToBind = filesToBind.filterNot { it.hasYamlFileType }
      val yamlFilesToUnbind = filesToUnbind.filter { it.hasYamlFileType }
      // Skips the write action when nothing would change, for example when every file to bind
      // already has the YAML type.
      if (nonYamlFilesToBind.isEmpty() && yamlFilesToUnbind.isEmpty()) return@constrainedReadAndWriteAction ReadResult.value(Unit)
      writeAction {
        val fileTypeManager = OverrideFileTypeManager.getInstance()
        for (file in nonYamlFilesToBind) {
          try {
            fileTypeManager.addFile(file, YAMLFileType.YML)
            LOG.info("YAML file type bound to file: $file")
          }
          catch (e: Exception) {
            LOG.warn("Failed to bind file to YAML file type: ${e.message}")
          }
        }
        // These files were filtered during the read to those currently typed as YAML.
        for (file in yamlFilesToUnbind) {
          fileTypeManager.removeFile(file)
          LOG.info("YAML file type unbound from file: $file")
        }
      }
    }
  }

  private val VirtualFile.hasYamlFileType: Boolean
    get() = fileType == YAMLFileType.YML

}
